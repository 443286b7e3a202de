// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {

	public String prefix = "";
	public final Set<String> members = new LinkedHashSet<>();

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addPlayer(OfflinePlayer player) {
		members.add(player.getName());
	}
}
