// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit.scoreboard;

public interface Score {

	void setScore(int score);
}
