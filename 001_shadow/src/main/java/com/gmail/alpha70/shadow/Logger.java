/*
 * Sends messages to the server console prefixed with the plugin's name, using the plugin set by
 * the constructor.
 */
package com.gmail.alpha70.shadow;

public class Logger {
	private static DiscoNight plugin;
	public Logger(DiscoNight discoNight) {
		plugin = discoNight;
	}

	public static void info(String string) {
		plugin.getServer().getConsoleSender().sendMessage("["+plugin.getName()+"] " + string);

	}
}
