/*
 * Stores chat messages in the plugin config, keyed by block position, and lets commands add one,
 * remove one or clear all. onEnable registers the listener, copies config defaults and caches the
 * top-level keys in the static Locations set, which the listener checks on every move. Each
 * command that changes the config saves it and then rebuilds Locations, so the listener sees the
 * change on the next move.
 */
package com.gmail.alpha70.shadow;

import java.util.Arrays;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockMsg extends JavaPlugin {
	
	/**
	 * Top-level config keys, each a block key built by MainListener.key; the set is replaced after
	 * each change, not edited in place.
	 */
	public static Set<String> Locations;
	
	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(new MainListener(this), this);
		getConfig().options().copyDefaults(true);
		// getKeys(false) returns only the top-level keys, which are the location strings.
		Locations = getConfig().getKeys(false);
		saveConfig();
	}
	
	@Override
	public void onDisable(){
		
		saveConfig();
	}
	
	@Override  
	public boolean onCommand(CommandSender sender, Command cmd, String commandLable, String[] args){
		
		// A player acts on the block they stand on; the console has no block, so it acts on the
		// last recorded player location.
		String senderLocation = sender instanceof Player ? MainListener.key((Player) sender) : MainListener.location;
		
		if (cmd.getName().equalsIgnoreCase("bmset")){
			
			// Save the message in the config under the sender's location
			if (this.getConfig().contains(senderLocation)){
				sender.sendMessage(ChatColor.RED + "There is already a Block Message at this Location");
			} else{
				// Example: args ["Hello", "&aworld"] becomes "[Hello, &aworld]", then "Hello
				// &aworld"; any bracket or comma the player typed is removed too.
				String msg = Arrays.toString(args);
				msg = msg.replace("[", "");
				msg = msg.replace("]", "");
				msg = msg.replace(",", "");
				this.getConfig().set(senderLocation, msg);
				this.saveConfig();
				Locations = this.getConfig().getKeys(false);
			}
			
			return true;
		} else if (cmd.getName().equalsIgnoreCase("bmdel")){
			
			if(!this.getConfig().contains(senderLocation)){
				sender.sendMessage(ChatColor.RED + "There is no Block Message at this Location");
			}else{
				// Setting a key to null deletes it from the config.
				this.getConfig().set(senderLocation, null);
				this.saveConfig();
				Locations = this.getConfig().getKeys(false);
			}
			
			return true;
		}else if(cmd.getName().equalsIgnoreCase("bmdelall")){
			
			if(!this.getConfig().contains(senderLocation)){
				sender.sendMessage(ChatColor.RED + "There is no Block Message at this Location");
			}else{
				for(String location : Locations){
					this.getConfig().set(location, null);
				}
				this.saveConfig();
				Locations = this.getConfig().getKeys(false);
			}
			
			return true;
		}
		// Returning false makes Bukkit show the command's usage text.
		return false; 
		
	}

}
