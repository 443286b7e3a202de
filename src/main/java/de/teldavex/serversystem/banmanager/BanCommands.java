/*
 * Runs the ban commands ban, tempban, unban and check, chosen by the command's registered name,
 * for players holding ban.admin. It resolves the first argument to a UUID string through Bukkit's
 * offline-player lookup and passes that to BanManager, which does the database work. Each branch
 * needs its exact argument shape. Any other shape falls through to the usage text for that
 * command.
 */
package de.teldavex.serversystem.banmanager;

import de.teldavex.serversystem.main.Main;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommands implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			// Console and other non-player senders get false, so Bukkit answers with the usage
			// text from plugin.yml, if one is set, and no ban is written.
			return false;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("ban.admin")) {
			p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte!");
			return true;
		}
		String name = cmd.getName().toLowerCase();
		// The UUID is resolved before the argument counts are checked and is null without
		// arguments. Every action branch needs at least one argument, so a null UUID only ever
		// reaches the usage branches.
		String uuid = args.length > 0 ? Bukkit.getOfflinePlayer(args[0]).getUniqueId().toString() : null;

		if (name.equals("ban") && args.length >= 2) {
			// The reason is every word from the second argument on, and -1 is BanManager's marker
			// for a permanent ban.
			BanManager.ban(uuid, args[0], reason(args, 1), -1);
			p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7wurde §4permanent §7gebannt!");

		} else if (name.equals("tempban") && args.length >= 4 && args[1].matches("\\d+") && unit(args[2]) > 0) {
			// The duration is the number times the unit's seconds, so "2 hour" gives 2 × 3600 =
			// 7200 seconds. An unknown unit yields 0, which fails the guard above and leads to the
			// usage text.
			BanManager.ban(uuid, args[0], reason(args, 3), Long.parseLong(args[1]) * unit(args[2]));
			p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7wurde für §c" + args[1] + " " + args[2] + " §7gebannt!");

		} else if (name.equals("unban") && args.length == 1) {
			if (BanManager.isBanned(uuid)) {
				BanManager.unban(uuid);
				p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7wurde entbannt!");
			} else {
				p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7ist §c§lnicht §7gebannt!");
			}

		} else if (name.equals("check") && args.length == 1) {
			if (BanManager.isBanned(uuid)) {
				p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7ist gebannt!");
				p.sendMessage(Main.prefix + "§eGrund: §c" + BanManager.getReason(uuid));
				p.sendMessage(Main.prefix + "§eVerbleibende Zeit: §c" + BanManager.getRemainingTime(uuid));
			} else {
				p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7ist §c§lnicht §7gebannt!");
			}

		} else if (name.equals("tempban")) {
			// This is reached by a tempban with too few words, a non-digit count such as "x", or
			// an unknown unit such as "year".
			p.sendMessage(Main.prefix + "§cBitte benutze /tempban <Spieler> <Zahl> <sec|min|hour|day|week> <Grund>!");
		} else if (name.equals("ban")) {
			p.sendMessage(Main.prefix + "§cBitte benutze /ban <Spieler> <Grund>!");
		} else {
			// This is unban or check with no name, or with more than one word.
			p.sendMessage(Main.prefix + "§cBitte benutze /" + name + " <Spieler>!");
		}
		// Returning true after any reply keeps Bukkit from adding its own usage text.
		return true;
	}

	private static String reason(String[] args, int from) {
		return String.join(" ", Arrays.copyOfRange(args, from, args.length));
	}

	//Sekunden einer Zeiteinheit, 0 wenn unbekannt
	private static long unit(String unit) {
		// The unit is matched case-insensitively, so "Hour" and "HOUR" both count 3600.
		switch (unit.toLowerCase()) {
		case "sec": return 1;
		case "min": return 60;
		case "hour": return 3600;
		case "day": return 86400;
		case "week": return 604800;
		default: return 0;
		}
	}
}
