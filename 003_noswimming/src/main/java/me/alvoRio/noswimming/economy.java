package me.alvoRio.noswimming;

import org.bukkit.entity.Player;

/**
 * Withdraws money through Vault for a player, creating the account if none exists.
 */
public class economy {
	private static noswimming eplugin;
	
	public static boolean pay(noswimming plugin,Player p,String reason, Integer zeit){
		eplugin = plugin;
		String name = p.getName();
		// Integer division: zeit smaller than neutralisationtime_for_one_block adds nothing per
		// block; a divisor of 0 throws.
		Integer all = eplugin.getConfig().getInt("Money.base_price")+(eplugin.getConfig().getInt("Money.price_per_block")*(zeit/eplugin.getConfig().getInt("neutralisationtime_for_one_block")));
		if (p != null){
			if (!Vault.economy.hasAccount(p.getName())) {
	            Vault.economy.createPlayerAccount(p.getName());
	        }
		// Compared by reference, so only the literal "pay" reliably matches.
		if (reason == "pay"){
			if (Vault.economy.has(name, eplugin.getConfig().getInt("Money.penalty")))
				{
					Vault.economy.withdrawPlayer(name,eplugin.getConfig().getInt("Money.penalty"));
					return true;
				}else{
					// A player who cannot cover the penalty loses the whole balance, and the call
					// still returns true.
					Vault.economy.withdrawPlayer(name,Vault.economy.getBalance(name));
					return true;
					}
			}else{
				if (Vault.economy.has(name, all))
					{
						Vault.economy.withdrawPlayer(name, all);
						return true;
				}
			}
		}
		return false;
	}
}
