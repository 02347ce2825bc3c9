/*
 * Runs the plugin. onEnable creates the data folder, starts metrics, builds the move listener, the
 * area store and the Vault helper, then loads the config. It links Vault when that plugin is
 * present, loads the saved areas and registers the join listener. The nsw or noswimming command
 * passes four coordinates to SpeichernLaden. uebertragung shares the store's rectangle arrays with
 * Event.feld, which reads them on each move.
 */
package me.alvoRio.noswimming;

import java.io.File;
import java.io.IOException;

import me.alvoRio.noswimming.Daten.Config;
import me.alvoRio.noswimming.Daten.Metrics;
import me.alvoRio.noswimming.Daten.SpeichernLaden;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class noswimming extends JavaPlugin {
	
    private Player_Join pj = null;    
    
    public void onEnable()  // bei Start
    {
		new File("plugins/noswimming").mkdir();
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) { } 
		// This must run before sl.laden below because it creates sl. The Event constructor also
		// registers the move listener with the server.
		registerEvent();
		Config.loadConfig(this);
		//Verknuepfung mit Vault
		if (getServer().getPluginManager().getPlugin("Vault") != null)
			vault.vaultBridge(this);
		try {
			sl.laden();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// registerEvent has to be called explicitly to register the join listener.
		pj = new Player_Join();
		pj.registerEvent(this);
	}	
	
	public void onDisable(){
	}
	
	private Event et = null;
	private SpeichernLaden sl = null;
	private Vault vault = null;
	
	private void registerEvent() {
		et = new Event(this);
		sl = new SpeichernLaden(this);
		vault = new Vault();
	}    
		
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {		//Daten herausbilden und tauschen
		if(!(sender instanceof Player)) {
			System.out.println("Only a player can perform this command!");
			return true;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("nsw") || cmd.getName().equalsIgnoreCase("noswimming")) {
			// Expects exactly x1 z1 x2 z2; non-numeric input gets the syntax message.
			if (args.length == 4) {
				if(p.hasPermission("nsw.clean")){	
					try {
						Double x1 = Double.parseDouble(args[0]);
						Double z1 = Double.parseDouble(args[1]);
						Double x2 = Double.parseDouble(args[2]);
						Double z2 = Double.parseDouble(args[3]);
						sl.speichern(x1,z1,x2,z2,p);
					} catch (NumberFormatException n) {
						schreiben(p,"False Syntax! Right: x1, z1, x2, z2");
					}
						return true;
				} else {
					schreiben(p,"You are not allowed to use this command!");
				}
			}else schreiben(p,"False Syntax! Right: x1, z1, x2, z2");
			return true;
		}
		return false;	
    }
	
	/**
	 * Null or empty text is skipped, so an empty message entry in the config sends nothing instead
	 * of a blank line.
	 */
	public void schreiben(Player p, String msg){
		if (msg != null && !msg.isEmpty())
			p.sendMessage(msg);
	}
	
	/**
	 * These hold rectangle corners, one area per index. Event.feld tests only the indices below
	 * feldgroesse, so any entries past it are ignored.
	 */
	public double ax1[] = new double[50];
	public double az1[] = new double[50];
	public double ax2[] = new double[50];
	public double az2[] = new double[50];
	public int feldgroesse;
	
	/**
	 * This assigns the store's array references rather than copying their values, so later writes
	 * into those arrays show up here and in Event.feld too.
	 */
	public void uebertragung(){
		ax1 = sl.ax1;
		az1 = sl.az1;
		ax2 = sl.ax2;
		az2 = sl.az2;
		feldgroesse = sl.feldgroesse;
	}
}
