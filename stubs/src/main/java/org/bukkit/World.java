// Stand-in for the Bukkit API (stubs/): a world is a name, a spawn and a clock.
package org.bukkit;

public class World {
	private final String name;
	private final Location spawn;
	private long fullTime;

	public World(String name){
		this.name = name;
		spawn = new Location(this, 0, 64, 0, 0, 0);
	}

	public String getName(){
		return name;
	}

	public Location getSpawnLocation(){
		return spawn;
	}

	/** The time of day: the full time mod 24000. */
	public long getTime(){
		return fullTime % 24000;
	}

	/** Moves the clock forward to time of day time, never back: a smaller time is in the next day. */
	public void setTime(long time){
		fullTime += Math.floorMod(time - fullTime, 24000L);
	}

	public long getFullTime(){
		return fullTime;
	}

	public void setFullTime(long time){
		fullTime = time;
	}

	@Override
	public String toString(){
		return "World{name=" + name + "}";
	}
}
