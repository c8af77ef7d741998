// Stand-in for the Bukkit API (stubs/): fired once the player is on the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player){
		super(player);
	}
}
