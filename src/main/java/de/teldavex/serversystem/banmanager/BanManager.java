/*
 * Keeps bans in the bans table through MySQL, one row per UUID, where Ende holds the end time in
 * epoch milliseconds or -1 for permanent. BanCommands and the login check call these static
 * methods. getRemainingTime and getBanMessage read the stored row back, so they only make sense
 * for a UUID that has one.
 */
package de.teldavex.serversystem.banmanager;

import de.teldavex.serversystem.coinsystem.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BanManager {

	//seconds = -1 bannt permanent
	public static void ban(String uuid, String playername, String reason, long seconds) {
		// Seconds become an absolute end time, so 7200 seconds ends 7,200,000 ms from now.
		long end = seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000;
		// REPLACE overwrites an earlier ban of the same UUID, since UUID is the primary key.
		MySQL.update("REPLACE INTO bans (UUID, Spielername, Ende, Grund) VALUES (?, ?, ?, ?)", uuid, playername, end, reason);
		// The kick comes after the write because the kick message is read back from the new row.
		// Bukkit.getPlayer finds only online players, so an offline name is just stored.
		Player p = Bukkit.getPlayer(playername);
		if (p != null) {
			p.kickPlayer(getBanMessage(uuid));
		}
	}

	public static void unban(String uuid) {
		MySQL.update("DELETE FROM bans WHERE UUID = ?", uuid);
	}

	//Ohne Verbindung ist niemand gebannt
	public static boolean isBanned(String uuid) {
		return MySQL.query("SELECT UUID FROM bans WHERE UUID = ?", uuid) != null;
	}

	public static String getReason(String uuid) {
		return (String) MySQL.query("SELECT Grund FROM bans WHERE UUID = ?", uuid);
	}

	public static long getEnd(String uuid) {
		return ((Number) MySQL.query("SELECT Ende FROM bans WHERE UUID = ?", uuid)).longValue();
	}

	public static String getRemainingTime(String uuid) {
		long end = getEnd(uuid);
		if (end == -1) {
			return "§4PERMANENT";
		}
		// An expired ban is clamped to zero rather than shown as negative. For example, 7199
		// seconds gives 0 Tag(e) 1 Stunde(n) 59 Minute(n) 59 Sekunde(n).
		long seconds = Math.max(0, (end - System.currentTimeMillis()) / 1000);
		return seconds / 86400 + " Tag(e) " + seconds / 3600 % 24 + " Stunde(n) " + seconds / 60 % 60 + " Minute(n) "
				+ seconds % 60 + " Sekunde(n)";
	}

	public static String getBanMessage(String uuid) {
		return "§cDu wurdest vom Server gebannt!\n§eGrund: §c" + getReason(uuid) + "\n§eVerbleibende Zeit: §c" + getRemainingTime(uuid);
	}
}
