package com.gmail.alpha70.shadow;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * This class has all the listener code needed for plugin trigger messages
 * 
 */
public class SuperListener implements Listener {
	

	Location blockpos;
	static Location playerpos;
	HashMap<String, Boolean> wasOff = new HashMap<String, Boolean>();
	

	//Player stepping onto a trigger code
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
	    Player player = event.getPlayer();
	    // Using the block's location makes every point inside one block match the same stored key.
	    playerpos = player.getLocation().getBlock().getLocation();
	    //check if in hash map and if the player has stepped off the trigger block
	    if(BlockMsg.locations.containsKey(playerpos) && wasOff.getOrDefault(player.getName(), true)) {
	    	wasOff.put(player.getName(), false);
	    	player.sendMessage(BlockMsg.locations.get(playerpos));
	    }
	    //check if the player has moved off the trigger block
	    if (!event.getTo().getBlock().equals(event.getFrom().getBlock())) {
	    	wasOff.put(player.getName(), true);
	    }
	}
	//Adds player when they login
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// Starting true lets the first trigger block a player reaches fire.
		wasOff.put(player.getName(), true);
		System.out.println("[BlockMsg] Adding: " + player.getDisplayName());
	}
	//removes player when they quit
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
	    Player player = event.getPlayer();
	    wasOff.remove(player.getName());
	    System.out.println("[BlockMsg] Removeing: " + player.getDisplayName());
	}

}
