// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit.command;

/** A command that plugin.yml declares, with the executor the plugin sets for it. */
public class Command {

	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
