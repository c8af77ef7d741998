// Stand-in for the Bukkit API (stubs/): an operator holds every permission, another player none.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private Location location;
	private float fallDistance;

	public Player(String name, Location location, boolean op){
		this.name = name;
		this.location = location;
		this.op = op;
	}

	@Override
	public void sendMessage(String message){
		System.out.println("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission){
		// Ignores the permission name: operators pass every check and others none, where Bukkit
		// checks each permission's own settings and defaults.
		return op;
	}

	@Override
	public String getName(){
		return name;
	}

	public String getDisplayName(){
		return name;
	}

	public boolean isOp(){
		return op;
	}

	public World getWorld(){
		return location.getWorld();
	}

	public Location getLocation(){
		return location;
	}

	public void teleport(Location location){
		this.location = location;
	}

	public float getFallDistance(){
		return fallDistance;
	}

	public void setFallDistance(float fallDistance){
		this.fallDistance = fallDistance;
	}
}
