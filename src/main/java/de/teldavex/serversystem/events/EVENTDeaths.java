/*
 * Counts kills and deaths when a player dies, writing through StatsAPIMySQL when MySQL.enable is
 * true (also the default) and through CfgStatssystem otherwise, with every stat keyed by the
 * player's UUID string.
 */
package de.teldavex.serversystem.events;

import de.teldavex.serversystem.CFGManager.CFGManager;
import de.teldavex.serversystem.statssystem.CfgStatssystem;
import de.teldavex.serversystem.statssystem.StatsAPIMySQL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class EVENTDeaths implements Listener {

@EventHandler
public void onDeath(PlayerDeathEvent e) {

		// No player killer (a fall, a mob, lava and the like): only the victim's death count goes
		// up by one.
		if(e.getEntity().getPlayer().getKiller() == null) {
			
			
			if(CFGManager.cfg.getBoolean("MySQL.enable", true) == true) {
				//MySQL-Statsystem wird hinzugefügt
				String d = e.getEntity().getPlayer().getUniqueId().toString();
				StatsAPIMySQL.addDeaths(d, 1);
			}
			else {
		//Wenn der Spieler getötet wird
		String d = e.getEntity().getPlayer().getUniqueId().toString();
		CfgStatssystem.addDeaths(d, 1);
			}
	   }
		//Wenn der Spieler jemanden tötet
		else {
			
			
			// Killed by a player: the killer gains one kill and the victim one death, in the same
			// store the flag selects above.
			if(CFGManager.cfg.getBoolean("MySQL.enable", true) == true) {
				//MySQL-Statsystem wird hinzugefügt
				String d = e.getEntity().getPlayer().getUniqueId().toString();
				String k = e.getEntity().getKiller().getUniqueId().toString();
				StatsAPIMySQL.addKills(k, 1);
				StatsAPIMySQL.addDeaths(d, 1);
			}
			else {
			//Statsystem wird hinzugefügt
			String d = e.getEntity().getPlayer().getUniqueId().toString();
			String k = e.getEntity().getKiller().getUniqueId().toString();
			CfgStatssystem.addKills(k, 1);
			CfgStatssystem.addDeaths(d, 1);
		   }
	 } 
 }
}
