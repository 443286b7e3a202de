/*
 * Prints six help lines from the configuration when a player runs help with no arguments, turning
 * & colour codes into §. Any extra arguments get a usage hint instead. If Commands.Help.enable is
 * false, nothing is sent. The key defaults to true.
 */
package de.teldavex.serversystem.commands;

import de.teldavex.serversystem.CFGManager.CFGManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDhelp implements CommandExecutor {
	
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("help")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if(CFGManager.cfg.getBoolean("Commands.Help.enable", true)) {
				if(args.length == 0) {
					p.sendMessage(CFGManager.cfg.getString("Commands.Help.line1").replace("&", "§"));
					p.sendMessage(CFGManager.cfg.getString("Commands.Help.line2").replace("&", "§"));
					p.sendMessage(CFGManager.cfg.getString("Commands.Help.line3").replace("&", "§"));
					p.sendMessage(CFGManager.cfg.getString("Commands.Help.line4").replace("&", "§"));
					p.sendMessage(CFGManager.cfg.getString("Commands.Help.line5").replace("&", "§"));
					p.sendMessage(CFGManager.cfg.getString("Commands.Help.line6").replace("&", "§"));
				}else {
					p.sendMessage("§cBitte benutze §c§l/help§c!");
				}
				}
			}
		}
		// Every path returns false, which Bukkit treats as wrong usage.
		return false;
	}
	
}
