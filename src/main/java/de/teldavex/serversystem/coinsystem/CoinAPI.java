/*
 * Keeps a coin balance per UUID in the coins table through MySQL. A missing row reads as 0,
 * setting upserts, and adding or removing is a read followed by a separate write.
 */
package de.teldavex.serversystem.coinsystem;

public class CoinAPI {

	public static int getCoins(String uuid) {
		Object coins = MySQL.query("SELECT Coins FROM coins WHERE UUID = ?", uuid);
		// The cast goes through Number because the driver returns the INT column as some numeric
		// object.
		return coins == null ? 0 : ((Number) coins).intValue();
	}

	public static void setCoins(String uuid, int coins) {
		MySQL.update("INSERT INTO coins (UUID, Coins) VALUES (?, ?) ON DUPLICATE KEY UPDATE Coins = VALUES(Coins)", uuid, coins);
	}

	public static void addCoins(String uuid, int coins) {
		setCoins(uuid, getCoins(uuid) + coins);
	}

	public static void removeCoins(String uuid, int coins) {
		setCoins(uuid, getCoins(uuid) - coins);
	}
}
