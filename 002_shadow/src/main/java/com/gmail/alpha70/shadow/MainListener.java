/*
 * Sends a block's stored message to a player on that block, at most once per arrival. Each move
 * records the player's block key in the static location field, which the console commands use. The
 * message is sent if that key is in BlockMsg.Locations and the player's canDisplay flag is true or
 * absent. The flag is then set by whether this move changed block.
 */
package com.gmail.alpha70.shadow;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MainListener implements Listener {
	
	BlockMsg plugin;
	public static String location;
	
	
	public MainListener(BlockMsg instance){
		plugin = instance;
	}
	
	/**
	 * Per-player send flag; a missing entry counts as true.
	 */
	public static HashMap<Player, Boolean> canDisplay = new HashMap<Player, Boolean>();
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		
		Player player = event.getPlayer();	
		
		location = key(player);
		
		// A message goes out only when the previous move changed block, so steps and head turns
		// inside one block do not repeat it.
		if (BlockMsg.Locations.contains(location) && canDisplay.getOrDefault(player, true)){
			
			String message = plugin.getConfig().getString(location);
			// '&' colour codes become chat colours, so "&aHi" shows green.
			message = ChatColor.translateAlternateColorCodes('&', message);
			player.sendMessage(message);
		}
		
		// Compares block positions, not exact coordinates, so any move inside one block counts as
		// staying.
		if(event.getFrom().getBlock().getLocation().equals(event.getTo().getBlock().getLocation())){
			
			canDisplay.put(player, false);
			
		}else{
			
			canDisplay.put(player, true);
			
		}	        
    }
	
	/** The world string and the block X, Y and Z, each after a space: the config key of the block the player stands on. */
	static String key(Player player){
		return player.getWorld().toString() + " " + player.getLocation().getBlockX() + " " + player.getLocation().getBlockY() + " " + player.getLocation().getBlockZ();
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		
		Player player = event.getPlayer();
		
		plugin.getLogger().info("Adding: " + player.getDisplayName());
		canDisplay.put(player, true);
	}
	
	@EventHandler
	public void onPlayerExit(PlayerQuitEvent event){
		
		Player player = event.getPlayer();
		plugin.getLogger().info("Removing: " + player.getDisplayName());
		// Removes the quitting player so the map keeps no entry for them.
		canDisplay.remove(player);
	}
	
}
