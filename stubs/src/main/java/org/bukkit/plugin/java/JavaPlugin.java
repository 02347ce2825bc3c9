// Stand-in for the Bukkit API's JavaPlugin: a plugin's server, name and plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private FileConfiguration config = null;

	// Called by the host before onEnable
	public void init(Server server, String name) {
		this.server = server;
		this.configFile = new File("plugins" + File.separator + name, "config.yml");
	}

	public Server getServer() { return server; }

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(configFile);
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace(System.out);
		}
	}
}
