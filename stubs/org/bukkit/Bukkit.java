// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	static final Map<String, Player> online = new LinkedHashMap<>();
	static PluginManager pluginManager = new PluginManager();

	public static String getVersion() {
		return "git-Bukkit-stand-in (MC: 1.8.8)";
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	public static Player getPlayer(String name) {
		// Exact name only; Bukkit's getPlayer also matches a name prefix.
		return online.get(name.toLowerCase());
	}

	/** The online player of that name, else one whose UUID an offline-mode server makes from the name. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		return p != null ? p : new OfflinePlayer(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}
}
