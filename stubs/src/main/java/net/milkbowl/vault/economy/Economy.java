// Stand-in for Vault's Economy: the calls the plugin makes on the economy that the server provides (see standin.Ledger).
package net.milkbowl.vault.economy;

public interface Economy {
	boolean hasAccount(String name);
	boolean createPlayerAccount(String name);
	boolean has(String name, double amount);
	boolean withdrawPlayer(String name, double amount);
	double getBalance(String name);
}
