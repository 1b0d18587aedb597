// Stand-in for Bukkit's chat colours.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	GOLD, GREEN, RED, WHITE;

	@Override
	public String toString() {
		return "\u00a7" + "6acf".charAt(ordinal());
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// The code letter keeps its case here, while Bukkit lowercases it.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
