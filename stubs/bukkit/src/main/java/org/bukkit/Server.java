// Stand-in for the Bukkit server: loads plugins/*.jar and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Map<String, Object>> permissions = new LinkedHashMap<>();
	private final CommandSender console = new Sender("CONSOLE", true);
	private final File folder;
	private final PrintStream out;

	public Server(File folder, PrintStream out, String... names) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		for (String name : names) {
			OnlinePlayer player = new OnlinePlayer(name.replaceFirst("^\\+", ""), name.startsWith("+"));
			players.put(player.name, player);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out, args);
		for (File jar : server.folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		server.run(new InputStreamReader(System.in));
	}

	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, name));
		((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((label, properties) -> {
			Command command = new Command(label, (String) properties.get("usage"), plugin);
			commands.put(label, command);
			for (String alias : (List<String>) properties.getOrDefault("aliases", List.of())) {
				commands.put(alias, command);
			}
		});
		permissions.putAll((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void run(Reader reader) throws Exception {
		BufferedReader in = new BufferedReader(reader);
		for (String line; (line = in.readLine()) != null;) {
			CommandSender sender = console;
			if (line.startsWith("@")) {
				String name = line.split("\\s")[0];
				sender = players.get(name.substring(1));
				line = line.substring(name.length());
			}
			String[] words = line.trim().split("\\s+");
			// The lookup is case-sensitive, unlike Bukkit's command map, which lowercases the
			// label first.
			Command command = commands.get(words[0]);
			if (sender == null) {
				out.println("That player is not online.");
			} else if (command == null) {
				sender.sendMessage("Unknown command.");
			} else {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	void broadcast(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/**
	 * Returns an Iterable here, while Bukkit's getOnlinePlayers returns a Collection.
	 */
	public Iterable<Player> getOnlinePlayers() {
		return players.values();
	}

	private class Sender implements CommandSender {
		final String name;
		final boolean op;

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			out.println(message);
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String permission) {
			// Operators get every permission here, even one declared with default false, which
			// Bukkit denies them. Only a boolean true default grants a non-operator, so a "not op"
			// default does not.
			return op || Boolean.TRUE.equals(permissions.getOrDefault(permission, Map.of()).get("default"));
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, boolean op) {
			super(name, op);
		}

		public void sendMessage(String message) {
			super.sendMessage("[to " + name + "] " + message);
		}

		public void showPlayer(Player player) {
			if (player != this) {
				out.println(name + " can see " + player.getName());
			}
		}

		public void hidePlayer(Player player) {
			if (player != this) {
				out.println(name + " can no longer see " + player.getName());
			}
		}
	}
}
