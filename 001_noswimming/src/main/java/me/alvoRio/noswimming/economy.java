/*
 * Charges a player through the Essentials economy API. Reason "pay" takes the configured penalty,
 * or empties the balance if it cannot cover it, and reports success either way. Reason "clean"
 * takes a region price only when the balance covers it.
 */
package me.alvoRio.noswimming;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import org.bukkit.entity.Player;

public class economy {

  public static boolean pay(noswimming plugin, Player p, 
    String reason, Integer zeit) {

    String name = p.getName();
    // zeit divided by the per-block time recovers the block count. With the defaults (base 10, per
    // block 1, time 1) and zeit 100, the price is 10 + 1 * 100 = 110.
    int all = plugin.getConfig().getInt("Money.base_price") +
        plugin.getConfig().getInt("Money.price_per_block") * 
        (zeit / plugin.getConfig().getInt("neutralisationtime_for_one_block"));

    if (Economy.playerExists(name)) {
      if (reason == "pay") {
        try {
          if (Economy.hasEnough(name,
            plugin.getConfig().getInt("Money.penalty"))) {
            Economy.subtract(name,
              plugin.getConfig().getInt("Money.penalty"));
            return true;
          }
          Economy.setMoney(name, 0.0);
          return true;
        }
        catch (UserDoesNotExistException | NoLoanPermittedException e) {
          e.printStackTrace();
        }
      }
      if (reason == "clean") {
        try {
          if (Economy.hasEnough(name, all)) {
            Economy.subtract(name, all);
            return true;
          }
        }
        catch (UserDoesNotExistException | NoLoanPermittedException e) {
          e.printStackTrace();
          return false;
        }
      }
    }
    // Reached when the player is unknown, an exception occurred outside the clean branch, or
    // "clean" lacked funds.
    return false;
  }
}
