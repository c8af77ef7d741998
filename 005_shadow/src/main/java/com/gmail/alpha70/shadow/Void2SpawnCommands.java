/*
 * Handles /setvoidspawn from players. With void2spawn.set, it stores the sender's current location
 * under Spawn through locationToString and saves the config. Without it, it may send the
 * PermissionSet text with %player% replaced and & colour codes translated.
 */
package com.gmail.alpha70.shadow;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Void2SpawnCommands implements CommandExecutor{
	private Void2Spawn plugin;
	
	public Void2SpawnCommands(Void2Spawn plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLable, String[] arg) {
		
		if (sender instanceof Player){			
			Player player = (Player) sender;			
			if (cmd.getName().equalsIgnoreCase("setvoidspawn")){				
				if (sender.hasPermission("void2spawn.set")){
					plugin.getConfig().set("Spawn", plugin.locationToString(player.getLocation()));
					sender.sendMessage("void spawn set");
					plugin.saveConfig();
					return true;
				}
				else if (plugin.getConfig().getBoolean("ShowPermissionSet")){
					String msg = plugin.getConfig().getString("PermissionSet");
					msg = msg.replace("%player%", player.getDisplayName());
					msg = ChatColor.translateAlternateColorCodes('&',  msg);
					sender.sendMessage(msg);
					return true;
				}
				// Returning true even when no message is shown stops the server from printing the
				// command's usage text.
				return true;	
			}			
		} else {
			// Console senders get their answer in the plugin log, not as a reply.
			plugin.getLogger().info("You must be a player to use this command!");
			return true;
		}
		
		return false;
	}
}
