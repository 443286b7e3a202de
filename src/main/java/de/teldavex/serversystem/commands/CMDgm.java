/*
 * /gm sets the sender's own game mode from a single digit, for holders of sys.admin. Wrong
 * arguments get the usage line and missing rights get a refusal.
 */
package de.teldavex.serversystem.commands;

import de.teldavex.serversystem.main.Main;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDgm implements CommandExecutor {

	/**
	 * The array index is the mode's number: 0 survival, 1 creative, 2 adventure, 3 spectator.
	 */
	private static final GameMode[] MODES = { GameMode.SURVIVAL, GameMode.CREATIVE, GameMode.ADVENTURE, GameMode.SPECTATOR };

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("gm")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("sys.admin")) {
					// The one-character pattern keeps the index within the four modes. "5", "01"
					// or "-1" all fail it and get the usage line.
					if (args.length == 1 && args[0].matches("[0-3]")) {
						GameMode mode = MODES[Integer.parseInt(args[0])];
						p.setGameMode(mode);
						p.sendMessage(Main.prefix + "§eDein Spielmodus wurde auf §c§l" + mode + " §egesetzt!");
					} else {
						p.sendMessage(Main.prefix + "§cBitte benutze /gm <0|1|2|3>!");
					}
				} else {
					p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte!");
				}
			}
		}
		// False is returned on every path, so Bukkit may add the plugin.yml usage text after the
		// reply.
		return false;
	}

}
