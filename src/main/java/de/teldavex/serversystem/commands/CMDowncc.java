/*
 * /mycc pushes 100 empty lines into the sender's own chat only, with no permission check, and then
 * confirms.
 */
package de.teldavex.serversystem.commands;

import de.teldavex.serversystem.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDowncc implements CommandExecutor {


	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("mycc")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				for (int i = 0; i < 100; i++) {
					p.sendMessage("");
				}
				p.sendMessage(Main.prefix + "§eDein Chat wurde geleert!");
			}
		}
		return false;
	}

}
