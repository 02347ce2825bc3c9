// Stand-in for the Bukkit API's Player: its state, and one printed line for each thing that happens to it.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory;
	private final Set<String> permissions = new HashSet<String>();
	private Location location;
	private double health = 20;
	private int level = 0;
	private boolean op = false;
	private boolean insideVehicle = false;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
		this.inventory = new PlayerInventory(name);
	}

	public String getName() { return name; }
	public boolean isOnline() { return true; }
	public PlayerInventory getInventory() { return inventory; }
	public Location getLocation() { return location; }
	public void setLocation(Location location) { this.location = location; }
	public World getWorld() { return location.getWorld(); }
	public int getLevel() { return level; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public boolean isInsideVehicle() { return insideVehicle; }
	public void setInsideVehicle(boolean insideVehicle) { this.insideVehicle = insideVehicle; }
	public void addPermission(String permission) { permissions.add(permission); }

	// As on a server, an op holds every permission that no plugin sets a default for
	public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

	public void sendMessage(String message) { System.out.println("to " + name + ": " + message); }

	public void damage(double amount) {
		health = Math.max(0, health - amount);
		System.out.println(name + " damaged " + amount + ", health " + health);
	}

	public boolean teleport(Location ziel) {
		location = ziel;
		System.out.println(name + " teleported to " + ziel);
		return true;
	}

	public void setLevel(int level) {
		this.level = level;
		System.out.println(name + " level " + level);
	}
}
