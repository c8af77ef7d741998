/*
 * Handles the "bm" chat command for players, which creates, edits, lists and deletes messages tied
 * to block positions. Each message is stored in the plugin config under "Location.<key>", where
 * the key comes from the player's current position via MainListener.key. Every change is saved to
 * disk at once. After a change, the plugin's cached Locations key set is rebuilt from the config,
 * so later list and delall calls see current entries.
 */
package com.gmail.alpha70.shadow;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for the "bm" command. The first argument selects the subcommand, and later arguments
 * carry the message text or confirmation.
 */
public class BlockMsgCommands implements CommandExecutor {
	BlockMsg plugin;
	/**
	 * Overwritten on every call with the player who sent the command, so its value only holds for
	 * the current invocation.
	 */
	Player player;
	static String permmessage;

	public BlockMsgCommands(BlockMsg main) {
		this.plugin = main;
	}

	/**
	 * Returns true for any recognized subcommand, even when the sender lacks permission and sees
	 * nothing. Returns false only for an unknown subcommand.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLable, String[] args) {
		// Console and other non-player senders have no position to key on, so they are turned away
		// with a log line.
		if (!(sender instanceof Player)) {
			plugin.getLogger().info("You must be a player to use this command!");
			return true;
		}
		player = (Player) sender;
		// Every subcommand below reads or writes config entries under "Location." plus this key.
		String senderLocation = MainListener.key(player);
		// Handling the no-argument case first ensures args[0] exists in every later branch.
		if (cmd.getName().equalsIgnoreCase("bm") && args.length == 0) {
			if (sender.hasPermission("blockmsg.help")){
				sender.sendMessage(ChatColor.GOLD + "Block Message Help");
				sender.sendMessage(ChatColor.BLACK + "--------------------------------------");
				sender.sendMessage(" ");
				sender.sendMessage(ChatColor.GOLD + "bm: Shows the Block Message help");
				sender.sendMessage(ChatColor.GOLD + "bm list: Shows a list of all current Block Messages");
				sender.sendMessage(ChatColor.GOLD + "bm del: Delete a Block Message");
				sender.sendMessage(ChatColor.GOLD + "bm msg [message]: Change a currently set message");
				sender.sendMessage(ChatColor.GOLD + "bm set [message]: Set a position to play a message");
				sender.sendMessage(ChatColor.RED + "bm delall [confirm]: Delete all Block Messages");
				sender.sendMessage(ChatColor.RED + "bm creator: Show the creator of the Block Message");
			}
			return true;
		} else if (args[0].equalsIgnoreCase("set")) {
			if (sender.hasPermission("blockmsg.set")){
				if (!plugin.getConfig().contains("Location." + senderLocation)) {
					String msg = "";
					// Joins the arguments after "set" with a trailing space each; "/bm set hello
					// world" stores "hello world ". With no text, an empty message is stored.
					for (int i = 1; i < args.length; i++) {
						msg += args[i] + " ";
					}
					plugin.getConfig().set("Location." + senderLocation + ".message", msg);
					plugin.getConfig().set("Location." + senderLocation + ".creator", player.getDisplayName());
					plugin.getConfig().set("Location." + senderLocation + ".X", player.getLocation().getBlockX());
					plugin.getConfig().set("Location." + senderLocation + ".Y", player.getLocation().getBlockY());
					plugin.getConfig().set("Location." + senderLocation + ".Z", player.getLocation().getBlockZ());
					// The world is stored as the World object's toString form, not as its name.
					plugin.getConfig().set("Location." + senderLocation + ".world", player.getLocation().getWorld().toString());
					plugin.saveConfig();
					// Rebuilds the cached top-level key set after saving, so the new entry appears
					// in list and delall.
					plugin.Locations = plugin.getConfig().getConfigurationSection("Location").getKeys(false);
					sender.sendMessage(ChatColor.GOLD + "Successfully set the message: " + msg);
				} else {
					sender.sendMessage(ChatColor.RED + "There is already a Block Message at this Location");
				}
			}
			return true;
		} else if (args[0].equalsIgnoreCase("del")) {
			if (sender.hasPermission("blockmsg.del")){
				if (!plugin.getConfig().getConfigurationSection("Location").contains(senderLocation)) {
					sender.sendMessage(ChatColor.RED + "There is no Block Message at this Location");
				} else {
					plugin.getLogger().info(sender.getName() + " Has deleted Block Message: " + senderLocation + " with the message: " + plugin.getConfig().get("Location." + senderLocation + ".message"));
					// Setting the section path to null removes the whole entry, including its
					// message, creator and coordinates.
					plugin.getConfig().set("Location." + senderLocation, null);
					plugin.saveConfig();
					plugin.Locations = plugin.getConfig().getConfigurationSection("Location").getKeys(false);
					sender.sendMessage(ChatColor.RED + "Successfully deleted the message at: " + senderLocation);
				}
			}
			return true;
		} else if (args[0].equalsIgnoreCase("msg")) {
			if (sender.hasPermission("blockmsg.msg")){
				if (plugin.getConfig().contains("Location." + senderLocation)) {
					String msg = "";
					for (int i = 1; i < args.length; i++) {
						msg += args[i] + " ";
					}
					plugin.getConfig().set("Location." + senderLocation + ".message", msg);
					// Editing a message also replaces the stored creator with the editor's display
					// name.
					plugin.getConfig().getConfigurationSection("Location").set(senderLocation + ".creator", player.getDisplayName());
					plugin.saveConfig();
					plugin.Locations = plugin.getConfig().getConfigurationSection("Location").getKeys(false);
					sender.sendMessage(ChatColor.GOLD + "Successfully changed the message to: " + " " + msg);
				} else {
					sender.sendMessage(ChatColor.RED + "There is no Block Message at this Location");
				}
			}
			return true;
		} else if (args[0].equalsIgnoreCase("delall")) {
			if (sender.hasPermission("blockmsg.delall")){
				// With no confirmation word, args[1] is out of bounds, and the catch shows the
				// usage hint. Any word other than "yes" does nothing.
				try {
					if (args[1].equalsIgnoreCase("yes")) {
						for (String location : plugin.Locations) {
							plugin.getLogger().info(sender.getName() + "Has deleted Block Message: " + location + " with the message: " + plugin.getConfig().get("Location." + location + ".message"));
							// Deletion works key by key from the cached set, and each removal is
							// logged with its old message first.
							plugin.getConfig().getConfigurationSection("Location").set(location, null);
							plugin.saveConfig();
							plugin.Locations = plugin.getConfig().getConfigurationSection("Location").getKeys(false);
						}
						sender.sendMessage(ChatColor.RED + "Successfully deleted all messages.");
					}
				} catch (Exception e) {
					sender.sendMessage("Correct Usege: /bm delall [confirm (yes)]");
				}
			}
			return true;
		} else if (args[0].equalsIgnoreCase("list")){
			if (sender.hasPermission("blockmsg.list")){
				sender.sendMessage(ChatColor.GREEN + "Block Messages");
				sender.sendMessage(ChatColor.BLACK + "--------------------------------------");
				// Keys come from the cached set, while each message is read live from the config.
				for (String location : plugin.Locations) {
					sender.sendMessage(ChatColor.GOLD + location + ": " + plugin.getConfig().get("Location." + location + ".message"));
				}
			}
			return true;
		} else if (args[0].equalsIgnoreCase("creator")) {
			// Existence is checked before permission, so a sender without permission still sees
			// the "no message" reply.
			if (!plugin.getConfig().contains("Location." + senderLocation)) {
				sender.sendMessage(ChatColor.RED + "There is no Block Message at this Location");
			} else {
				if (sender.hasPermission("blockmsg.creator")) {
					sender.sendMessage(ChatColor.GREEN + "Creator is: " +plugin.getConfig().getString("Location." + senderLocation + ".creator"));
				}
			}
			return true;
		} else	{
			return false;
		}
	}
}
