/*
 * Watches every player move. When the destination's block Y is below LowestLevel, players holding
 * void2spawn.tp are teleported to the stored Spawn location, and others may get the PermissionTp
 * message.
 */
package com.gmail.alpha70.shadow;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Void2SpawnListener implements Listener{
	private FileConfiguration config;
	private Void2Spawn plugin;
	public Void2SpawnListener(Void2Spawn plugin){
		this.plugin = plugin;
		config = plugin.getConfig();
	}
	
	@EventHandler
	public void onPlayerFall(PlayerMoveEvent event){		
		Player player = event.getPlayer();
		// For example, with LowestLevel -5, a move to Y -5.2 gives block Y -6 and triggers the
		// teleport.
		int toY = event.getTo().getBlockY();
			
		if (toY < config.getInt("LowestLevel")){
			if (player.hasPermission("void2spawn.tp")){					
				// Resetting the fall distance before teleporting keeps the distance built up in
				// the void from causing damage after arrival.
				player.setFallDistance(0);
				player.teleport(plugin.returnLocation("Spawn"));
				if (config.getBoolean("ShowConsoleMsg", false)){
					plugin.getLogger().info(player.getName() + " Fell out of the world and was saved");
				}				
			} else {	
				if (config.getBoolean("ShowPermissionTp")){
					String msg = config.getString("PermissionTp");
					msg = msg.replace("%player%", player.getDisplayName());
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					player.sendMessage(msg);
				}
				
			}
		}
	}
}
