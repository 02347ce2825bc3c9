// Stand-in for the Bukkit API's BukkitScheduler: tasks that run on the server's thread once their tick
// has come; the ticks pass only when standin.Host is told to wait.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long tick = 0;
	private final TreeMap<Long, List<Runnable>> aufgaben = new TreeMap<Long, List<Runnable>>();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		long faellig = tick + Math.max(1, delay);
		if (!aufgaben.containsKey(faellig))
			aufgaben.put(faellig, new ArrayList<Runnable>());
		aufgaben.get(faellig).add(task);
	}

	// Lets the ticks pass and runs each task in its tick; a task's fault is printed, as a server logs it
	public void vergehen(long ticks) {
		long ende = tick + ticks;
		while (!aufgaben.isEmpty() && aufgaben.firstKey() <= ende) {
			Map.Entry<Long, List<Runnable>> e = aufgaben.pollFirstEntry();
			tick = e.getKey();
			for (Runnable task : e.getValue()) {
				try {
					task.run();
				} catch (RuntimeException x) {
					x.printStackTrace(System.out);
				}
			}
		}
		tick = ende;
	}
}
