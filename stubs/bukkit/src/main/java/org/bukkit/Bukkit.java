// Stand-in for Bukkit's static entry point.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static void broadcastMessage(String message) {
		server.broadcast(message);
	}
}
