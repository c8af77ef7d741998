// Stand-in for the Bukkit API (stubs/): a plug-in's main class, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Logger logger = Logger.getAnonymousLogger();

	/** Called by the stand-in server before onEnable; the data folder is plugins/<name>/. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		configFile = new File(dataFolder, "config.yml");
		for (Map.Entry<String, String> command : description.getCommands().entrySet()){
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue(), this));
		}
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler(){
			@Override
			public void publish(LogRecord record){
				System.out.println("[" + getName() + "] " + record.getMessage());
			}

			@Override
			public void flush(){
			}

			@Override
			public void close(){
			}
		});
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public String getName(){
		return description.getName();
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public PluginCommand getCommand(String name){
		return commands.get(name);
	}

	public Logger getLogger(){
		return logger;
	}

	public FileConfiguration getConfig(){
		if (config == null){
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig(){
		try {
			// Unlike Bukkit, no defaults from the jar's config.yml are set, and a read error is
			// thrown rather than logged.
			config = FileConfiguration.load(configFile);
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		try {
			getConfig().save(configFile);
		} catch (IOException e){
			getLogger().severe("Could not save config to " + configFile + ": " + e);
		}
	}
}
