// Stand-in for Essentials' NoLoanPermittedException: a balance may not go below zero.
package com.earth2me.essentials.api;

public class NoLoanPermittedException extends Exception {
	private static final long serialVersionUID = 1L;
}
