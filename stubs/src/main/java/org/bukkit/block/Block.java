// Stand-in for the Bukkit API (stubs/): a block is known by its whole-numbered location.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	private final Location location;

	public Block(Location location){
		this.location = location;
	}

	public Location getLocation(){
		return location;
	}

	@Override
	public boolean equals(Object o){
		return o instanceof Block && location.equals(((Block) o).location);
	}

	@Override
	public int hashCode(){
		return location.hashCode();
	}
}
