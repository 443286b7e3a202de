// Stand-in for the Bukkit server API (the Minecraft server is not rebuilt here): only what ServerSystem calls.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends OfflinePlayer implements CommandSender {

	private final Set<String> permissions;
	private final Inventory inventory = new Inventory();
	private Inventory openInventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Scoreboard scoreboard;
	/** Set by the server when the player dies. */
	public Player killer;

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	/** Everything a player receives is printed as [name] text, a line each. */
	public void sendMessage(String message) {
		for (String line : message.split("\n", -1)) {
			System.out.println("[" + getName() + "] " + line);
		}
	}

	public void kickPlayer(String message) {
		sendMessage(message);
		Bukkit.getOnlinePlayers().remove(this);
	}

	public Player getPlayer() {
		return this;
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean hasPermission(String permission) {
		// Only names given at construction count here; Bukkit also applies op status and
		// permission defaults.
		return permissions.contains(permission);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setScoreboard(Scoreboard board) {
		scoreboard = board;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public Player getKiller() {
		return killer;
	}
}
