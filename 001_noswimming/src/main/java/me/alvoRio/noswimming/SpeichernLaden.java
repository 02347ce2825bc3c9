/*
 * Manages the list of safe rectangles, held as four parallel arrays plus a count, and persists
 * them to regions.txt. speichern sorts the corners and derives a delay from the area, then
 * schedules a task. When that task fires, it appends the region, rewrites the whole file and calls
 * laden. laden re-reads the file and hands the arrays to the plugin through uebertragung. The file
 * holds the count on its first line, then four lines per region: x1, z1, x2, z2.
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
  
  public SpeichernLaden(noswimming plugin) {
    this.plugin = plugin;
  }
  
  public int feldgroesse = 0;

  public void speichern(double x1, double z1, double x2, double z2, Player p) {
    // After both swaps, x1/z1 are the larger coordinates, which is the order that Event.feld's
    // containment test expects.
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

    // For corners (10,10) and (0,0) with neutralisationtime_for_one_block 1, the area is 100, so
    // flzeit is 100 seconds; the int cast drops any fractional part of the area.
    int flzeit = (int) ((x1 - x2) * (z1 - z2) *
        plugin.getConfig().getInt("neutralisationtime_for_one_block"));
    boolean b = true;
    if (Vault.foundEconomy) {
      b = economy.pay(plugin, p, "clean", flzeit);
    }
    b = true;
    if (b != false) {
      plugin.schreiben(p, "The region is in " + flzeit + " seconds safe");
      // Der Scheduler wartet die Zeit ab, ohne den Server anzuhalten
      final double rx1 = x1, rz1 = z1, rx2 = x2, rz2 = z2;
      // The delay is in server ticks, 20 per second, so 100 seconds becomes 2000 ticks. The task
      // runs on the main server thread.
      plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
        if (p.isOnline()) {
          plugin.schreiben(p, "The region between the points (" + rx1 + "|" + rz1 + ") and (" +
               rx2 + "|" + rz2 + ") is cleaned up now!");
        }

        // feldgroesse is read when the task runs, not when it was scheduled, so several pending
        // regions append in the order their delays end. platz makes sure slot feldgroesse exists
        // first.
        platz(feldgroesse + 1);
        this.ax1[feldgroesse] = rx1;
        this.az1[feldgroesse] = rz1;
        this.ax2[feldgroesse] = rx2;
        this.az2[feldgroesse] = rz2;

        feldgroesse += 1;

        // Schreibt die Regionsdatei
        
        try {
          // The whole file is rewritten from the in-memory arrays, replacing the previous
          // contents.
          PrintWriter spt = new PrintWriter(new FileWriter("plugins\\noswimming\\regions.txt"));
          spt.println(feldgroesse);
          for (int i = 0; i < feldgroesse; i++) {
            spt.println(this.ax1[i]);
            spt.println(this.az1[i]);
            spt.println(this.ax2[i]);
            spt.println(this.az2[i]);
          }
          spt.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
        try {
          // Reloading calls uebertragung, which gives the plugin the arrays again, including any
          // that platz reallocated.
          laden();
        }
        catch (IOException e1) {
          e1.printStackTrace();
        }
      }, 20L * flzeit);
    }
    else {
      plugin.schreiben(p, "You don\u00b4t have enough money!");
    }
  }

  // Felder, die per uebertragung() ans Hauptprogramm gehen

  public double[] ax1 = new double[50];
  public double[] az1 = new double[50];
  public double[] ax2 = new double[50];
  public double[] az2 = new double[50];

  // Vergroessert die Felder, wenn mehr Regionen kommen, als sie fassen
  private void platz(int anzahl) {
    if (anzahl > this.ax1.length) {
      // The arrays are grown only when needed, to anzahl + 50, and keep their existing entries;
      // for example, needing 51 slots with length 50 yields 101.
      this.ax1 = Arrays.copyOf(this.ax1, anzahl + 50);
      this.az1 = Arrays.copyOf(this.az1, anzahl + 50);
      this.ax2 = Arrays.copyOf(this.ax2, anzahl + 50);
      this.az2 = Arrays.copyOf(this.az2, anzahl + 50);
    }
  }

  // Laedt das bestehende Feld

  public void laden() throws IOException {

    File r = new File("plugins\\noswimming\\regions.txt");
    // A missing file is created with count 0, and this path returns before uebertragung, so the
    // plugin keeps its initial empty arrays.
    if (!r.exists()) {
      FileWriter fw = new FileWriter("plugins\\noswimming\\regions.txt");
      fw.write("0");
      fw.close();
      return;
    }
    else {
      FileReader fr = new FileReader(r.getPath());
      BufferedReader spt = new BufferedReader(fr);
      String aax1 = null;
      String aaz1 = null;
      String aax2 = null;
      String aaz2 = null;
      String sfeldgroesse = spt.readLine();
      feldgroesse = Integer.parseInt(sfeldgroesse);
      // Grows the arrays before the loop so that a stored count above the current length still
      // fits.
      platz(feldgroesse);

      for (int i = 0; i < feldgroesse; i++) {
        try {
          aax1 = spt.readLine();
          aaz1 = spt.readLine();
          aax2 = spt.readLine();
          aaz2 = spt.readLine();
        }
        catch (EOFException e) {
          e.printStackTrace();
        }
        this.ax1[i] = Double.parseDouble(aax1);
        this.az1[i] = Double.parseDouble(aaz1);
        this.ax2[i] = Double.parseDouble(aax2);
        this.az2[i] = Double.parseDouble(aaz2);
      }
      spt.close();
    }

    plugin.uebertragung();
  }
}
