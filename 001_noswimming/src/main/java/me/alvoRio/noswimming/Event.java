/*
 * Penalizes players whose move ends in the block type configured as blockid, unless an exemption
 * applies. Exemptions are a stored safe rectangle, a configured time window, riding a vehicle when
 * boats are allowed, or the noswimming.allow permission. Each qualifying move can do two things.
 * It can add damage on a counter-based interval, and it can teleport the player to the nearest
 * non-matching block. Either one can also charge a penalty when an economy was found. The safe
 * rectangles are the plugin's arrays, re-read on every check, so regions added later take effect
 * without re-registering.
 */
package me.alvoRio.noswimming;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Event implements Listener{
  public Event(noswimming plugin) {
    this.plugin = plugin;
    // Registering in the constructor means creating the object is enough to start receiving move
    // events.
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

  // Zaehler fuer die Verzoegerung zwischen zwei Schaeden
  private int del = 0;

  @EventHandler
  public void onPlayerMove(PlayerMoveEvent e){
    Player p = e.getPlayer();
    Location to = e.getTo();
    if (e.getTo().getBlock().getTypeId() ==
        plugin.getConfig().getInt("blockid")) {
      double movex = to.getX();
      double movez = to.getZ();
      // 1 means inside a safe rectangle, 0 means outside; only 0 lets damage or teleport happen.
      int varfeld = feld(movex, movez);
      Boolean zeitbol = false;
      World world = to.getWorld();
      // zeitbol and bootbol stay false when their feature is switched off in the config, so they
      // then never exempt anyone.
      if (plugin.getConfig().getBoolean("time_of_clean_water.on")) {
        zeitbol = cleantime(world.getTime());
      }
      Boolean bootbol = false;
      if (plugin.getConfig().getBoolean("allow_boat")) {
          bootbol = booterlaubnis(p);
      }
      
      // Schaden schreiben, da ausserhalb Klarwassergebiet und Zeit
      if (varfeld == 0 && plugin.getConfig().getBoolean("damage_in_water") &&
          !zeitbol && !bootbol && to.getBlock().getTypeId() ==
          plugin.getConfig().getInt("blockid") && 
          plugin.getConfig().getInt("blockid") > -1 &&
          plugin.getConfig().getInt("blockid") <  125 && 
          !p.hasPermission("noswimming.allow") && 
          plugin.getConfig().getInt("damage") > 0 &&
          plugin.getConfig().getInt("damage") < 21) {
        // del is one counter for every player on the server. With time_between_damage 1 the target
        // is 10: moves 1 to 10 raise del from 0 to 10, and the 11th damages and resets it.
        if (this.del == 10 *
            plugin.getConfig().getInt("time_between_damage")) {
          p.damage(plugin.getConfig().getInt("damage"));
          if (Vault.foundEconomy) {
            economy.pay(plugin, p, "pay", 1);
          }
          plugin.schreiben(p, plugin.getConfig().getString("message"));
          this.del = 0;
        }
        else {
          this.del += 1;
        }
      }

      // Schwimmbegrenzung - aus dem Wasser teleportieren
      if (varfeld == 0 && !zeitbol && !bootbol && to.getBlock().getTypeId() == 
        plugin.getConfig().getInt("blockid") && 
        plugin.getConfig().getInt("blockid") > -1 &&
        plugin.getConfig().getInt("blockid") <  125 && 
        !p.hasPermission("noswimming.allow") && 
        plugin.getConfig().getBoolean("teleport_out_of_water")) {
        // The teleport is not throttled by del, so it runs on every qualifying move.
        p.teleport(wegporten(e.getTo(), p));
        if (Vault.foundEconomy) {
          economy.pay(plugin, p, "pay", 1);
        } 
        plugin.schreiben(p, plugin.getConfig().getString("message"));
      }
    }
  }

  // Felder

  public double[] ex1 = new double[50];
  public double[] ez1 = new double[50];
  public double[] ex2 = new double[50];
  public double[] ez2 = new double[50];

  // Plugin

  private noswimming plugin;

  // Prueft, ob Spieler in einem sicheren Bereich ist

  private int feld(double movex, double movez) {
    // These are reference assignments, so the plugin's current arrays are used as they are.
    this.ex1 = plugin.ax1;
    this.ez1 = plugin.az1;
    this.ex2 = plugin.ax2;
    this.ez2 = plugin.az2;
    // Corner 1 holds the larger coordinates and corner 2 the smaller ones. For region
    // (10,10)-(0,0), point (5,3) passes all four tests and returns 1; the bounds are inclusive.
    for (int i = 0; i < plugin.feldgroesse; i++) {
        if (this.ex2[i] <= movex && this.ex1[i] >= movex 
            && this.ez2[i] <= movez && this.ez1[i] >= movez) {
          return 1;
        }
    }
    return 0;
  }

  // Teleport-Methode

  private Location wegporten(Location start, Player p){
    
    Location ziel = start.clone();
    Double sx = start.getX();
    Double sz = start.getZ();
    
    // Kreisprinzip
    
    for (int i = 1; i < 8; i++) {
      // Tries radius 1 to 7 blocks, and at each radius angles 1 to 359 degrees in one-degree
      // steps. The first hit wins: for example i=1, c=90 gives roughly (sx, sz+1).
      for (double c = 1; c < 360; c += 1) {
        double winkel = Math.toRadians(c);
        ziel.setX(sx + i * Math.cos(winkel));
        ziel.setZ(sz + i * Math.sin(winkel));
        if (keinLavawasser(ziel)) {
          // Only X and Z were varied, so Y is still the start height; adding 2 lifts the target
          // above it.
          ziel.setY(ziel.getY() + 2);
          return ziel;
        }
      }
    }
    
    // Gibt Spieler zurueck, falls nichts klappt

    return start;
  }

  private boolean keinLavawasser(Location ziel) {
    // Teleporttest
    if (ziel.getBlock().getTypeId() != plugin.getConfig().getInt("blockid")
    && ziel.getBlock().getTypeId() != 10 && ziel.getBlock().getTypeId() != 11)
      return true;
    return false;
  }

  private boolean cleantime(double zeit) {
      double begin = plugin.getConfig().getDouble("time_of_clean_water.begin");
      double end = plugin.getConfig().getDouble("time_of_clean_water.end");
      // When begin is greater than end, the window wraps past the day's end. For begin 22000 and
      // end 2000, time 23000 and time 1000 are both inside, while 12000 is not. Both bounds are
      // exclusive.
      if (begin > end)  // ueber Mitternacht
          return zeit > begin || zeit < end;
      if (zeit > begin && zeit < end)
          return true;
      return false;
  }
  
  private boolean booterlaubnis(Player p) {
      if (p.isInsideVehicle())
          return true;
      return false;
  }
}
