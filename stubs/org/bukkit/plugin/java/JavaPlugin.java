// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;

public abstract class JavaPlugin {

	private String name;
	private final Map<String, Command> commands = new HashMap<>();

	/** Called by the server as it loads the plugin: its name and the commands plugin.yml declares. */
	public final void init(String name, Iterable<String> commandNames) {
		this.name = name;
		for (String command : commandNames) {
			commands.put(command.toLowerCase(), new Command(command));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		// A "plugin:name" form is not looked up here, unlike Bukkit.
		return commands.get(name.toLowerCase());
	}

	/** Copies config.yml from the plugin's classpath to plugins/<name>/config.yml unless it is there. */
	public void saveDefaultConfig() {
		File file = new File("plugins/" + name, "config.yml");
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
