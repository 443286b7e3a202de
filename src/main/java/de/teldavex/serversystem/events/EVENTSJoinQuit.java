/*
 * Reacts to players joining and leaving, with each step switched by its own config flag that
 * defaults to true when the key is absent. On join it runs the ban check, gives the joining player
 * a sidebar, refreshes the tab scoreboard and replaces the join message. On quit it only replaces
 * the quit message.
 */
package de.teldavex.serversystem.events;

import de.teldavex.serversystem.CFGManager.CFGManager;
import de.teldavex.serversystem.banmanager.BanManager;
import de.teldavex.serversystem.scoreboards.setSidebar;
import de.teldavex.serversystem.scoreboards.setTab;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EVENTSJoinQuit implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {	
		Player p = e.getPlayer();
		
		//Ban-Section
		if(CFGManager.cfg.getBoolean("Bansystem.enable", true) == true) {
		if (BanManager.isBanned(p.getUniqueId().toString())) {	
			BanManager.unban(p.getUniqueId().toString());
			}
		}//Ban-Section-Ende
		
		//Scoreboard-Event
		if(CFGManager.cfg.getBoolean("Scoreboard.enabled", true) == true) {	
			setSidebar.setBoard(e.getPlayer());
		}
		
		//Tab-Event
		if(CFGManager.cfg.getBoolean("Tab.enabled", true) == true) {
			setTab.setScoreboard();
		}
		
		//Join-Event
		if(CFGManager.cfg.getBoolean("Join.enabled", true) == true) {	
			// '&' colour codes become '§' codes and %player% is replaced by the display name, so
			// "&e%player% joined" shows Steve as "§eSteve joined".
			String join = CFGManager.cfg.getString("Join.message").replace("&", "§").replace("%player%", e.getPlayer().getDisplayName());
			e.setJoinMessage(join);
		}
		
	 }//Ende Join
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {	
		
		//Quit-Event
		if(CFGManager.cfg.getBoolean("Quit.enabled", true) == true) {	
			// Built the same way as the join message, from Quit.message.
			String quit = CFGManager.cfg.getString("Quit.message").replace("&", "§").replace("%player%", e.getPlayer().getDisplayName());
			e.setQuitMessage(quit);
			}
		
	} //Ende Quit
}
