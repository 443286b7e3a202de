/*
 * Plays console scripts through Server.reset and Server.play, then searches the printed text for
 * how the commands refuse. The cases are missing rights, wrong arguments, console senders, offline
 * names, an unreachable database and a connection dropped mid-run.
 */
package de.teldavex.serversystem;

import static de.teldavex.serversystem.Server.play;
import static de.teldavex.serversystem.Server.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

/** The checks the commands make: rights, usage, offline players, and a database that can't be reached. */
class ErrorPathsTest {

	/**
	 * This is the prefix the plugin's messages are expected to start with.
	 */
	private static final String PREFIX = "§8[§2ServerSystem§8] ";

	@Test
	void withoutRightsNothingHappens() throws Exception {
		reset(true);
		String out = play("join Alice", "join Bob", "Bob /cc", "Bob /gm 1", "Bob /invsee Alice", "Bob /coins set Bob 5",
				"Bob /stats set kills Bob 5", "Bob /ban Alice x", "Bob /tempban Alice 1 day x", "Bob /unban Alice", "Bob /check Alice",
				"Bob /coins", "Bob /stats");
		// Splitting with limit -1 and subtracting one counts the matches. The brackets in the
		// prefix are escaped for the regex. Exactly seven prefixed refusals are expected among
		// these commands.
		assertEquals(7, out.split("\\[Bob\\] " + PREFIX.replace("[", "\\[") + "§cDazu hast du keine Rechte!", -1).length - 1);
		// The coin and stat admin commands refuse with their own wordings, checked here and on the
		// next line.
		assertTrue(out.contains("[Bob] §4Dazu hast du keine rechte!"));
		assertTrue(out.contains("[Bob] §4Dazu hast du keine Rechte"));
		assertEquals(GameMode.SURVIVAL, Bukkit.getPlayer("Bob").getGameMode());
		// Plain /coins and /stats need no rights and show 0 on the fresh tables.
		assertTrue(out.contains("[Bob] §eDeine Coins:§c§l 0\n"));
		assertTrue(out.contains("[Bob] §eDeine Kills:§c§l 0\n"));
		// No empty line for Alice means /cc never ran, and no "gebannt!" means no ban went
		// through.
		assertFalse(out.contains("[Alice] \n") || out.contains("gebannt!"));
	}

	@Test
	void wrongUsageGetsTheUsage() throws Exception {
		reset(true);
		// The words after the name in a join line are the permissions that player gets.
		String out = play("join Alice sys.admin sys.srmod ban.admin coins.admin", "Alice /gm 5", "Alice /invsee", "Alice /help me",
				"Alice /ban Bob", "Alice /tempban Bob 1 year Spam", "Alice /tempban Bob x day Spam", "Alice /unban", "Alice /check",
				"Alice /coins give Bob 5");
		assertTrue(out.contains("[Alice] " + PREFIX + "§cBitte benutze /gm <0|1|2|3>!"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cBitte benutze /invsee <Spieler>!"));
		assertTrue(out.contains("[Alice] §cBitte benutze §c§l/help§c!"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cBitte benutze /ban <Spieler> <Grund>!"));
		// Both the "year" unit (worth 0) and the non-digit count "x" must fall through to the
		// tempban usage text.
		assertEquals(2, out.split("/tempban <Spieler> <Zahl> <sec\\|min\\|hour\\|day\\|week> <Grund>!", -1).length - 1);
		assertTrue(out.contains("[Alice] " + PREFIX + "§cBitte benutze /unban <Spieler>!"));
		assertTrue(out.contains("[Alice] " + PREFIX + "§cBitte benutze /check <Spieler>!"));
		assertTrue(out.contains("[Alice] §4Falche benutzung!"));
		assertFalse(out.contains("gebannt!"));
	}

	@Test
	void commandsForPlayersDoNothingFromTheConsole() throws Exception {
		reset(true);
		// BanCommands returns false for a non-player, so the console's /ban writes nothing. The
		// expected Bob balance of 0 shows the console's coin set wrote nothing either.
		String out = play("join Bob", "console /coins set Bob 5", "console /stats", "console /ban Bob x", "Bob /coins");
		assertFalse(out.contains("Exception"));
		assertTrue(out.contains("[Bob] §eDeine Coins:§c§l 0"));
	}

	@Test
	void offlinePlayers() throws Exception {
		reset(true);
		String out = play("join Alice sys.srmod ban.admin coins.admin", "Alice /invsee Nobody", "Alice /unban Nobody",
				"Alice /check Nobody", "Alice /coins set Nobody 9", "join Nobody", "Nobody /coins");
		assertTrue(out.contains("[Alice] " + PREFIX + "§7Der Spieler §eNobody §7ist §c§lnicht §7online!"));
		// Unban and check of a name that never joined both say "nicht gebannt", which is counted
		// twice.
		assertEquals(2, out.split("\\[Alice\\] .*§7Der Spieler §eNobody §7ist §c§lnicht §7gebannt!", -1).length - 1);
		// Coins set while Nobody was offline are seen after the join, so the offline lookup gives
		// the same UUID as the later online player.
		assertTrue(out.contains("[Nobody] §eDeine Coins:§c§l 9"));
	}

	@Test
	void aDatabaseThatCantBeReachedIsSaidAndLeavesItsSystemsOff() throws Exception {
		// The extra pair replaces the port in config.yml so the connect fails.
		reset(true, "port: 3306", "port: 1");
		String out = play("join Alice ban.admin coins.admin", "Alice /coins", "Alice /ban Bob x", "board Alice");
		assertTrue(out.contains("§4MySQL-Verbindung fehlgeschlagen"));
		// The test expects /coins and /ban to be answered as unknown commands when the database is
		// down.
		assertTrue(out.contains("[Alice] Unknown command.\n[Alice] Unknown command.\n"));
		// The sidebar still builds and shows 0 coins without a database.
		assertTrue(out.contains("[Alice]   7 §eCoins: §70\n"));
		assertTrue(out.contains("[Alice] §8[§a+§8] §7Alice"));
	}

	@Test
	void aDroppedConnectionFailsTheCommandAndLosesNoCoins() throws Exception {
		reset(true);
		// Each "drop" kills the plugin's live connection before the next command, whose statement
		// then fails. The second drop needs MySQL.query to work again, so it relies on the
		// connection being usable again after the first failed command.
		String out = play("join Alice coins.admin", "Alice /coins set Bob 50", "drop", "Alice /coins set Bob 9", "drop", "Alice /coins add Bob 7",
				"join Bob", "Bob /coins");
		// Neither failed command may report success, and Bob must still hold the 50 from before
		// the first drop.
		assertFalse(out.contains("§c§l9§e Coins gesetzt") || out.contains("§c§l7§e Coins erhalten"));
		assertTrue(out.contains("[Bob] §eDeine Coins:§c§l 50"));
	}
}
