// Stand-in for the Minecraft server: loads the plugin that plugin.yml names and plays the server on console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

/**
 * Lines: join <name> [permission ...] | <name> /<command> [args ...] | console /<command> [args ...] | chat <name> <message ...>
 * | kill <name> [killer] | board <name> | quit <name> | stop
 */
public class Console {

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
		System.exit(0);
	}

	/** Enables the plugin, plays the lines until stop or their end, then disables it. */
	@SuppressWarnings("unchecked")
	public static void run(BufferedReader in) throws Exception {
		Map<String, Object> yml = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Bukkit.online.clear();
		Bukkit.pluginManager = new PluginManager();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) yml.get("name"), ((Map<String, Object>) yml.get("commands")).keySet());
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split(" +");
			try {
				if (w.length > 1 && w[1].startsWith("/")) {
					Command command = plugin.getCommand(w[1].substring(1));
					CommandSender sender = w[0].equals("console") ? Bukkit.getConsoleSender() : player(w[0]);
					if (command == null || command.getExecutor() == null) {
						sender.sendMessage("Unknown command.");
					} else {
						// The executor's return value is ignored here, while Bukkit sends the
						// command's plugin.yml usage text when onCommand returns false.
						command.getExecutor().onCommand(sender, command, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
					}
				} else if (w[0].equals("join") && w.length > 1) {
					join(new Player(w[1], Arrays.copyOfRange(w, 2, w.length)));
				} else if (w[0].equals("chat") && w.length > 2) {
					// The chat event runs on the console's own thread here, while Bukkit fires
					// AsyncPlayerChatEvent for player chat off the main server thread.
					AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(w[1]), String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
					Bukkit.pluginManager.callEvent(event);
					broadcast(String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage()));
				} else if (w[0].equals("kill") && w.length > 1) {
					player(w[1]).killer = w.length > 2 ? player(w[2]) : null;
					Bukkit.pluginManager.callEvent(new PlayerDeathEvent(player(w[1])));
				} else if (w[0].equals("board") && w.length > 1) {
					board(player(w[1]));
				} else if (w[0].equals("quit") && w.length > 1) {
					PlayerQuitEvent event = new PlayerQuitEvent(player(w[1]), "§e" + w[1] + " left the game.");
					Bukkit.pluginManager.callEvent(event);
					Bukkit.online.remove(w[1].toLowerCase());
					broadcast(event.getQuitMessage());
				} else if (!w[0].isEmpty()) {
					System.out.println("Unknown line: " + line);
				}
			} catch (RuntimeException e) {
				// Any runtime exception is printed and the next line runs. Bukkit instead wraps a
				// command's exception and tells the sender that an internal error occurred.
				e.printStackTrace(System.out);
			}
		}
		plugin.onDisable();
	}

	private static Player player(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static void join(Player player) {
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		Bukkit.pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			player.sendMessage(login.getKickMessage());
			return;
		}
		Bukkit.online.put(player.getName().toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game.");
		Bukkit.pluginManager.callEvent(event);
		broadcast(event.getJoinMessage());
	}

	private static void broadcast(String message) {
		if (message != null) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(message);
			}
		}
	}

	/** Prints the sidebar and the tab prefixes that the player sees. */
	private static void board(Player player) {
		Scoreboard board = player.getScoreboard();
		if (board == null) {
			player.sendMessage("(no scoreboard)");
			return;
		}
		for (Objective objective : board.objectives) {
			if (objective.displaySlot != null) {
				player.sendMessage("Sidebar: " + objective.displayName);
				objective.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
						.forEach(score -> player.sendMessage("  " + score.getValue() + " " + score.getKey()));
			}
		}
		for (Team team : board.teams.values()) {
			for (String member : team.members) {
				player.sendMessage("Tab: " + team.prefix + member);
			}
		}
	}
}
