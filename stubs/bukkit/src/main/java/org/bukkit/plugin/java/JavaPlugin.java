// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Path configFile;
	private Configuration config;

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		configFile = dataFolder.toPath().resolve("config.yml");
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Configuration getConfig() {
		return config;
	}

	public void reloadConfig() {
		config = new Configuration();
		try {
			// Jar defaults are merged into the values, so saveConfig writes them too. Bukkit keeps
			// them as defaults and writes them only with copyDefaults.
			config.values.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
			if (Files.exists(configFile)) {
				config.values.putAll(new Yaml().load(Files.readString(configFile)));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveConfig() {
		try {
			dataFolder.mkdirs();
			Files.writeString(configFile, new Yaml().dumpAsMap(config.values));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveDefaultConfig() {
		if (!Files.exists(configFile)) {
			saveConfig();
		}
	}

	public static class Configuration {
		private final Map<String, Object> values = new LinkedHashMap<>();

		public String getString(String path) {
			// A missing key gives the text "null" here, where Bukkit returns null.
			return String.valueOf(values.get(path));
		}

		public void set(String path, Object value) {
			values.put(path, value);
		}
	}
}
