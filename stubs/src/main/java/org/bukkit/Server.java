// Stand-in for the Bukkit API (stubs/): the worlds and services the plug-ins reach through getServer().
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	/**
	 * A fixed pair of worlds, where a real server lists whichever worlds it has loaded.
	 */
	private final List<World> worlds = List.of(new World("world"), new World("world_nether"));

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender(){
		return console;
	}

	public List<World> getWorlds(){
		return worlds;
	}

	public World getWorld(String name){
		for (World world : worlds){
			if (world.getName().equals(name)){
				return world;
			}
		}
		return null;
	}
}
