/*
 * Bukkit plugin entry point that loads config.yml, picks a MySQL-backed or config-backed set of
 * features, and registers the matching commands and listeners. The file is loaded into the static
 * CFGManager.cfg before anything reads it, because every listener and feature check here goes
 * through that field. The instance is kept for getInstance, and onDisable closes the MySQL
 * connection when MySQL is enabled.
 */
package de.teldavex.serversystem.main;

import de.teldavex.serversystem.CFGManager.CFGManager;
import de.teldavex.serversystem.banmanager.BanCommands;
import de.teldavex.serversystem.banmanager.PlayerLogin;
import de.teldavex.serversystem.coinsystem.CfgCoinsystem;
import de.teldavex.serversystem.coinsystem.MySQL;
import de.teldavex.serversystem.commands.CMDchatclear;
import de.teldavex.serversystem.commands.CMDgm;
import de.teldavex.serversystem.commands.CMDhelp;
import de.teldavex.serversystem.commands.CMDinvsee;
import de.teldavex.serversystem.commands.CMDowncc;
import de.teldavex.serversystem.events.EVENTSJoinQuit;
import de.teldavex.serversystem.events.EVENTChat;
import de.teldavex.serversystem.events.EVENTDeaths;
import de.teldavex.serversystem.statssystem.CfgStatssystem;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	private static Main plugin;
	
	public static String prefix = "§8[§2ServerSystem§8] ";
	public static String version;
	
	
public void onEnable() {
    // Copies the bundled config.yml into the plugin's data folder only if none is there yet, so
    // the load below finds a file without overwriting edits.
    saveDefaultConfig();

	
	//Allgemeine
	CFGManager.f = new File("plugins/ServerSystem", "config.yml");
	CFGManager.cfg = YamlConfiguration.loadConfiguration(CFGManager.f);
	
	
	plugin = this;
	
	// version stays null unless the server's version string contains "1.8".
	if(Bukkit.getVersion().contains("1.8")) {
		version = " 1.8.x loaded!";
	}
		
		if(CFGManager.cfg.getBoolean("MySQL.enable", true) == true) {
			//MySQL-Verbindung
			MySQL.connect();
				// Table creation and the MySQL features are set up only when the connection
				// succeeded; if it failed, stats, bans and coins all stay unregistered, and the
				// config fallback below is not used either.
				if(MySQL.isConnected()) {		
					
					//Statsystem
					if(CFGManager.cfg.getBoolean("Statsystem.enable", true) == true) {
						//MySQL-Datenbank für Statsystem
						MySQL.createTableStats();
						//Statsystem
						getCommand("stats").setExecutor(new CfgStatssystem());
						//Statsystem-Event
						Bukkit.getPluginManager().registerEvents(new EVENTDeaths(), this);
							}
					
					
					//Ban-System
					if(CFGManager.cfg.getBoolean("Bansystem.enable", true) == true) {
						//MySQL-Datenbank für Ban-System
						MySQL.createTableBan();	
						//Ban-System
						getCommand("ban").setExecutor(new BanCommands());
						// The ban system is set up only in this MySQL branch; the config-backed
						// path below has no ban commands or login listener.
						getCommand("tempban").setExecutor(new BanCommands());
						getCommand("unban").setExecutor(new BanCommands());
						getCommand("check").setExecutor(new BanCommands());
						//Ban-Event
						Bukkit.getPluginManager().registerEvents(new PlayerLogin(), this);
							}
					
					//Coinsystem
					if(CFGManager.cfg.getBoolean("Coinsystem.enable", true) == true) {
						//MySQL-Datenbank für Coinsystem
						MySQL.createTable();
						//BefehlfürCoinsystem
						getCommand("coins").setExecutor(new CfgCoinsystem());
							}
						
					}				
				} else {
					//Config-Statsystem und Config-Coinsystem
					if(CFGManager.cfg.getBoolean("Statsystem.enable", true) == true) {
						// Config-backed fallback, used only when MySQL.enable is false;
						// EVENTDeaths reads the same flag on each death and so writes to
						// CfgStatssystem.
						getCommand("stats").setExecutor(new CfgStatssystem());
						Bukkit.getPluginManager().registerEvents(new EVENTDeaths(), this);
					}
					if(CFGManager.cfg.getBoolean("Coinsystem.enable", true) == true) {
						getCommand("coins").setExecutor(new CfgCoinsystem());
					}
				}


		// These commands and the join/quit and chat listeners are registered in every mode;
		// getCommand returns null for a name not declared in plugin.yml.
		getCommand("help").setExecutor(new CMDhelp());
		getCommand("cc").setExecutor(new CMDchatclear());
		getCommand("gm").setExecutor(new CMDgm());
		getCommand("invsee").setExecutor(new CMDinvsee());
		getCommand("mycc").setExecutor(new CMDowncc());
		
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new EVENTSJoinQuit(), this);
		pm.registerEvents(new EVENTChat(), this);
		
		Bukkit.getConsoleSender().sendMessage("§e===========================================");
		Bukkit.getConsoleSender().sendMessage(prefix + " §2Das Plugin wurde aktiviert!");
		Bukkit.getConsoleSender().sendMessage(prefix + " §e Coded by Plugindev §8| §eCrew");
		Bukkit.getConsoleSender().sendMessage(prefix + " §eVersion  :  §c" +version);
		Bukkit.getConsoleSender().sendMessage("§e===========================================");
	}
	
	
	
	public void onDisable() {	
		
		// Checks MySQL.enable again to choose between closing the MySQL connection and reporting
		// that the config-backed systems were stopped.
		if(CFGManager.cfg.getBoolean("MySQL.enable", true) == true) {
			MySQL.disconnect(); 
		} else {	
		Bukkit.getConsoleSender().sendMessage("§4Config-Coinsystemsystem deaktiviert!");
	}
	
		Bukkit.getConsoleSender().sendMessage(prefix + "§4Das Plugin wurde deaktiviert!");
	}
	
	/**
	 * Returns the instance stored in onEnable, which is null before the plugin has been enabled.
	 */
	public static Main getInstance() {
		return plugin;
	}	
}
