package me.alvoRio.noswimming;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import org.bukkit.entity.Player;

public class economy {

  private static noswimming eplugin;

  public static boolean pay(noswimming plugin, Player p, 
    String reason, Integer zeit) {

    eplugin = plugin;

    String name = p.getName();
    Integer all = eplugin.getConfig().getInt("Money.base_price") +
        eplugin.getConfig().getInt("Money.price_per_block") * 
        (zeit / eplugin.getConfig().getInt("neutralisationtime_for_one_block"));

    if (Economy.playerExists(name)) {
      if (reason == "pay") {
        try {
          if (Economy.hasEnough(name,
            eplugin.getConfig().getInt("Money.penalty"))) {
            Economy.subtract(name,
              eplugin.getConfig().getInt("Money.penalty"));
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
          if (Economy.hasEnough(name, all.intValue())) {
            Economy.subtract(name, all.intValue());
            return true;
          }
        }
        catch (UserDoesNotExistException | NoLoanPermittedException e) {
          e.printStackTrace();
          return false;
        }
      }
    }
    return false;
  }
}
