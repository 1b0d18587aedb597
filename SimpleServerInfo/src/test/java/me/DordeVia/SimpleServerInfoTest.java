/*
 * Runs the SimpleServerInfo plugin from target/classes in the stub Bukkit server, with Steve as a
 * plain player and Alex as an operator. Each start() makes a new server on the same temporary
 * folder, so a later server reads what an earlier one saved. One output buffer is shared and
 * cleared per run, so each assertion sees only that run's lines.
 */
package me.DordeVia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleServerInfoTest {
	@TempDir
	Path dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	Server start() throws Exception {
		// The leading "+" makes Alex an operator; Steve has no operator rights.
		Server server = new Server(dir.toFile(), new PrintStream(out), "Steve", "+Alex");
		server.load(new File("target/classes"));
		return server;
	}

	String run(Server server, String lines) throws Exception {
		out.reset();
		server.run(new StringReader(lines));
		return out.toString();
	}

	static String info(String to, String name, String ip) {
		String say = to + "§a[ServerInfo] §f";
		return say + "Server Information:\n" + say + "Server Name: " + name + "\n" + say + "Server IP: " + ip + "\n";
	}

	@Test
	void writesTheDefaultConfigAndShowsItToAnyPlayer() throws Exception {
		// The si alias answers a non-operator. An extra argument gets an error and then the usage
		// from plugin.yml, with <command> replaced by the typed label.
		assertEquals(info("[to Steve] ", "My Server", "localhost") + "§cToo many arguments!\n/serverinfo\n", run(start(), "@Steve si\nserverinfo now"));
		assertEquals("ServerName: My Server\nServerIP: localhost\n", Files.readString(dir.resolve("SimpleServerInfo/config.yml")));
	}

	@Test
	void sseditSavesTheNameAndIp() throws Exception {
		assertEquals("""
				§a[SimpleServerInfo] §fSet Server Name to Hub and Server IP to hub.example.
				§a[SimpleServerInfo] §fSet Server Name to Lobby.
				§cToo many arguments!
				/ssedit <Name> <IP>
				§a[SimpleServerInfo] §fChanges the Server Name/IP sent to players when they do /serverinfo or /si.
				§a[SimpleServerInfo] §fUsage: /ssedit <Name> <IP>
				§a[SimpleServerInfo] §fPermission: SimpleServerInfo.edit
				/ssedit <Name> <IP>
				""", run(start(), "ssedit Hub hub.example\nssedit Lobby\nssedit a b c\nssedit"));
		// The second server reads the file the first one saved. `ssedit Lobby` changed only the
		// name, so the IP stays hub.example.
		assertEquals(info("", "Lobby", "hub.example"), run(start(), "serverinfo"));
	}

	@Test
	void ssiRereadsTheFileForOperatorsOnly() throws Exception {
		Server server = start();
		// The file changes after start, so the new name shows only after Alex's ssi. The missing
		// ServerIP falls back to localhost because the stub's reloadConfig lays the file over the
		// jar's config.yml. The usage that follows Steve's refusal means onCommand returned false.
		Files.writeString(dir.resolve("SimpleServerInfo/config.yml"), "ServerName: Edited");
		assertEquals("""
				§cToo many arguments!
				/ssi
				[to Steve] §cSorry, but you don't have permission to perform that command.
				[to Steve] /ssi
				[to Alex] §a[SimpleServerInfo] §fConfig Reloaded.
				""" + info("[to Alex] ", "Edited", "localhost"), run(server, "ssi now\n@Steve ssi\n@Alex ssi\n@Alex serverinfo"));
	}
}
