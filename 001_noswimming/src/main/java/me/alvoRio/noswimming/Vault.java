/*
 * Checks the server's service manager for a registered Vault economy that has a provider, and
 * keeps only the yes/no answer in a static flag.
 */
package me.alvoRio.noswimming;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

public class Vault {

  // Ob der Server ueber Vault eine Economy bereitstellt
  public static boolean foundEconomy = false;

  public void vaultBridge(noswimming plugin) {
    RegisteredServiceProvider<Economy> rsp = plugin.getServer()
        .getServicesManager().getRegistration(Economy.class);
    foundEconomy = rsp != null && rsp.getProvider() != null;
  }
}
