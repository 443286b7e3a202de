// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
