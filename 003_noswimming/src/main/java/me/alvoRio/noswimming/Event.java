/*
 * Applies the plugin's no-swimming rules on each player move whose destination is the configured
 * "blockid" block. If the point lies outside every stored rectangle, and neither the clean-water
 * time window nor the vehicle exemption applies, one of three outcomes follows: fuel items are
 * drained, levels are drained, or the player is damaged and/or teleported with an optional Vault
 * charge. The rectangles come from the plugin's public arrays, and one counter, del, paces the
 * draining and damage.
 */
package me.alvoRio.noswimming;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class Event implements Listener {

	/**
	 * Registration happens only after plugin is assigned, because the handler reads its config
	 * from the first event onward.
	 */
	public Event(noswimming plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	// Schwimmen
	private int del = 0;

	/**
	 * del counts qualifying move events, not ticks, and one counter serves all players; each
	 * branch acts once del reaches its threshold and then resets it.
	 */
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Location to = e.getTo();

		if (e.getTo().getBlock().getTypeId() == plugin.getConfig().getInt(
				"blockid")) {
			double movex = to.getX();
			double movez = to.getZ();
			// feld gives 1 inside any stored rectangle, so varfeld == 0 means the player is
			// outside every cleaned area.
			int varfeld = feld(movex, movez);
			Boolean zeitbol = false;
			World world = to.getWorld();
			if (plugin.getConfig().getBoolean("time_of_clean_water.on")) {
				zeitbol = cleantime(world.getTime());
			}
			Boolean bootbol = false;
			if (plugin.getConfig().getBoolean("allow_boat")) {
				bootbol = booterlaubnis(p);
			}
			// Only the fuel branch checks the "worlds" list; it also needs fuel swimming enabled
			// and at least fuel.amount_per_tick of fuel.item in the inventory.
			if (varfeld == 0
					&& (plugin.getConfig().getBoolean("damage_in_water") || plugin
							.getConfig().getBoolean("teleport_out_of_water"))
					&& configWelt(e.getPlayer().getWorld()) && (!zeitbol)
					&& (!bootbol)
					&& (to.getBlock().getTypeId() == plugin.getConfig().getInt(
							"blockid"))
					&& (plugin.getConfig().getInt("blockid") > -1)
					&& (plugin.getConfig().getInt("blockid") < 130)
					&& (!p.hasPermission("noswimming.allow"))
					&& (plugin.getConfig().getBoolean("fuel.allow_swimming"))
					&& (p.getInventory().contains(
							plugin.getConfig().getInt("fuel.item"),
							plugin.getConfig()
									.getInt("fuel.amount_per_tick")))) {
				// With fuel.time_between_losing 5 the threshold is 140, so items are removed on
				// every 141st qualifying move.
				if (del >= (28 * plugin.getConfig().getInt(
						"fuel.time_between_losing"))) {
					p.getInventory().removeItem(
							new ItemStack(plugin.getConfig().getInt(
									"fuel.item"), plugin.getConfig().getInt(
									"fuel.amount_per_tick")));
					del = 0;
					return;
				}

				del++;
			} else if (varfeld == 0
					&& (plugin.getConfig().getBoolean("damage_in_water") || plugin
							.getConfig().getBoolean("teleport_out_of_water"))
					&& (!zeitbol)
					&& (!bootbol)
					&& (to.getBlock().getTypeId() == plugin.getConfig().getInt(
							"blockid"))
					&& (plugin.getConfig().getInt("blockid") > -1)
					&& (plugin.getConfig().getInt("blockid") < 130)
					&& (!p.hasPermission("noswimming.allow"))
					&& (plugin.getConfig().getBoolean("level.allow_swimming"))
					&& p.getLevel() > 0) {
				// Tried only when the fuel branch fails. Example: level 3, lose_xp_per_tick 2,
				// lose_level_per_tick 5 gives max(0, 3 - 5) = 0.
				if (del >= (10 * plugin.getConfig().getInt(
						"level.time_between_losing"))) {
					if (p.getLevel() < plugin.getConfig().getDouble(
							"level.lose_xp_per_tick"))
						p.setLevel(0);
					else
						p.setLevel(Math.max(0, p.getLevel()
								- plugin.getConfig().getInt(
										"level.lose_level_per_tick")));
					del = 0;
					return;
				}
				del++;
			} else {
				// Damage needs an amount from 1 to 20 and a block id below 125, and it shares del
				// with the other branches.
				if (varfeld == 0
						&& plugin.getConfig().getBoolean("damage_in_water")
						&& (!zeitbol)
						&& (!bootbol)
						&& (to.getBlock().getTypeId() == plugin
								.getConfig().getInt("blockid"))
						&& (plugin.getConfig().getInt("blockid") > -1)
						&& (plugin.getConfig().getInt("blockid") < 125)
						&& (!p.hasPermission("noswimming.allow"))
						&& (plugin.getConfig().getInt("damage") > 0)
						&& (plugin.getConfig().getInt("damage") < 21)) {
					if (del >= (10 * plugin.getConfig().getInt(
							"time_between_damage"))) {
						p.damage(plugin.getConfig().getInt("damage"));
						if (Vault.foundEconomy)
							economy.pay(plugin, p, "pay", 1);
						plugin.schreiben(p,
								plugin.getConfig().getString("message"));
						del = 0;

					} else
						del++;
				}

				// Not paced by del and independent of the damage check, so it can fire on the same
				// move as damage.
				if (varfeld == 0
						&& (!zeitbol)
						&& (!bootbol)
						&& (to.getBlock().getTypeId() == plugin
								.getConfig().getInt("blockid"))
						&& (plugin.getConfig().getInt("blockid") > -1)
						&& (plugin.getConfig().getInt("blockid") < 125)
						&& (!p.hasPermission("noswimming.allow"))
						&& (plugin.getConfig().getBoolean("teleport_out_of_water"))) {
					p.teleport(wegporten(e.getTo(), p));
					if (Vault.foundEconomy)
						economy.pay(plugin, p, "pay", 1);
					plugin.schreiben(p,
							plugin.getConfig().getString("message"));
				}
			}
		}

	}

	/**
	 * feld replaces these with the plugin's arrays on every call.
	 */
	public double[] ex1 = new double[50];
	public double[] ez1 = new double[50];
	public double[] ex2 = new double[50];
	public double[] ez2 = new double[50];

	private noswimming plugin;

	/**
	 * A point counts only if ex2 <= x <= ex1 and ez2 <= z <= ez1, so index 1 must hold the larger
	 * corner; only the first feldgroesse entries are checked.
	 */
	private int feld(double movex, double movez) {
		ex1 = plugin.ax1;
		ez1 = plugin.az1;
		ex2 = plugin.ax2;
		ez2 = plugin.az2;

		for (int i = 0; i < plugin.feldgroesse; i++) {
			if ((ex2[i] <= movex) && (ex1[i] >= movex) && (ez2[i] <= movez)
					&& (ez1[i] >= movez))
				return 1;
		}

		return 0;
	}

	/**
	 * Searches outward in radii 1 to 7 for a column whose block is neither the configured block
	 * nor lava (ids 10, 11), and lifts the result by 2; if none fits, start is returned unchanged.
	 */
	private Location wegporten(Location start, Player p) {
		Location ziel = start.clone();
		Double sx = start.getX();
		Double sz = start.getZ();
		// Smaller radii are tried first, and within one radius the angles run from 1 to 359
		// degrees; ziel keeps start's Y until a match is found.
		for (int i = 1; i < 8; i++)
			for (double c = 1; c < 360; c += 1) {
				// c counts degrees around a circle of radius i.
				double winkel = Math.toRadians(c);
				ziel.setX(sx + i * Math.cos(winkel));
				ziel.setZ(sz + i * Math.sin(winkel));
				if (keinLavawasser(ziel)) {
					ziel.setY(ziel.getY() + 2);
					return ziel;
				}
			}
		return start;
	}

	private boolean keinLavawasser(Location ziel) {
		if ((ziel.getBlock().getTypeId() != plugin.getConfig()
				.getInt("blockid"))
				&& (ziel.getBlock().getTypeId() != 10 && ziel.getBlock()
						.getTypeId() != 11))
			return true;
		return false;
	}

	/**
	 * Comparisons are strict, so a time equal to begin or end is outside. With begin 13000 and end
	 * 1000, a time of 500 gives true.
	 */
	private boolean cleantime(double zeit) {
		double begin = plugin.getConfig().getDouble("time_of_clean_water.begin");
		// With begin 13000 and end 1000, the window runs over midnight.
		double end = plugin.getConfig().getDouble("time_of_clean_water.end");
		if (begin > end)
			return zeit > begin || zeit < end;
		if (zeit > begin && zeit < end)
			return true;
		return false;
	}

	/**
	 * Any vehicle counts, not only a boat.
	 */
	private boolean booterlaubnis(Player p) {
		if (p.isInsideVehicle())
			return true;
		return false;
	}

	/**
	 * Each entry of the "worlds" list is compared with the world name using equals.
	 */
	private boolean configWelt(World w) {
		for (int i = 0; i < plugin.getConfig().getList("worlds").size(); i++)
			if (plugin.getConfig().getList("worlds").get(i).equals(w.getName())) {
				return true;
			}
		return false;
	}
}
