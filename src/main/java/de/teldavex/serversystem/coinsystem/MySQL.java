/*
 * Holds a single static JDBC connection to MySQL, opened from the MySQL.* config values, which
 * every coin, stat and ban class shares through update and query. Both bind their arguments in
 * order to the ? placeholders. While no connection exists, updates do nothing and queries give
 * null. connect must run before the table methods or any data call has an effect.
 */
package de.teldavex.serversystem.coinsystem;

import de.teldavex.serversystem.CFGManager.CFGManager;
import de.teldavex.serversystem.main.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {

	/**
	 * A null connection means "not connected" for every check in this class.
	 */
	public static Connection con;

	public static void connect() {
		if (!isConnected()) {
			try {
				// The driver's autoReconnect flag is set in the URL. A failed connect leaves the
				// connection null, so the whole class behaves as offline.
				con = DriverManager.getConnection("jdbc:mysql://" + CFGManager.cfg.getString("MySQL.host") + ":"
						+ CFGManager.cfg.getInt("MySQL.port") + "/" + CFGManager.cfg.getString("MySQL.database") + "?autoReconnect=true",
						CFGManager.cfg.getString("MySQL.username"), CFGManager.cfg.getString("MySQL.password"));
				Bukkit.getConsoleSender().sendMessage(Main.prefix + "§aMySQL-Verbindung aufgebaut!");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage(Main.prefix + "§4MySQL-Verbindung fehlgeschlagen: " + e.getMessage());
			}
		}
	}

	public static void disconnect() {
		if (isConnected()) {
			try {
				con.close();
				Bukkit.getConsoleSender().sendMessage(Main.prefix + "§cMySQL-Verbindung geschlossen!");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The field is cleared even when close threw, so isConnected turns false either way.
			con = null;
		}
	}

	public static boolean isConnected() {
		// This checks only that a connection object exists, not that the server still answers it.
		// A dropped link therefore shows up as an SQLException at the next statement.
		return con != null;
	}

	//Coinsystem
	public static void createTable() {
		// IF NOT EXISTS makes each create method repeatable at every start without touching
		// existing rows.
		update("CREATE TABLE IF NOT EXISTS coins (UUID VARCHAR(100) PRIMARY KEY, Coins INT)");
	}

	//Statsystem
	public static void createTableStats() {
		update("CREATE TABLE IF NOT EXISTS stats (UUID VARCHAR(100) PRIMARY KEY, Kills INT DEFAULT 0, Deaths INT DEFAULT 0)");
	}

	//Ban-System
	public static void createTableBan() {
		update("CREATE TABLE IF NOT EXISTS bans (UUID VARCHAR(100) PRIMARY KEY, Spielername VARCHAR(16), Ende BIGINT, Grund VARCHAR(255))");
	}

	public static void update(String qry, Object... values) {
		if (isConnected()) {
			try (PreparedStatement ps = con.prepareStatement(qry)) {
				for (int i = 0; i < values.length; i++) {
					// JDBC parameter indices start at 1, so values[0] fills the first ?.
					ps.setObject(i + 1, values[i]);
				}
				ps.executeUpdate();
			} catch (SQLException e) {
				// SQL failures become unchecked exceptions, so the calling command stops before
				// sending its success message.
				throw new IllegalStateException(e);
			}
		}
	}

	//Erster Wert der ersten Zeile, null ohne Zeile oder Verbindung
	public static Object query(String qry, Object... values) {
		if (isConnected()) {
			try (PreparedStatement ps = con.prepareStatement(qry)) {
				for (int i = 0; i < values.length; i++) {
					ps.setObject(i + 1, values[i]);
				}
				try (ResultSet rs = ps.executeQuery()) {
					// Only column one of row one is read, so every caller selects a single value.
					return rs.next() ? rs.getObject(1) : null;
				}
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
