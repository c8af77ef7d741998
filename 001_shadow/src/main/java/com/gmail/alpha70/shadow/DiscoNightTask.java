package com.gmail.alpha70.shadow;

import org.bukkit.World;

public class DiscoNightTask implements Runnable {

	World world;
	DiscoNight plugin;

	public DiscoNightTask(DiscoNight main, World w) {

		plugin = main;

		world = w;

	}

	public void spinningMoon() {


		Long currentTime = world.getTime();



		if(plugin.config.getBoolean("FrezeTime")){
		    Long ticks = plugin.getConfig().getLong("TicksBetween");

			// Adds a day minus the ticks elapsed between runs. For example, time 1000 with
			// TicksBetween 5 becomes 24995, the same time of day as 995.
			world.setTime(currentTime + (24000 - ticks));

		} else {

			// The clock only moves forward, so one tick back is the same time of day a day on and
			// the moon turns a phase; then the time of day moves TimeSpeed on.
			world.setTime(currentTime - 1);

			world.setTime(currentTime + plugin.getConfig().getLong("TimeSpeed"));

		}
	}



	@Override
	public void run() {

		this.spinningMoon();
	}
}
