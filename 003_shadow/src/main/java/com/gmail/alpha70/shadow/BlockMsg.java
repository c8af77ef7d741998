package com.gmail.alpha70.shadow;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class contains all the main code for BlockMsg
 * 
 */
public class BlockMsg extends JavaPlugin {
	
	String warning = "BlockMsg is still in Alpha and so it curently has no way to save if the server stops";
	/**
	 * Static so SuperListener can read it; held only in memory, so it is empty after every
	 * restart.
	 */
	static HashMap<Location,String> locations = new HashMap<Location,String>();
	
	public void onEnable(){  
		//Register the main code to listen
		getServer().getPluginManager().registerEvents(new SuperListener(), this);
		getLogger().info("BlockMsg has started");
		getLogger().warning(warning);
	}  
	public void onDisable(){  

	}  
	/**
	 * All comands used by this plugin
	 * 
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){  
		//a player acts on their own block, the console on the last moved player's
		Location senderpos = sender instanceof Player ? ((Player) sender).getLocation().getBlock().getLocation() : SuperListener.playerpos;
		//set command
		if (cmd.getName().equalsIgnoreCase("bmset")) {
			// Returning false makes Bukkit show the command's usage text.
			if (args.length < 1) {
				return false;
			} else {
				//set message
				String msg = Arrays.toString(args);
				// Arrays.toString gives "[Hi, there]" for {"Hi","there"}; dropping brackets and
				// commas leaves "Hi there", and commas typed in the message are dropped too.
				msg = msg.replace("[", "");
				msg = msg.replace("]", "");
				msg = msg.replace(",", "");
				//add message and position to HashMap
				locations.put(senderpos, msg);
				return true;
			}
		//delete command
		} else if(cmd.getName().equalsIgnoreCase("bmdel")) {
			if (args.length == 0) {
				locations.remove(senderpos);
				return true;
			} else {
				return false;
			}
		//deleteall command
		} else if(cmd.getName().equalsIgnoreCase("bmdelall")) {
			if (args.length == 0) {
				locations.clear();
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}  
}
