// Stand-in for the plugin's stats client: no stats service can be reached, so start() sends nothing.
package me.alvoRio.noswimming.Daten;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
