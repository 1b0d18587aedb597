// Stand-in for a Bukkit plug-in command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public record Command(String name, String usage, JavaPlugin plugin) {
	public String getName() {
		return name;
	}

	/**
	 * Bukkit first checks the command's plugin.yml permission and sends the usage line by line,
	 * and this stub does neither.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!plugin.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
