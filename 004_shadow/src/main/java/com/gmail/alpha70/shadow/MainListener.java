/*
 * Sends a configured chat message to a player standing on a block whose key is listed in
 * BlockMsg.Locations. Each movement event builds the key, reads the text under
 * "Location.<key>.message" in the config, and checks a per-player flag in the static canDisplay
 * map to limit repeats. Joining sets a player's flag, and quitting removes the player's entry.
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
	
    public static String location;
    /**
     * Shared by all instances; true means the next move on a listed block may send its message.
     */
    public static HashMap<Player, Boolean> canDisplay = new HashMap<Player, Boolean>();
    BlockMsg plugin;

    public MainListener(BlockMsg instance) {	
        plugin = instance;
    }
    
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        location = key(player);

        if (BlockMsg.Locations.contains(location)) {
        	
        	// A player with no entry yet is treated as allowed.
        	if(canDisplay.get(player) == null){
                canDisplay.put(player, true); //Sets display to true if empty.
            }
        	
        	if (canDisplay.get(player)){
        		
        		String message = plugin.getConfig().getString("Location." + location + ".message"); //Gets string from config
                // Turns &-prefixed codes from the config into chat colour codes.
                message = ChatColor.translateAlternateColorCodes('&', message);
                player.sendMessage(message);	    
        	}
        	
        }   
        // Moves within one block, such as turning or small steps, clear the flag, so later moves
        // inside that block stay silent; crossing into another block sets it again.
        if (event.getFrom().getBlock().getLocation().equals(event.getTo().getBlock().getLocation())) {
            canDisplay.put(player, false);
          }  else {
                canDisplay.put(player, true);
        }
    }
    
    /** The world string and the block X, Y and Z, each after a space: the key BlockMsgCommands stores a message under. For example, 10, 64, -5 gives "... 10 64 -5". */
    static String key(Player player) {
        return player.getWorld().toString() + " " + player.getLocation().getBlockX() 
        		+ " " + player.getLocation().getBlockY() + " " + player.getLocation().getBlockZ();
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
    	// Dropping the entry keeps the map from holding players who have left.
    	canDisplay.remove(player); 	
    }
}
