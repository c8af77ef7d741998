// Stand-in for the Bukkit API (stubs/): repeating tasks, run as the stand-in server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long currentTick;
	private int lastId;

	/** Runs task after delay ticks (the next tick for 0), then every period ticks, until cancelTask. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		Task t = new Task();
		t.runnable = task;
		t.next = currentTick + Math.max(delay, 1);
		t.period = Math.max(period, 1);
		tasks.put(++lastId, t);
		return lastId;
	}

	public void cancelTask(int id){
		tasks.remove(id);
	}

	/** One tick: runs each task that is due. */
	public void tick(){
		currentTick++;
		for (int id : new ArrayList<Integer>(tasks.keySet())){
			Task t = tasks.get(id);
			if (t != null && t.next <= currentTick){
				t.next = currentTick + t.period;
				t.runnable.run();
			}
		}
	}
}
