/*
 * Handles the coin command for players. With no arguments it shows the sender's own balance. With
 * three arguments, holders of coins.admin can add, remove or set another player's coins. The
 * MySQL.enable switch in the shared configuration chooses between CoinAPI and this class's YAML
 * helpers. Those helpers reload coins.yml on every call and save it after each change. Balances
 * are keyed by the player's UUID string under "<uuid>.coins".
 */
package de.teldavex.serversystem.coinsystem;

import de.teldavex.serversystem.CFGManager.CFGManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CfgCoinsystem implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders get false, which Bukkit answers with the command's usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		// Argument counts other than 0 or 3 fall through to return true without any message.
		if (args.length == 0) {
			
			// The default of true sends lookups to CoinAPI when the key is absent from the
			// configuration.
			if(CFGManager.cfg.getBoolean("MySQL.enable", true)) {
				
				p.sendMessage("§eDeine Coins:§c§l " + CoinAPI.getCoins(p.getUniqueId().toString()));
				
			}else {
			
				p.sendMessage("§eDeine Coins:§c§l " + getMoney(p.getUniqueId().toString()));
				
			}

		} else if (args.length == 3) {

			if (p.hasPermission("coins.admin")) {

				if (args[0].equalsIgnoreCase("add")) {

					// The target is resolved through getOfflinePlayer, so it need not be online.
					// The typed name in t is used only for the reply.
					String target = Bukkit.getOfflinePlayer(args[1]).getUniqueId().toString();
					String t = args[1];
					// A non-numeric amount such as "ten" makes Integer.valueOf throw
					// NumberFormatException out of onCommand.
					Integer amount = Integer.valueOf(args[2]);
					
					if(CFGManager.cfg.getBoolean("MySQL.enable", true)) {
						
						CoinAPI.addCoins(target, amount);
						
						p.sendMessage("§eDer Spieler §c§l" + t + "§e hat §c§l" + amount + "§e Coins erhalten.");
						
					}else {
						
						addMoney(target, amount);
						
						p.sendMessage("§eDer Spieler §c§l" + t + "§e hat §c§l" + amount + "§e Coins erhalten.");
					}

				} else if (args[0].equalsIgnoreCase("remove")) {

					String target = Bukkit.getOfflinePlayer(args[1]).getUniqueId().toString();
					String t = args[1];
					Integer amount = Integer.valueOf(args[2]);
					
					if(CFGManager.cfg.getBoolean("MySQL.enable", true)) {
						
						CoinAPI.removeCoins(target, amount);
						
						p.sendMessage("§eDem Spieler §c§l" + t + "§e wurden §c§l" + amount + "§e Coins abgezogen.");
						
					}else {
					
						removeMoney(target, amount);
						
						p.sendMessage("§eDem Spieler §c§l" + t + "§e wurden §c§l" + amount + "§e Coins abgezogen.");
					
					}

				} else if (args[0].equalsIgnoreCase("set")) {

					String target = Bukkit.getOfflinePlayer(args[1]).getUniqueId().toString();
					String t = args[1];
					Integer amount = Integer.valueOf(args[2]);
					
					if(CFGManager.cfg.getBoolean("MySQL.enable", true)) {
						
						CoinAPI.setCoins(target, amount);
						
						p.sendMessage("§eDas Konto von §c§l" + t + "§e wurde auf §c§l" + amount + "§e Coins gesetzt.");
						
					}else {
					
						setMoney(target, amount);
						
						p.sendMessage("§eDas Konto von §c§l" + t + "§e wurde auf §c§l" + amount + "§e Coins gesetzt.");
					
					}

				} else {
					// A three-argument call whose first word is not add, remove or set ends here.
					p.sendMessage("§4Falche benutzung!");
				}

			} else {
				p.sendMessage("§4Dazu hast du keine rechte!");
			}

		}

		// Every player-sent path returns true, so Bukkit never adds its usage text for players.
		return true;
	}
	
	/**
	 * The file is read fresh on each call, so edits made by other code show up at once. getInt
	 * yields 0 for a UUID with no entry.
	 */
	public static Integer getMoney(String name) {
		File file = new File("plugins/Coinsystem/Data", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		int coins = cfg.getInt(name + ".coins");

		return coins;
	}
	
	public static void addMoney(String name, int amount) {
		File file = new File("plugins/Coinsystem/Data", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// This is a read-modify-write: a stored value of 50 plus an amount of 20 saves 70. A
		// missing entry starts from 0.
		int coins = cfg.getInt(name + ".coins");
		coins += amount;

		cfg.set(name + ".coins", coins);
		try {
			cfg.save(file);
		} catch (IOException e) {
			// A failed save only prints the trace, and the caller still sends its success message.
			e.printStackTrace();
		}

	}
	
	public static void removeMoney(String name, int amount) {
		File file = new File("plugins/Coinsystem/Data", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		int coins = cfg.getInt(name + ".coins");
		// No lower bound applies, so 10 minus 25 stores -15.
		coins -= amount;

		cfg.set(name + ".coins", coins);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public static void setMoney(String name, int amount) {
		File file = new File("plugins/Coinsystem/Data", "coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// The old value is overwritten without being read.
		cfg.set(name + ".coins", amount);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
