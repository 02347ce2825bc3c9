/*
 * Holds the plugin's fixed version number as a shared constant.
 */
package me.alvoRio.noswimming.Daten;

public class Konstanten {

	public static final int VERSIONS_NUMMER = 19;
}
