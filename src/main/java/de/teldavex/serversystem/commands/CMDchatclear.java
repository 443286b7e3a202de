/*
 * /cc, for holders of sys.mod, sends each online player 100 empty lines and then a notice naming
 * who cleared the chat.
 */
package de.teldavex.serversystem.commands;

import de.teldavex.serversystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDchatclear implements CommandExecutor {


	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// getName is the registered command name, so any alias from plugin.yml also matches here.
		if (command.getName().equalsIgnoreCase("cc")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("sys.mod")) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						for (int i = 0; i < 100; i++) {
							all.sendMessage("");
						}
						all.sendMessage(Main.prefix + "§eDer Chat wurde von §c§l" + p.getName() + " §egeleert!");
					}
				} else {
					p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte!");
				}
			}
		}
		// The result is false even after a clear, so Bukkit follows up with the plugin.yml usage
		// text whenever one is set.
		return false;
	}

}
