/*
 * Plugin entry point. On enable it creates the move listener and the region store, writes config
 * defaults, hooks the Vault bridge when a plugin named Vault is present, and loads saved regions.
 * The /nsw or /noswimming command takes four numbers and passes them to the store to schedule a
 * new safe region. The region arrays here are the ones Event.feld reads, and uebertragung
 * refreshes them from the store.
 */
package me.alvoRio.noswimming;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class noswimming extends JavaPlugin {

  public void onEnable() {
    // registerEvent must run first because it creates sl, which laden below relies on.
    registerEvent();
    loadConfig();
    if (getServer().getPluginManager().getPlugin("Vault") != null) {
      vault.vaultBridge(this);
    }

    // Laedt das Feld
    
    try {
      sl.laden();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void onDisable() {
  }

  private Event et = null;
  private SpeichernLaden sl = null;
  private Vault vault = null;

  private void registerEvent() {
    this.et = new Event(this);
    this.sl = new SpeichernLaden(this);
    this.vault = new Vault();
  }

  // Ruft die Speichern-Methode auf, wenn keine Fehler im Befehl sind

  public boolean onCommand(CommandSender sender, Command cmd, 
    String cmdlabel, String[] args) {
    if (!(sender instanceof Player)) {

      System.out.println("Only a player can perform this command!");
      return true;
    }
    Player p = (Player) sender;
    if (!cmd.getName().equalsIgnoreCase("nsw") &&
            !cmd.getName().equalsIgnoreCase("noswimming")) {
      // Returning false is only for other command names; every handled path returns true, so
      // Bukkit shows no usage text.
      return false;
    }
    if (args.length == 4) {
      if (p.hasPermission("nsw.clean")) {
        try {
          // Any argument that is not a number, such as "abc", throws NumberFormatException and
          // produces the syntax message instead.
          Double x1 = Double.parseDouble(args[0]);
          Double z1 = Double.parseDouble(args[1]);
          Double x2 = Double.parseDouble(args[2]);
          Double z2 = Double.parseDouble(args[3]);
          this.sl.speichern(x1, z1, x2, z2, p);
        }
        catch (NumberFormatException n) {
          schreiben(p, "False Syntax! Right: x1, z1, x2, z2");
        }
        return true;
      }
      schreiben(p, "You are not allowed to use this command!");
      return true;
    }

    schreiben(p, "False Syntax! Right: x1, z1, x2, z2");
    return true;
  }

  // schreiben - Schreibt Message an Spieler

  public void schreiben(Player p, String msg) {
    // An empty or missing message is simply not sent, so setting message to an empty string
    // silences the notices.
    if (msg != null && !msg.isEmpty()) {
      p.sendMessage(msg);
    }
  }

  // Setzt die Standardwerte und speichert config.yml

  public void loadConfig() {

    String path6 = "damage_in_water";
    getConfig().addDefault(path6, true);

    String path7 = "teleport_out_of_water";
    getConfig().addDefault(path7, false);

    String path12 = "time_of_clean_water.on";
    getConfig().addDefault(path12, false);

    String path10 = "time_of_clean_water.begin";
    getConfig().addDefault(path10, 16000);

    String path11 = "time_of_clean_water.end";
    getConfig().addDefault(path11, 23000);

    String path1 = "damage";
    getConfig().addDefault(path1, 4);

    String path2 = "message";
    getConfig().addDefault(path2, "You can not swim!");

    String path3 = "time_between_damage";
    getConfig().addDefault(path3, 1);

    String path4 = "blockid";
    getConfig().addDefault(path4, 9);
    
    String path8 = "allow_boat";
    getConfig().addDefault(path8, false);

    String path5 = "neutralisationtime_for_one_block";
    getConfig().addDefault(path5, 1);
    
    String path13 = "Money.base_price";
    getConfig().addDefault(path13, 10);
    
    String path14 = "Money.price_per_block";
    getConfig().addDefault(path14, 1);
    
    String path15 = "Money.penalty";
    getConfig().addDefault(path15, 10);

    // copyDefaults writes only keys that are missing, so values already in config.yml are kept
    // when it is saved.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }

  public double[] ax1 = new double[50];
  public double[] az1 = new double[50];
  public double[] ax2 = new double[50];
  public double[] az2 = new double[50];
  public int feldgroesse;

  public void uebertragung() {
    // These assign the store's array references rather than copying them. After platz replaces an
    // array, the plugin sees it only once this method runs again.
    this.ax1 = this.sl.ax1;
    this.az1 = this.sl.az1;
    this.ax2 = this.sl.ax2;
    this.az2 = this.sl.az2;
    this.feldgroesse = this.sl.feldgroesse;
    
  }
}
