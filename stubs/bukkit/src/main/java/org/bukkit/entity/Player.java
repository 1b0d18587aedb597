// Stand-in for Bukkit's online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void showPlayer(Player player);

	void hidePlayer(Player player);
}
