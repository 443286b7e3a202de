/*
 * Keeps kills and deaths per UUID in the stats table through MySQL. The public methods map onto a
 * column-parameterised get and set, and add or remove is a read followed by a separate write. A
 * missing row counts as 0.
 */
package de.teldavex.serversystem.statssystem;

import de.teldavex.serversystem.coinsystem.MySQL;

public class StatsAPIMySQL {

	public static int getKills(String uuid) {
		return get(uuid, "Kills");
	}

	public static int getDeaths(String uuid) {
		return get(uuid, "Deaths");
	}

	public static void setKills(String uuid, int kills) {
		set(uuid, "Kills", kills);
	}

	public static void setDeaths(String uuid, int deaths) {
		set(uuid, "Deaths", deaths);
	}

	public static void addKills(String uuid, int kills) {
		setKills(uuid, getKills(uuid) + kills);
	}

	public static void addDeaths(String uuid, int deaths) {
		setDeaths(uuid, getDeaths(uuid) + deaths);
	}

	public static void removeKills(String uuid, int kills) {
		setKills(uuid, getKills(uuid) - kills);
	}

	public static void removeDeaths(String uuid, int deaths) {
		setDeaths(uuid, getDeaths(uuid) - deaths);
	}

	//column ist Kills oder Deaths
	private static int get(String uuid, String column) {
		// The column name is concatenated because SQL placeholders can only bind values, not
		// column names. In this class it is always the literal Kills or Deaths.
		Object amount = MySQL.query("SELECT " + column + " FROM stats WHERE UUID = ?", uuid);
		return amount == null ? 0 : ((Number) amount).intValue();
	}

	private static void set(String uuid, String column, int amount) {
		// The upsert writes only the named column. On a first insert the other column takes its
		// DEFAULT 0 from the table definition.
		MySQL.update("INSERT INTO stats (UUID, " + column + ") VALUES (?, ?) ON DUPLICATE KEY UPDATE " + column + " = VALUES(" + column + ")", uuid, amount);
	}
}
