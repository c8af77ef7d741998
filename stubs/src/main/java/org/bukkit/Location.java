// Stand-in for the Bukkit API (stubs/): equal by world and coordinates.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private final double x, y, z;
	private final float yaw;

	/** The pitch is not kept: no part reads it. */
	public Location(World world, double x, double y, double z, float yaw, float pitch){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public World getWorld(){
		return world;
	}

	public int getBlockX(){
		return (int) Math.floor(x);
	}

	public int getBlockY(){
		return (int) Math.floor(y);
	}

	public int getBlockZ(){
		return (int) Math.floor(z);
	}

	public float getYaw(){
		return yaw;
	}

	/** The block at the floored coordinates. */
	public Block getBlock(){
		return new Block(new Location(world, getBlockX(), getBlockY(), getBlockZ(), 0, 0));
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof Location)){
			return false;
		}
		Location l = (Location) o;
		return world == l.world && x == l.x && y == l.y && z == l.z;
	}

	@Override
	public int hashCode(){
		return Objects.hash(world, x, y, z);
	}

	/** "WORLD X Y Z", as the stand-in server prints it. */
	@Override
	public String toString(){
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
