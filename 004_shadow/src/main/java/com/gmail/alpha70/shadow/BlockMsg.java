package com.gmail.alpha70.shadow;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class BlockMsg extends JavaPlugin {
	
	/**
	 * Cached keys of the "Location" section, one per block that holds a message. BlockMsgCommands
	 * reassigns it after every change so the listener sees it.
	 */
	public static Set<String> Locations;
	
	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(new MainListener(this), this);
		getCommand("bm").setExecutor(new BlockMsgCommands(this));
		// A fresh server has no config file; the commands read the "Location" section, so it is
		// added empty where it is missing.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("Location", new HashMap<String, Object>());
		Locations = getConfig().getConfigurationSection("Location").getKeys(false);
		saveConfig();
	}
	
	@Override
	public void onDisable(){
		
		saveConfig();
	}
}
