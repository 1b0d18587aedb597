/*
 * Runs the FletchyFakeMessages plugin from target/classes inside the stub Bukkit server, with
 * Steve and Alex online, by feeding it console lines and comparing all printed output. Every run
 * builds a fresh server on the same temporary folder, so a config written or edited before a run
 * is the one that run reads.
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

class FletchyFakeMessagesTest {
	@TempDir
	File dir;

	String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(dir, new PrintStream(out), "Steve", "Alex");
		server.load(new File("target/classes"));
		server.run(new StringReader(lines));
		return out.toString();
	}

	static String all(String message) {
		// The broadcast reaches each player in the order given to the server, then the console,
		// which prints without a "[to …]" prefix.
		return "[to Steve] §e" + message + "\n[to Alex] §e" + message + "\n§e" + message + "\n";
	}

	@Test
	void leaveHidesAndJoinShowsThePlayer() throws Exception {
		assertEquals(all("Steve left the game.") + "Alex can no longer see Steve\n" + all("Steve joined the game.") + "Alex can see Steve\n",
				run("@Steve fake leave\n@Steve fake join"));
	}

	@Test
	void namedMessagesChangeNoVisibility() throws Exception {
		assertEquals(all("Bob joined the game.") + all("Bob left the game.") + all("Steve joined the game."),
				run("fake join Bob\n@Steve fake leave Bob\n@Steve fake join Steve"));
	}

	@Test
	void mistakesGetTheUsage() throws Exception {
		String usage = "§cUsage: /fake <join|leave> ";
		// A console `fake leave` with no name gets a usage with §6 (GOLD, the first of "6acf")
		// before [name]. `fakes` is no command, so the stub server replies with Unknown command.
		assertEquals(usage + "[name]\n[to Steve] " + usage + "[name]\n" + usage + "[name]\n" + usage + "§6[name]\nUnknown command.\n",
				run("fake\n@Steve fake dance\nfake join Bob now\nfake leave\nfakes"));
	}

	@Test
	void writesTheDefaultConfigOnceAndUsesAnEditedOne() throws Exception {
		run("");
		Path config = dir.toPath().resolve("FletchyFakeMessages/config.yml");
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config));
		Files.writeString(config, "fake-join-message: '&e%player% is back.'");
		assertEquals(all("Bob is back."), run("fake join Bob"));
	}
}
