/*
 * Prepares the plugin when it is enabled. It writes any missing defaults into the config file,
 * sets up the shared Logger, and, if CheckForUpdate is on, compares the release in the project's
 * file feed with this plugin's version. When a newer release is found, it registers a listener
 * that warns operators when they join. It then hands the dn command to DiscoNightCommands. Any
 * exception from the network read or version parsing is caught and logged, so command registration
 * still runs.
 */
package com.gmail.alpha70.shadow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class DiscoNight extends JavaPlugin{
	HashMap<String, Integer> runningTasks = new HashMap<String, Integer>();
	FileConfiguration config;
	public void onEnable(){
		config = getConfig();
		config.options().copyDefaults(true);
		config.addDefault("Permission",  "&4No %player%, you can not do this");
		config.addDefault("ShowPermissionMessages", true);
		config.addDefault("FrezeTime", false);
		config.addDefault("TimeSpeed", 1);
		config.addDefault("TicksBetween", 1);
		config.addDefault("CheckForUpdate", true);
		// With copyDefaults on, saving writes only the keys missing from the file and keeps values
		// that are already set.
		saveConfig();
		// Logger keeps the plugin in a static field, so this must come before any Logger.info
		// call, including those in isUpToDate.
		new Logger(this);
		try{
			if(config.getBoolean("CheckForUpdate")){
				if(!isUpToDate()){
					getServer().getPluginManager().registerEvents(new OutOfDateMessageSender(), this);
				}
			}
		}catch (Exception e){
			Logger.info(ChatColor.RED + "Failed To Check For Update!");
		}
		getCommand("dn").setExecutor(new DiscoNightCommands(this));
	}

	/**
	 * Reads the whole feed into one space-joined string, takes the second title's text, drops the
	 * "Disco Night " prefix and compares three numeric parts against plugin.yml's version. Fewer
	 * than three parts or a non-numeric part throws, which onEnable reports as a failed check.
	 */
	private boolean isUpToDate() throws IOException{
		final String pluginName = "DiscoNight";
		final URL bukkitURL = new URL("http://dev.bukkit.org/server-mods/disco-night/files.rss");
		Integer latestMajor;
		Integer latestMinor;
		Integer latestPatch;
		Integer currentMajor;
		Integer currentMinor;
		Integer currentPatch;
		boolean isOutOfDate = false;
		final String notifyMessage = "There is a new version of " + pluginName + " out! Download it at http://dev.bukkit.org/server-mods/disco-night/";
		final URLConnection connection = bukkitURL.openConnection();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line = null;
		String data = "";
		try{
			while((line = reader.readLine()) != null){
				data += line + " ";
			}
		}finally{
			reader.close();
		}
		// titleSplit[0] is the text before the first <title>, so titleSplit[2] is the text after
		// the second one.
		String[] titleSplit = data.split("<title>");
		String[] secondTitle = titleSplit[2].split("</title>");
		String latestVersion = secondTitle[0].replace("Disco Night ", "");
		// split takes a regex in which "." matches any character, so dots are first turned into
		// colons.
		String[] latestParts = latestVersion.replace(".", ":").split(":");
		String[] currentParts = getDescription().getVersion().replace(".", ":").split(":");
		latestMajor = Integer.parseInt(latestParts[0]);
		latestMinor = Integer.parseInt(latestParts[1]);
		latestPatch = Integer.parseInt(latestParts[2]);
		currentMajor = Integer.parseInt(currentParts[0]);
		currentMinor = Integer.parseInt(currentParts[1]);
		currentPatch = Integer.parseInt(currentParts[2]);
		// Example: current 1.2.3, latest 1.3.0 gives equal majors and minor 3 > 2, so the result
		// is false. A lower latest major skips everything and returns true without logging.
		if(latestMajor >= currentMajor){
			if(latestMajor > currentMajor){
				isOutOfDate = true;
			}
			if(latestMinor >= currentMinor){
				if(latestMinor > currentMinor){
					isOutOfDate = true;
				}
				if(latestPatch > currentPatch){
					isOutOfDate = true;
				}
			}
			if(isOutOfDate){
				Logger.info(ChatColor.RED + notifyMessage);
				return false;
			}else{
				Logger.info(ChatColor.GREEN +"Version is Up To Date!");
			}
		}
		return true;
	}



	public void onDisable(){
		reloadConfig();
		saveConfig();
	}

}
