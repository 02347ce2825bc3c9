/*
 * Keeps cleaned regions in four parallel coordinate arrays counted by feldgroesse, mirrored in
 * regions.txt. speichern orders the corners, charges through Vault when found, and schedules a
 * task that appends the region, rewrites the file and rereads it via laden. laden writes 0 into a
 * missing file; otherwise it parses the file and calls plugin.uebertragung.
 */
package me.alvoRio.noswimming;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import org.bukkit.entity.Player;

public class SpeichernLaden {
	private noswimming plugin = null;

	/**
	 * Slot i of all four arrays is one region, and only slots below feldgroesse are in use.
	 */
	public double[] ax1 = new double[50];
	public double[] az1 = new double[50];
	public double[] ax2 = new double[50];
	public double[] az2 = new double[50];
	public int feldgroesse = 0;

	public SpeichernLaden(noswimming plugin)

	{
		this.plugin = plugin;
	}

	/**
	 * Sorts corners so x1/z1 are the larger values, charges for the area, then lets the scheduler
	 * wait the neutralisation time before storing and saving the region.
	 */
	public void speichern(double x1, double z1, double x2, double z2, Player p) {
		if (x1 < x2) {
			double hilf = x1;
			x1 = x2;
			x2 = hilf;
		}
		if (z1 < z2) {
			double hilf1 = z1;
			z1 = z2;
			z2 = hilf1;
		}
		// Area times seconds per block, cut to int: corners 0 0 1 1 give 1 × 1 × 1 = 1 second, and
		// the task below waits 20 ticks per second.
		int flzeit = (int) (((x1 - x2) * (z1 - z2)) * plugin.getConfig().getInt("neutralisationtime_for_one_block"));
		boolean b = true;
		// Without Vault, b stays true and the cleanup is free; otherwise economy.pay decides, and
		// false ends with the refusal and nothing scheduled.
		if (Vault.foundEconomy) {
			b = economy.pay(plugin, p, "clean", flzeit);
		}
		if (b != false) {
			plugin.schreiben(p, "The region is in " + flzeit + " seconds safe");
			// The scheduler waits the full duration without holding up the server.
			final double rx1 = x1, rz1 = z1, rx2 = x2, rz2 = z2;
			// The lambda uses the final copies because the swapped parameters are reassigned and
			// could not be captured.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
				// The message needs the player online; the region is stored either way.
				if (p.isOnline()) {
					plugin.schreiben(p, "The region between the points (" + rx1 + "|" + rz1 + ") and (" + rx2 + "|" + rz2 + ") is cleaned up now!");
				}
				// The arrays start with room for 50 regions; platz enlarges them.
				platz(feldgroesse + 1);
				ax1[feldgroesse] = rx1;
				az1[feldgroesse] = rz1;
				ax2[feldgroesse] = rx2;
				az2[feldgroesse] = rz2;

				feldgroesse++;
				try {
					// Format: number of regions, then four coordinates per region
					PrintWriter spt = new PrintWriter(new FileWriter("plugins\\noswimming\\regions.txt"));
					spt.println(feldgroesse);
					for (int i = 0; i < feldgroesse; i++) {
						spt.println(ax1[i]);
						spt.println(az1[i]);
						spt.println(ax2[i]);
						spt.println(az2[i]);
					}
					spt.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					laden();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}, 20L * flzeit);
		} else {
			plugin.schreiben(p, "You don\u00b4t have enough money!");
		}
	}

	// Enlarges the arrays when more regions come than they hold
	private void platz(int anzahl) {
		if (anzahl > ax1.length) {
			ax1 = Arrays.copyOf(ax1, anzahl + 50);
			az1 = Arrays.copyOf(az1, anzahl + 50);
			ax2 = Arrays.copyOf(ax2, anzahl + 50);
			az2 = Arrays.copyOf(az2, anzahl + 50);
		}
	}

	public void laden() throws IOException {

		File r = new File("plugins\\noswimming\\regions.txt");
		if (!r.exists()) {

			FileWriter fw = new FileWriter("plugins\\noswimming\\regions.txt");
			fw.write("0");
			fw.close();
			return;
		} else {

			FileReader fr = new FileReader(r.getPath());
			BufferedReader bur = new BufferedReader(fr);

			String aax1 = null, aaz1 = null, aax2 = null, aaz2 = null;
			String sfeldgroesse = bur.readLine();
			// The first line is the count; anything but an integer throws NumberFormatException
			// out of laden.
			feldgroesse = Integer.parseInt(sfeldgroesse);
			platz(feldgroesse);
			for (int i = 0; i < feldgroesse; i++) {
				try {
					aax1 = bur.readLine();
					aaz1 = bur.readLine();
					aax2 = bur.readLine();
					aaz2 = bur.readLine();
				} catch (EOFException e) {

					e.printStackTrace();
				}
				ax1[i] = Double.parseDouble(aax1);
				az1[i] = Double.parseDouble(aaz1);
				ax2[i] = Double.parseDouble(aax2);
				az2[i] = Double.parseDouble(aaz2);
			}
			bur.close();
			plugin.uebertragung();
		}
	}
}
