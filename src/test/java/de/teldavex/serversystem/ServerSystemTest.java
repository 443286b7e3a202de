/*
 * Plays one console script per command and event through Server.reset and Server.play, then
 * matches the printed chat lines, player state and files. Within a test, later plays reuse the
 * tables and plugin folder left by earlier ones, so bans persist while the plugin is re-enabled.
 * Tests taking a boolean run once with MySQL and once with file storage.
 */
package de.teldavex.serversystem;

import static de.teldavex.serversystem.Server.play;
import static de.teldavex.serversystem.Server.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** One test for each command and event, as players on the console. */
class ServerSystemTest {

	/**
	 * This join line gives Alice every permission the commands check.
	 */
	private static final String ADMIN = "join Alice sys.admin ban.admin coins.admin stats.admin sys.srmod sys.mod";

	/**
	 * The part is a regex. With limit -1, trailing matches still split, so "a\nb\n" split on "\n"
	 * gives three parts and a count of two.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableCopiesTheConfigAndConnects() throws Exception {
		reset(true);
		// Deleting the written config checks that enabling the plugin puts the default config
		// back.
		new File("plugins/ServerSystem/config.yml").delete();
		// With no lines, the plugin is enabled and disabled straight away.
		String out = play();
		assertTrue(new File("plugins/ServerSystem/config.yml").exists());
		assertTrue(out.contains("MySQL-Verbindung aufgebaut!"));
		assertTrue(out.contains("Das Plugin wurde aktiviert!"));
		assertTrue(out.contains("1.8.x loaded!"));
		assertTrue(out.contains("Das Plugin wurde deaktiviert!"));
	}

	@Test
	void help() throws Exception {
		reset(true);
		String out = play("join Bob", "Bob /help");
		assertTrue(out.contains("[Bob] §e/help §7- Zeigt diese Hilfe"));
		assertTrue(out.contains("[Bob] §8§m----------------------------"));
	}

	@Test
	void chatClearClearsEveryonesChat() throws Exception {
		reset(true);
		String out = play(ADMIN, "join Bob", "Alice /cc");
		assertEquals(100, count(out, "\\[Bob\\] \n"));
		// The sender is online too, so Alice's own chat is also cleared.
		assertEquals(100, count(out, "\\[Alice\\] \n"));
		assertTrue(out.contains("[Bob] §8[§2ServerSystem§8] §eDer Chat wurde von §c§lAlice §egeleert!"));
	}

	@Test
	void myChatClearClearsOnlyTheSendersChat() throws Exception {
		reset(true);
		String out = play("join Alice", "join Bob", "Bob /mycc");
		assertEquals(100, count(out, "\\[Bob\\] \n"));
		assertEquals(0, count(out, "\\[Alice\\] \n"));
		assertTrue(out.contains("[Bob] §8[§2ServerSystem§8] §eDein Chat wurde geleert!"));
	}

	@Test
	void gameMode() throws Exception {
		reset(true);
		play(ADMIN, "Alice /gm 1");
		// Digit 1 maps to CREATIVE in the command's mode table.
		assertEquals(GameMode.CREATIVE, Bukkit.getPlayer("Alice").getGameMode());
	}

	@Test
	void invsee() throws Exception {
		reset(true);
		String out = play(ADMIN, "join Bob", "Alice /invsee Bob");
		// The very inventory object of Bob must be the one opened for Alice.
		assertSame(Bukkit.getPlayer("Bob").getInventory(), Bukkit.getPlayer("Alice").getOpenInventory());
		assertTrue(out.contains("Du hast das Inventar von §c§lBob§egeoeffnet!"));
	}

	@ParameterizedTest(name = "MySQL {0}")
	@ValueSource(booleans = { true, false })
	void coins(boolean mysql) throws Exception {
		reset(mysql);
		// 50 + 7 − 2 = 55, all set before Bob ever joins.
		String out = play(ADMIN, "Alice /coins set Bob 50", "Alice /coins add Bob 7", "Alice /coins remove Bob 2", "join Bob", "Bob /coins");
		assertTrue(out.contains("[Bob] §eDeine Coins:§c§l 55"));
		// Without MySQL the coins are expected to be kept in a YAML file instead.
		assertEquals(!mysql, new File("plugins/Coinsystem/Data/coins.yml").exists());
	}

	@ParameterizedTest(name = "MySQL {0}")
	@ValueSource(booleans = { true, false })
	void statsCountDeathsAndKills(boolean mysql) throws Exception {
		reset(mysql);
		// Bob dies once to Alice and once with no killer, giving 2 deaths, then gets 3 kills
		// added, so K/D is 3 / 2 = 1.5 while Alice holds 1 kill.
		String out = play(ADMIN, "join Bob", "kill Bob Alice", "kill Bob", "Alice /stats add kills Bob 3", "Bob /stats", "Alice /stats");
		assertTrue(out.contains("[Bob] §eDeine Kills:§c§l 3\n[Bob] §eDeine Deaths:§c§l 2\n[Bob] §eDeine K/D:§c§l 1.5"));
		assertTrue(out.contains("[Alice] §eDeine Kills:§c§l 1\n[Alice] §eDeine Deaths:§c§l 0"));
	}

	@Test
	void banTempbanUnbanCheck() throws Exception {
		reset(true);
		String out = play(ADMIN, "join Bob", "Alice /ban Bob Hacking ist verboten", "join Bob", "Alice /check Bob");
		// Bob sees the ban text twice, once as the kick on /ban and once as the refused login.
		assertEquals(2, count(out, "\\[Bob\\] §cDu wurdest vom Server gebannt!\n\\[Bob\\] §eGrund: §cHacking ist verboten"));
		assertNull(Bukkit.getPlayer("Bob"));
		assertTrue(out.contains("[Alice] §8[§2ServerSystem§8] §eVerbleibende Zeit: §c§4PERMANENT"));

		// Without a reset the bans table keeps its rows, so Bob is still banned until /unban.
		out = play(ADMIN, "Alice /unban Bob", "join Bob", "Alice /tempban Carl 2 hour Spam", "Alice /check Carl", "join Carl");
		assertTrue(out.contains("[Bob] §8[§a+§8] §7Bob"));
		// A 2-hour ban is 7200 seconds. Once a millisecond has passed, the check reads 7199
		// seconds, shown as 0 days 1 hour 59 minutes.
		assertTrue(out.contains("[Alice] §8[§2ServerSystem§8] §eVerbleibende Zeit: §c0 Tag(e) 1 Stunde(n) 59 Minute(n)"));
		assertTrue(out.contains("[Carl] §eGrund: §cSpam"));

		play(ADMIN, "Alice /tempban Carl 1 sec Spam");
		// Waiting past the one-second ban lets Carl in. The check afterwards expects the expired
		// row to be gone after that join.
		Thread.sleep(1100);
		out = play(ADMIN, "join Carl", "Alice /check Carl");
		assertTrue(out.contains("[Carl] §8[§a+§8] §7Carl"));
		assertTrue(out.contains("[Alice] §8[§2ServerSystem§8] §7Der Spieler §eCarl §7ist §c§lnicht §7gebannt!"));
	}

	@Test
	void joinAndQuitMessages() throws Exception {
		reset(true);
		String out = play("join Alice", "join Bob", "quit Bob");
		// The join message goes to everyone online, joiner included, in join order.
		assertTrue(out.contains("[Alice] §8[§a+§8] §7Bob\n[Bob] §8[§a+§8] §7Bob\n"));
		assertTrue(out.contains("[Alice] §8[§c-§8] §7Bob"));
		// Bob is removed before the quit message goes out, so he does not see his own.
		assertFalse(out.contains("[Bob] §8[§c-§8]"));
	}

	@ParameterizedTest(name = "MySQL {0}")
	@ValueSource(booleans = { true, false })
	void sidebar(boolean mysql) throws Exception {
		reset(mysql);
		String out = play(ADMIN, "Alice /coins set Bob 12", "join Bob sys.premium", "kill Bob Alice", "quit Bob", "join Bob sys.premium", "board Bob");
		// Scores run from 14 down to 3. After the rejoin the board shows the stored 12 coins, 0
		// kills and 1 death, so K/D is 0 / 1 = 0.0.
		assertTrue(out.contains("[Bob] Sidebar: §2§lServerSystem\n[Bob]   14 §8§m--------------\n[Bob]   13 §eRang:\n"
				+ "[Bob]   12 §6Premium\n[Bob]   11 §1\n[Bob]   10 §eName:\n[Bob]   9 §7Bob\n[Bob]   8 §2\n[Bob]   7 §eCoins: §712\n"
				+ "[Bob]   6 §3\n[Bob]   5 §eKills: §70\n[Bob]   4 §eDeaths: §71\n[Bob]   3 §eK/D: §70.0\n"));
	}

	@Test
	void tabPrefixes() throws Exception {
		reset(true);
		String out = play(ADMIN, "join Bob sys.youtuber", "join Carl", "board Carl", "board Alice");
		assertTrue(out.contains("[Carl] Tab: §4Admin §8| §4Alice\n[Carl] Tab: §5YT §8| §5Bob\n[Carl] Tab: §7Carl\n"));
		assertTrue(out.contains("[Alice]   9 §7Alice\n"));
		assertTrue(out.contains("[Alice] Tab: §4Admin §8| §4Alice\n[Alice] Tab: §5YT §8| §5Bob\n[Alice] Tab: §7Carl\n"));

		// With the sidebar disabled in config, tab prefixes are still expected.
		reset(true, "Scoreboard:\n  enabled: true", "Scoreboard:\n  enabled: false");
		out = play(ADMIN, "join Carl", "board Carl");
		assertTrue(out.contains("[Carl] Tab: §4Admin §8| §4Alice\n[Carl] Tab: §7Carl\n"));
	}

	@Test
	void chatFormats() throws Exception {
		reset(true);
		String out = play(ADMIN, "join Dora sys.dev", "join Bob sys.spieler", "join Carl",
				"chat Alice 100% sicher", "chat Dora hi", "chat Bob hallo", "chat Carl na");
		// The percent sign must reach the chat unchanged, so the message must not be read as a
		// format pattern.
		assertTrue(out.contains("[Carl] §4Admin §8| §4Alice §8» §7100% sicher"));
		assertTrue(out.contains("[Carl] §bDev §8| §bDora §8» §7hi"));
		assertTrue(out.contains("[Carl] §7Bob §8» §7hallo"));
		// A player without a rank keeps the event's default format.
		assertTrue(out.contains("[Alice] <Carl> na"));
	}
}
