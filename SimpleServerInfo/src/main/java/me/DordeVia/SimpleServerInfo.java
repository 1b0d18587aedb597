/*
 * Bukkit plugin that starts Metrics, makes sure a config.yml exists on enable, and handles three
 * commands that share the ServerName and ServerIP config keys. /ssedit writes and saves those
 * keys, /ssi rereads the file from disk, and /serverinfo reads them on each call. Each command
 * checks its own permission node before acting.
 */
package me.DordeVia;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleServerInfo extends JavaPlugin {
    @Override
    public void onEnable() {
    	// If Metrics fails with an IOException, only a message is printed and enabling continues.
    	try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            System.out.println("Error Submitting stats!");
        }
    	getLogger().info("Enabled " + getDescription().getName() + " v" + getDescription().getVersion());
    	File config = new File(this.getDataFolder(), "config.yml");
    	// The default config is saved only when the file is missing, so an existing config.yml
    	// with edited values is left untouched.
    	if (config.exists()) {
    		getLogger().info("Found config.yml, not saving default config.");
    		} else {
    		getLogger().warning("No config.yml found! Saving default.");
    		this.saveDefaultConfig();
    		getLogger().info("config.yml successfully created.");
    	}
    }

	@Override
    public void onDisable() {
    	getLogger().info("Disabled SimpleServerInfo");
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("serverinfo")) {
			if(sender.hasPermission("SimpleServerInfo.serverinfo")) {
					// Any argument makes the command fail, and returning false lets Bukkit show
					// the command's usage text.
					if (args.length > 0) {
						sender.sendMessage(ChatColor.RED + "Too many arguments!");
						return false;
					}
					if (args.length == 0) {
						sender.sendMessage(ChatColor.GREEN + "[ServerInfo] " + ChatColor.WHITE + "Server Information:");
						sender.sendMessage(ChatColor.GREEN + "[ServerInfo] " + ChatColor.WHITE + "Server Name: " + this.getConfig().getString("ServerName"));
						sender.sendMessage(ChatColor.GREEN + "[ServerInfo] " + ChatColor.WHITE + "Server IP: " + this.getConfig().getString("ServerIP"));
						return true;
					}
			} else {
				sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to perform that command.");
			}
		} else if(cmd.getName().equalsIgnoreCase("ssi")) {
			if(sender.hasPermission("SimpleServerInfo.reload")) {
				if (args.length == 0) {
					// Rereads config.yml so edits made by hand on disk show up in /serverinfo
					// without a restart.
					this.reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "[SimpleServerInfo] " + ChatColor.WHITE + "Config Reloaded.");
					return true;
				}
				if (args.length > 0) {
					sender.sendMessage(ChatColor.RED + "Too many arguments!");
					return false;
				} 
			} else {
				sender.sendMessage(ChatColor.RED + "Sorry, but you don't have permission to perform that command.");
			}
		} else if (cmd.getName().equalsIgnoreCase("ssedit")) {
			if (sender.hasPermission("SimpleServerInfo.edit")) {
				// With no arguments the help text is sent, but no return follows, so control
				// reaches the final return false.
				if (args.length == 0) {
					sender.sendMessage(ChatColor.GREEN + "[SimpleServerInfo] " + ChatColor.WHITE + "Changes the Server Name/IP sent to players when they do /serverinfo or /si.");
					sender.sendMessage(ChatColor.GREEN + "[SimpleServerInfo] " + ChatColor.WHITE + "Usage: /ssedit <Name> <IP>");
					sender.sendMessage(ChatColor.GREEN + "[SimpleServerInfo] " + ChatColor.WHITE + "Permission: SimpleServerInfo.edit");
				} if (args.length == 1) {
					this.getConfig().set("ServerName", args[0]);
					this.saveConfig();
					sender.sendMessage(ChatColor.GREEN + "[SimpleServerInfo] " + ChatColor.WHITE + "Set Server Name to " + args[0] + ".");
					return true;
				} if (args.length == 2) {
					this.getConfig().set("ServerName", args[0]);
					this.getConfig().set("ServerIP", args[1]);
					this.saveConfig();
					sender.sendMessage(ChatColor.GREEN + "[SimpleServerInfo] " + ChatColor.WHITE + "Set Server Name to " + args[0] + " and Server IP to " + args[1] + ".");
					return true;
				}
			}
			// This check sits outside the permission test, so any sender passing three or more
			// arguments gets this message.
			if (args.length > 2) {
				sender.sendMessage(ChatColor.RED + "Too many arguments!");
				return false;
			}
		}
		return false;
	}
}
