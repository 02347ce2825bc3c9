// Stand-in for Essentials' static Economy API, over the same ledger as Vault's (standin.Ledger).
package com.earth2me.essentials.api;

import standin.Ledger;

public class Economy {
	private static double konto(String name) throws UserDoesNotExistException {
		if (!playerExists(name))
			throw new UserDoesNotExistException(name);
		return Ledger.konten.get(name);
	}

	public static boolean playerExists(String name) { return Ledger.konten.containsKey(name); }

	public static boolean hasEnough(String name, double amount) throws UserDoesNotExistException {
		return konto(name) >= amount;
	}

	public static void subtract(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
		if (konto(name) < amount)
			throw new NoLoanPermittedException();
		Ledger.abbuchen(name, amount);
	}

	public static void setMoney(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
		if (amount < 0)
			throw new NoLoanPermittedException();
		Ledger.abbuchen(name, konto(name) - amount);
	}
}
