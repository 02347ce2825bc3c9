// Stand-in for the Bukkit API's PlayerInventory: how many items of each type id a player carries.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

public class PlayerInventory {
	private final String besitzer;
	private final Map<Integer, Integer> anzahl = new HashMap<Integer, Integer>();

	public PlayerInventory(String besitzer) { this.besitzer = besitzer; }

	private int anzahl(int typeId) {
		Integer n = anzahl.get(typeId);
		return n == null ? 0 : n;
	}

	public boolean contains(int typeId, int amount) { return anzahl(typeId) >= amount; }

	public void addItem(ItemStack item) { anzahl.put(item.getTypeId(), anzahl(item.getTypeId()) + item.getAmount()); }

	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int weg = Math.min(item.getAmount(), anzahl(item.getTypeId()));
			anzahl.put(item.getTypeId(), anzahl(item.getTypeId()) - weg);
			System.out.println(besitzer + " loses " + weg + " of " + item.getTypeId());
		}
	}
}
