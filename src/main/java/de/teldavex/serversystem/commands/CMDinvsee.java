/*
 * Lets a player holding sys.srmod open an online player's inventory by name. Each outcome gets its
 * own prefixed reply: success, target offline, wrong argument count, or missing permission.
 */
package de.teldavex.serversystem.commands;

import de.teldavex.serversystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDinvsee implements CommandExecutor {
	
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("invsee")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("sys.srmod")) {
					if (args.length == 1) {
						// getPlayer only finds online players, so null here means the target is
						// offline.
						if (Bukkit.getPlayer(args[0]) != null) {
							Player t = Bukkit.getPlayer(args[0]);
							// The target's live inventory is opened, so item changes act on that
							// player directly.
							p.openInventory(t.getInventory());
							p.sendMessage(Main.prefix + "§eDu hast das Inventar von §c§l" + args[0] + "§egeoeffnet!");

						} else {
							p.sendMessage(Main.prefix + "§7Der Spieler §e" + args[0] + " §7ist §c§lnicht §7online!");
						}
					} else {
						p.sendMessage(Main.prefix + "§cBitte benutze /invsee <Spieler>!");
					}
				} else {
					p.sendMessage(Main.prefix + "§cDazu hast du keine Rechte!");
				}
			}
		}
		return false;
	}

}
