// Stand-in for the Bukkit API's ChatColor: the colour codes the plugin puts into messages.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), WHITE('f');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }
}
