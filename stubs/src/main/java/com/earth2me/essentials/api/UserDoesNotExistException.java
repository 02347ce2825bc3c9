// Stand-in for Essentials' UserDoesNotExistException: the name has no account.
package com.earth2me.essentials.api;

public class UserDoesNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserDoesNotExistException(String name) { super("No account: " + name); }
}
