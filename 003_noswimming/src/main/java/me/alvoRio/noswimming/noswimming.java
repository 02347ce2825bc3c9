/*
 * Plugin entry point. On enable it starts metrics, creates the listener, loader and Vault helper,
 * loads the config, hooks Vault when present, and loads saved areas. The nsw command passes four
 * coordinates to the loader. uebertragung copies the loader's area arrays into public fields that
 * Event.feld reads.
 */
package me.alvoRio.noswimming;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class noswimming extends JavaPlugin {

	@Override
	public void onEnable() {

		// The path is relative to the server's working directory, and nothing happens if the
		// folder already exists.
		new File("plugins/noswimming").mkdir();

		try {

			Metrics metrics = new Metrics(this);

			metrics.start();

		} catch (IOException e) {

			// Failed to submit the stats :-(

		}

		// This call creates sl, so it must run before sl.laden below, or sl would still be null.
		registerEvent();

		Config.loadConfig(this);

		// vaultBridge runs only when a plugin named "Vault" is loaded.
		if (getServer().getPluginManager().getPlugin("Vault") != null) {
			vault.vaultBridge(this);
		}

		try {
			sl.laden();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDisable() {

	}

	private Event et = null;

	private SpeichernLaden sl = null;

	private Vault vault = null;

	private void registerEvent() {
		et = new Event(this);
		sl = new SpeichernLaden(this);
		vault = new Vault();
	}

	/**
	 * Console senders get a printed line and true; player commands other than nsw or noswimming
	 * return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel,
			String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("nsw")
					|| cmd.getName().equalsIgnoreCase("noswimming")) {
				// Exactly four numbers are expected; a non-numeric argument gets the syntax
				// message.
				if (args.length == 4) {
					if (p.hasPermission("nsw.clean")) {
						try {
							Double x1 = Double.parseDouble(args[0]);

							Double z1 = Double.parseDouble(args[1]);

							Double x2 = Double.parseDouble(args[2]);

							Double z2 = Double.parseDouble(args[3]);

							sl.speichern(x1, z1, x2, z2, p);
						} catch (NumberFormatException n) {
							schreiben(p, "False Syntax! Right: x1, z1, x2, z2");
						}
						return true;
					} else {
						schreiben(p, "You are not allowed to use this command!");
						return true;

					}
				} else {
					schreiben(p, "False Syntax! Right: x1, z1, x2, z2");
					return true;
				}
			}

		} else {
			System.out.println("Only a player can perform this command!");
			return true;
		}
		return false;

	}

	/**
	 * Null or empty texts are skipped, so a blank config message sends nothing.
	 */
	public void schreiben(Player p, String msg) {
		if (msg != null && !msg.isEmpty())
			p.sendMessage(msg);
	}

	public double[] ax1 = new double[50];
	public double[] az1 = new double[50];
	public double[] ax2 = new double[50];
	public double[] az2 = new double[50];
	public int feldgroesse;

	/**
	 * Only array references are assigned, so this object and sl share the same arrays until either
	 * reassigns them.
	 */
	public void uebertragung() {
		ax1 = sl.ax1;
		az1 = sl.az1;
		ax2 = sl.ax2;
		az2 = sl.az2;
		feldgroesse = sl.feldgroesse;
	}
}
