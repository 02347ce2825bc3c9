/*
 * Charges a player through Vault and creates the account first if it is missing. Reason "pay"
 * withdraws Money.penalty, or the whole balance if that is smaller; any other reason withdraws a
 * computed price only if the player can afford it.
 */
package me.alvoRio.noswimming;

import org.bukkit.entity.Player;

public class economy {
	public static boolean pay(noswimming plugin,Player p,String reason, Integer zeit){
		String name = p.getName();
		// Integer division: base 10, per block 2, zeit 7 and neutralisation time 3 give 10 + 2*2 =
		// 14. A neutralisation time of 0 throws ArithmeticException.
		int all = plugin.getConfig().getInt("Money.base_price")+(plugin.getConfig().getInt("Money.price_per_block")*(zeit/plugin.getConfig().getInt("neutralisationtime_for_one_block")));
		if (p != null){
			if (!Vault.economy.hasAccount(p.getName())) {
	            Vault.economy.createPlayerAccount(p.getName());
	        }
		if (reason == "pay"){
			if (Vault.economy.has(name, plugin.getConfig().getInt("Money.penalty")))
				{
					Vault.economy.withdrawPlayer(name,plugin.getConfig().getInt("Money.penalty"));
					return true;
				}else{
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
