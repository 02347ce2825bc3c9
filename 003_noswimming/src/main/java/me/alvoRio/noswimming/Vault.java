/*
 * Asks the server's service manager for a Vault economy, storing the provider statically and
 * flagging whether one exists.
 */
package me.alvoRio.noswimming;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Holds the economy that the server provides through Vault.
 */
public class Vault {
	public static Economy economy = null;
	public static boolean foundEconomy = false;

	public void vaultBridge(noswimming plugin) {
		RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp != null)
			economy = rsp.getProvider();
		foundEconomy = economy != null;
	}
}
