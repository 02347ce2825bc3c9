/*
 * Charges a player through Vault and creates an account first if none exists. For reason "pay" it
 * takes Money.penalty, or the whole balance when the player holds less, and returns true. For any
 * other reason it takes a computed price only when the player can afford it.
 */
package me.alvoRio.noswimming;

import me.alvoRio.noswimming.Daten.Config;

import org.bukkit.entity.Player;

public class economy {
	public static boolean pay(noswimming plugin, Player p, String reason, Integer zeit) {
		String name = p.getName();
		// The division is integer division: with zeit 1 and neutralisationtime_for_one_block 3,
		// 1/3 is 0, so the price is just Money.base_price.
		Integer all = Config.getConfig().getInt("Money.base_price") + Config.getConfig().getInt("Money.price_per_block") *(zeit/Config.getConfig().getInt("neutralisationtime_for_one_block"));
		
	    if (p != null) {
	        //If the player doesn't have an account create one.
	        if(!Vault.economy.hasAccount(p.getName())){
	        	Vault.economy.createPlayerAccount(p.getName());
	        }			
			if(reason == "pay"){
				if(Vault.economy.has(name, Config.getConfig().getInt("Money.penalty"))) {
					  Vault.economy.withdrawPlayer(name, Config.getConfig().getInt("Money.penalty"));
					  return true;
				}
				else {
					  Vault.economy.withdrawPlayer(name, Vault.economy.getBalance(name));
					  return true;
				}
			}else{
				if(Vault.economy.has(name, all)) {
					Vault.economy.withdrawPlayer(name, all);
					return true;
				}
			}
	    }
	    return false;	// Fehler eingetreten, kein Eintrag
	}
}
