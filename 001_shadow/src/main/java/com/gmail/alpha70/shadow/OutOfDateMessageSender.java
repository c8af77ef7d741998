/*
 * Registered only when the update check finds a newer release. On every join it tells operators
 * the plugin is out of date and keeps no state.
 */
package com.gmail.alpha70.shadow;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OutOfDateMessageSender implements Listener {

	@EventHandler
	public static void onAdminJoin(PlayerJoinEvent event){
		final Player player = event.getPlayer();
		// Update Message
		if(player.isOp()){
			player.sendMessage("[DiscoNight]" + ChatColor.DARK_RED + " is out of date! Please download the new version!");
		}
	}
}
