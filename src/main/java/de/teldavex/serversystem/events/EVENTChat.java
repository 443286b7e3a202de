/*
 * Rewrites the chat line format for each message when Chat.enabled is true (also the default when
 * the key is absent), building it from a rank prefix, the sender's display name, the shared
 * Chat.GlobalFormat separator and the message itself. Ranks are tested from sys.admin down to
 * sys.spieler, and the first permission the player holds decides the prefix, so a player holding
 * both sys.mod and sys.premium is shown with the Mod prefix.
 */
package de.teldavex.serversystem.events;

import de.teldavex.serversystem.CFGManager.CFGManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EVENTChat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();

		// When chat formatting is switched off, the event is left untouched and the server's own
		// format applies.
		if (CFGManager.cfg.getBoolean("Chat.enabled", true) == true) {

			// The message goes in as the format's second argument so a '%' typed in chat can't break the format
			if (p.hasPermission("sys.admin")) {
				// Each branch builds prefix + display name + separator + message, with '&' colour
				// codes in the config values turned into '§' codes; with Chat.Admin = "&cAdmin | "
				// and Chat.GlobalFormat = "&7: ", sender Steve gets "§cAdmin | Steve§7: " followed
				// by the message.
				e.setFormat(CFGManager.cfg.getString("Chat.Admin").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");
			} else if (p.hasPermission("sys.dev")) {

				e.setFormat(CFGManager.cfg.getString("Chat.Dev").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.srmod")) {

				e.setFormat(CFGManager.cfg.getString("Chat.SrMod").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.mod")) {

				e.setFormat(CFGManager.cfg.getString("Chat.Mod").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.sup")) {

				e.setFormat(CFGManager.cfg.getString("Chat.Sup").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.builder")) {

				e.setFormat(CFGManager.cfg.getString("Chat.Builder").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.youtuber")) {

				e.setFormat(CFGManager.cfg.getString("Chat.YouTuber").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.premium+")) {

				e.setFormat(CFGManager.cfg.getString("Chat.Premium+").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.premium")) {

				e.setFormat(CFGManager.cfg.getString("Chat.Premium").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");


			} else if (p.hasPermission("sys.spieler")) {

				// Last rank checked; a player holding none of the ten permissions falls through
				// every branch and keeps the default chat format.
				e.setFormat(CFGManager.cfg.getString("Chat.Spieler").replaceAll("&", "§") + p.getDisplayName()
						+ CFGManager.cfg.getString("Chat.GlobalFormat").replaceAll("&", "§") + "%2$s");

			}
		}
	}

}
