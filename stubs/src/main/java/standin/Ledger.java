// Stand-in economy: one in-memory ledger of balances, provided to plugins as Vault's Economy and read by Essentials' API.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class Ledger implements Economy {
	public static final Map<String, Double> konten = new HashMap<String, Double>();

	// Takes the amount off, and prints what is paid and what is left
	public static void abbuchen(String name, double amount) {
		konten.put(name, konten.get(name) - amount);
		System.out.println(name + " pays " + amount + ", balance " + konten.get(name));
	}

	public boolean hasAccount(String name) { return konten.containsKey(name); }

	public boolean createPlayerAccount(String name) {
		if (hasAccount(name))
			return false;
		konten.put(name, 0.0);
		return true;
	}

	public boolean has(String name, double amount) { return getBalance(name) >= amount; }

	public boolean withdrawPlayer(String name, double amount) {
		if (!hasAccount(name))
			return false;
		abbuchen(name, amount);
		return true;
	}

	public double getBalance(String name) { return hasAccount(name) ? konten.get(name) : 0; }
}
