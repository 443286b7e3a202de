package de.teldavex.serversystem.banmanager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLogin implements Listener {

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		String uuid = e.getPlayer().getUniqueId().toString();
		if (BanManager.isBanned(uuid)) {
			// -1 means permanent, else the end in epoch milliseconds.
			long end = BanManager.getEnd(uuid);
			//Ist der Ban abgelaufen, darf der Spieler rein und EVENTSJoinQuit entbannt ihn
			if (end == -1 || end > System.currentTimeMillis()) {
				e.disallow(PlayerLoginEvent.Result.KICK_BANNED, BanManager.getBanMessage(uuid));
			}
		}
	}
}
