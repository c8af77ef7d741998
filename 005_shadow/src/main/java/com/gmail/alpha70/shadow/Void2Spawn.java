package com.gmail.alpha70.shadow;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class Void2Spawn extends JavaPlugin {
	@Override
	public void onEnable(){
		getLogger().info("Void2Spawn Starting!");
		
		// Set first so saveConfig writes any missing default keys to the file.
		getConfig().options().copyDefaults(true);
		
		getConfig().addDefault("LowestLevel", -5);
		getConfig().addDefault("ShowPermissionSet", false);
		getConfig().addDefault("ShowConsoleMsg", false);
		getConfig().addDefault("PermissionSet", "&4You do not have this permission!");
		getConfig().addDefault("ShowPermissionTp", false);
		getConfig().addDefault("PermissionTp", "&4lol you just died, %player% :p");
		// Defaults to the first world's spawn, in the format locationToString writes.
		getConfig().addDefault("Spawn", locationToString(getServer().getWorlds().get(0).getSpawnLocation()));
		
		saveConfig();
		getServer().getPluginManager().registerEvents(new Void2SpawnListener(this), this);
		getCommand("setvoidspawn").setExecutor(new Void2SpawnCommands(this));
	}
	@Override
	public void onDisable(){
		reloadConfig();
		saveConfig();
	}
	
	// Serialized as "world,x,y,z,yaw,0" with block coordinates; pitch is always stored as 0
	public String locationToString(Location l){
		return l.getWorld().getName() + "," + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + "," + l.getYaw() + "," + 0;
	}
	
	public Location returnLocation(String path){		
		String[] fields = getConfig().getString(path).split(",", 6);
		World world = getServer().getWorld(fields[0]);
		double x = Double.parseDouble(fields[1]);
		double y = Double.parseDouble(fields[2]);
		double z = Double.parseDouble(fields[3]);
		int yaw = (int) Double.parseDouble(fields[4]);
		int pitch = (int) Double.parseDouble(fields[5]);
		// Yaw and pitch are cut to whole degrees. Adding 0.5 centres on the block: x 10 becomes
		// 10.5.
		return new Location(world, x + 0.5, y, z + 0.5, yaw, pitch);
	}
}
