package de.teldavex.serversystem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Comparator;

import de.teldavex.serversystem.coinsystem.MySQL;

import org.bukkit.Console;

/** Starts the plugin through the console's own loading code, on a fresh plugins/ folder and empty tables. */
public class Server {

	private static final String URL = "jdbc:mysql://localhost:3306/serversystem";

	/** A fresh start with the shipped config.yml, MySQL.enable set to mysql, and the given replacements made in it. */
	public static void reset(boolean mysql, String... configChanges) throws Exception {
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins)) {
			// Reverse order deletes files before their folders.
			Files.walk(plugins).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		try (Connection con = DriverManager.getConnection(URL, "serversystem", "serversystem")) {
			// Each test starts on empty tables. This needs a local MySQL database serversystem
			// with user serversystem.
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS coins, stats, bans");
		}
		String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8)
				.replace("MySQL:\n  enable: true", "MySQL:\n  enable: " + mysql);
		// Changes come in pairs of old and new text, so an odd count throws.
		for (int i = 0; i < configChanges.length; i += 2) {
			config = config.replace(configChanges[i], configChanges[i + 1]);
		}
		Files.createDirectories(Paths.get("plugins/ServerSystem"));
		Files.write(Paths.get("plugins/ServerSystem/config.yml"), config.getBytes(StandardCharsets.UTF_8));
	}

	/** Plays the console lines until their end, "drop" as a dropped database connection; returns all that was printed. */
	public static String play(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// All output is captured and restored in finally, even when the run throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Console.run(new BufferedReader(new StringReader(String.join("\n", lines))) {
				/** The line "drop" ends the plugin's database connection from the database's side, as a dropped connection does. */
				@Override
				public String readLine() throws IOException {
					String line = super.readLine();
					if ("drop".equals(line)) {
						try (Connection con = DriverManager.getConnection(URL, "serversystem", "serversystem")) {
							// The plugin's own connection reports its id, so KILL ends exactly
							// that connection.
							con.createStatement().execute("KILL CONNECTION " + MySQL.query("SELECT CONNECTION_ID()"));
						} catch (SQLException e) {
							throw new IOException(e);
						}
						// The line after drop is returned in its place, so the console never sees
						// drop.
						line = super.readLine();
					}
					return line;
				}
			});
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}
}
