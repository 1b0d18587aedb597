/*
 * Bukkit plugin that handles a /fake command, which broadcasts a configurable join or leave
 * message with %player% replaced by a name. On enable it writes the default config.yml only when
 * none exists in the data folder. A player who gives just the action gets their own name in the
 * message and is also shown to, or hidden from, every online player. With a second argument any
 * name is used and visibility is left alone. Wrong argument counts or unknown actions get a usage
 * line.
 */
package me.DordeVia;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class FletchyFakeMessages extends JavaPlugin {

	public void onEnable() {
		PluginDescriptionFile pdf = getDescription();

		getLogger().info("Enabled " + pdf.getName() + " v" + pdf.getVersion());

		// Only whether the file exists is checked, not its contents, so an existing config.yml is
		// kept as it is.
		File config = new File(this.getDataFolder(), "config.yml");

		if (config.exists()) {
			getLogger().info("Found config.yml, not saving default config.");
		} else {
			getLogger().warning("No config.yml found! Saving default.");
			this.saveDefaultConfig();

			getLogger().info("config.yml successfully created.");
		}
	}

	public void onDisable() {
		PluginDescriptionFile pdf = getDescription();

		getLogger().info("Disabled " + pdf.getName() + " v" + pdf.getVersion());
	}

	/**
	 * Returns false only when the command name is not fake; every fake case replies and returns
	 * true, so Bukkit never adds its own usage text for it.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender s, Command cmd, String lbl, String[] args) {

		if (cmd.getName().equalsIgnoreCase("fake")) {

			if (args.length < 1) {
				// fake (no arguments)

				s.sendMessage(ChatColor.RED + "Usage: /fake <join|leave> [name]");

				return true;
			}

			if (args.length == 1) {
				// fake <join|leave>

				if (s instanceof Player) {
					// fake <join|leave> sent by a player

					Player p = (Player) s;

					// Example: with "&e%player% joined" and player Steve, the & codes become
					// colours first, then %player% becomes Steve.
					if (args[0].equalsIgnoreCase("join")) {
						// fake join

						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fake-join-message")).replace("%player%", p.getName()));

						/*
						 * Show joining player to Players.
						 */

						for (Player jp : this.getServer().getOnlinePlayers()) {
							jp.showPlayer(p);
						}

						return true;
					} else if (args[0].equalsIgnoreCase("leave")) {
						// fake leave

						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fake-leave-message")).replace("%player%", p.getName()));

						/*
						 * Hide leaving player from Players.
						 */

						for (Player lp : this.getServer().getOnlinePlayers()) {
							// Hiding covers every online player, the sender included; a later fake
							// join shows them again.
							lp.hidePlayer(p);
						}

						return true;
					} else {
						// Unknown action

						s.sendMessage(ChatColor.RED + "Usage: /fake <join|leave> [name]");

						return true;
					}

				} else {
					// Console must give a name

					s.sendMessage(ChatColor.RED + "Usage: /fake <join|leave> "
							+ ChatColor.GOLD + "[name]");

					return true;
				}

			} else if (args.length == 2) {
				// fake <join|leave> [name]

				if (args[0].equalsIgnoreCase("join")) {
					// fake join [name]

					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fake-join-message")).replace("%player%", args[1]));

					// No visibility changes here, so the name need not belong to an online player.
					return true;
				} else if (args[0].equalsIgnoreCase("leave")) {
					// fake leave [name]

					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fake-leave-message")).replace("%player%", args[1]));

					return true;
				} else {
					// Unknown action with a name

					s.sendMessage(ChatColor.RED + "Usage: /fake <join|leave> [name]");

					return true;
				}

			} else {
				// Too many arguments

				s.sendMessage(ChatColor.RED + "Usage: /fake <join|leave> [name]");

				return true;
			}

		}

		return false;
	}
}
