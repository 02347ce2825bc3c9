// Stand-in for the Bukkit API's World: a name, a time and the type ids of its blocks (air, 0, where none is set).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private long time = 0;
	private final Map<String, Integer> bloecke = new HashMap<String, Integer>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }

	public void setTypeId(int x, int y, int z, int id) { bloecke.put(x + " " + y + " " + z, id); }

	public Block getBlockAt(int x, int y, int z) {
		Integer id = bloecke.get(x + " " + y + " " + z);
		return new Block(id == null ? 0 : id);
	}
}
