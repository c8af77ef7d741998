/*
 * Runs the dn command. It first checks permission, then acts on the player's current world or,
 * from any non-player sender, on the world named in the second argument. start schedules a
 * repeating DiscoNightTask and records its task id under the world name. stop cancels that id and
 * removes the entry, so each world has at most one task from this executor. It returns false only
 * for another command name or an unknown first argument.
 */
package com.gmail.alpha70.shadow;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscoNightCommands implements CommandExecutor {
	private DiscoNight plugin;
	/**
	 * Maps World.getName() to a scheduler task id. Both branches key by the world's own name, so
	 * console input in any case finds the same entry.
	 */
	private HashMap<String, Integer> runningTasks = new HashMap<String, Integer>();
	public DiscoNightCommands(DiscoNight discoNight) {
		plugin = discoNight;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if(cmd.getName().equalsIgnoreCase("dn")){
			// Senders without disconight.all get the configured message, or nothing when
			// ShowPermissionMessages is false. For example, "&4No %player%..." for Steve becomes
			// dark red "No Steve, you can not do this".
			if(!sender.hasPermission("disconight.all")){
				if(plugin.getConfig().getBoolean("ShowPermissionMessages")){
					String msg =(plugin.getConfig().getString("Permission"));
					msg = msg.replace("%player%", sender.getName());
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					sender.sendMessage(msg);
					return true;
				}else{
					return true;
				}
			}else{
				if(sender instanceof Player){
					if(args.length ==0){
						sender.sendMessage(ChatColor.GOLD + "------Commands------");
						sender.sendMessage(ChatColor.GOLD +"/dn start: stars a disco night");
						sender.sendMessage(ChatColor.GOLD +"/dn stop: stops the disco");
						return true;
					}else{
						if(args[0].equalsIgnoreCase("start")){
							final Player player = (Player)sender;
							// This guard stops a second start in the same world from scheduling a
							// second task whose id would overwrite the first.
							if(!runningTasks.containsKey(player.getWorld().getName())){
								DiscoNightTask t = new DiscoNightTask(plugin, player.getWorld());
								// A delay of 0 runs the first step on the next tick. TicksBetween
								// is read at each start, so a changed value affects only later
								// starts.
								int task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, t, 0,plugin.getConfig().getLong("TicksBetween"));
								runningTasks.put(player.getWorld().getName(), task);
								sender.sendMessage("Disco Night has started");
								return true;
							}else{
								sender.sendMessage("Disco Night is already running in this world!");
								return true;
							}
						}else{
							if(args[0].equalsIgnoreCase("stop")){
								final Player player = (Player)sender;
								if(runningTasks.containsKey(player.getWorld().getName())){
									// The task is cancelled before its entry is removed, so the id
									// is still known when it is passed to the scheduler.
									plugin.getServer().getScheduler().cancelTask(runningTasks.get(player.getWorld().getName()));
									sender.sendMessage("Disco Night stoped");
									runningTasks.remove(player.getWorld().getName());
									return true;
								}else{
									sender.sendMessage("No Disco Night to stop");
									return true;
								}
							}
						}
					}
				}else{
					// Non-player output goes through Logger to the server console, not back to the
					// sender.
					if(args.length ==0){
						Logger.info(ChatColor.GOLD +"------Commands------");
						Logger.info(ChatColor.GOLD + "/dn start [world Name]: stars a disco night");
						Logger.info(ChatColor.GOLD + "/dn stop [world Name]: stops the disco");
						return true;
					}else{
						if(args[0].equalsIgnoreCase("start")){							
							// Exactly two arguments are needed. Any other count prints the usage
							// hint.
							if(args.length ==2){
								// The first world whose name matches case-insensitively decides
								// the result. If the loop finishes with no match, the sender is
								// told no such world exists.
								for(World world : plugin.getServer().getWorlds()){
									if(world.getName().equalsIgnoreCase((args[1]))){
										if(!runningTasks.containsKey(world.getName())){
											DiscoNightTask t = new DiscoNightTask(plugin, world);
											int task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, t, 0,plugin.getConfig().getLong("TicksBetween"));
											runningTasks.put(world.getName(), task);
											Logger.info(ChatColor.GREEN +"Disco Night has started");
											return true;
										}else{
											Logger.info(ChatColor.RED +"Disco Night is already running in this world!");
											return true;
										}
									}
								}
								Logger.info(ChatColor.RED +"No World By That Name!");
								return true;
							}else{
								Logger.info(ChatColor.RED+"Arguments Wrong Plese Type \"dn\" for help!");
								return true;
							}
						}else{
							if(args[0].equalsIgnoreCase("stop")){
								if(args.length ==2){
									for(World world : plugin.getServer().getWorlds()){
										if(world.getName().equalsIgnoreCase((args[1]))){
											if(runningTasks.containsKey(world.getName())){
												plugin.getServer().getScheduler().cancelTask(runningTasks.get(world.getName()));
												Logger.info(ChatColor.AQUA + "Disco Night stoped");
												runningTasks.remove(world.getName());
												return true;
											}else{
												Logger.info(ChatColor.RED+"No Disco Night to stop in " + world.getName());
												return true;
											}
										}
									}
									Logger.info(ChatColor.RED +"No World By That Name!");
									return true;
								}else{
									Logger.info(ChatColor.RED+"Arguments Wrong Plese Type \"dn\" for help!");
									return true;
								}
							}
						}
					}
				}
			}
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}




}
