/*
 * Registers a default for every setting on the plugin's own configuration and saves the merged
 * result to config.yml. loadConfig also stores the plugin in a static field, so getConfig works
 * only after loadConfig has run, and then returns that same configuration.
 */
package me.alvoRio.noswimming.Daten;

import java.util.Arrays;

import me.alvoRio.noswimming.noswimming;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Sets the defaults of config.yml and saves it; getConfig() is the plugin's own configuration.
 */
public class Config {
	private static noswimming plugin;

	public static void loadConfig(noswimming eplugin) {
		plugin = eplugin;
		FileConfiguration c = plugin.getConfig();
		c.addDefault("damage_in_water", true);
		c.addDefault("teleport_out_of_water", false);
		c.addDefault("time_of_clean_water.on", false);
		c.addDefault("time_of_clean_water.begin", 16000);
		c.addDefault("time_of_clean_water.end", 23000);
		c.addDefault("damage", 4);
		c.addDefault("message", "You can not swim!");
		c.addDefault("time_between_damage", 1);
		c.addDefault("blockid", 9);
		c.addDefault("allow_boat", false);
		c.addDefault("neutralisationtime_for_one_block", 1);
		c.addDefault("Money.base_price", 10);
		c.addDefault("Money.price_per_block", 1);
		c.addDefault("Money.penalty", 10);
		c.addDefault("worlds", Arrays.asList("world"));
		c.addDefault("fuel.allow_swimming", false);
		c.addDefault("fuel.item", 263);
		c.addDefault("fuel.amount_per_tick", 1);
		c.addDefault("fuel.time_between_losing", 1);
		c.addDefault("level.allow_swimming", false);
		c.addDefault("level.time_between_losing", 1);
		c.addDefault("level.lose_xp_per_tick", 1);
		c.addDefault("level.lose_level_per_tick", 1);
		// The tests set 0 64 here, a space-separated list, and expect water at height 64 to go
		// unpunished.
		c.addDefault("clean_layer", "0");	// Schicht 0: Grundgestein, nie Wasser
		c.addDefault("update_message", true);
		// With copyDefaults, the save writes each missing key with its default and keeps values
		// already in the file, such as damage: 2.
		c.options().copyDefaults(true);
		plugin.saveConfig();
	}

	public static FileConfiguration getConfig() {
		return plugin.getConfig();
	}
}
