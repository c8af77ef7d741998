// The stand-in server (stubs/): not a Bukkit server, only the host's part that lets the plug-ins run.
// It loads each plug-in by its plugin.yml, enables it, reads console lines, fires events and ticks.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	private final Server server = new Server();
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<URLClassLoader> loaders = new ArrayList<URLClassLoader>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	/** folder is the working folder: each plug-in's data folder is plugins/<name>/ under it. */
	public StandInServer(File folder){
		this.folder = folder;
	}

	/** Loads the plug-in jars named on the command line, working in the folder "server". */
	public static void main(String[] args) throws IOException{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		new StandInServer(new File("server")).run(args, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/** Runs a whole server in-process, as the tests do, with the console lines given; returns what it printed. */
	public static String session(File folder, String lines, String... plugins) throws IOException{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			new StandInServer(folder).run(plugins, new BufferedReader(new StringReader(lines)));
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/** Enables each plug-in, reads console lines until "stop" or the end of input, then disables them. */
	public void run(String[] pluginFiles, BufferedReader console) throws IOException{
		for (String file : pluginFiles){
			try {
				load(new File(file));
			} catch (Exception e){
				System.out.println("Could not load " + file + ": " + e);
			}
		}
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")){
			try {
				handle(line.trim().split("\\s+"));
			} catch (RuntimeException e){
				System.out.println("Error: " + e);
			}
		}
		for (JavaPlugin plugin : plugins){
			plugin.onDisable();
		}
		for (URLClassLoader loader : loaders){
			loader.close();
		}
	}

	private void load(File file) throws Exception{
		// The plug-in's own classes come first, so each load starts its static state afresh.
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, StandInServer.class.getClassLoader()){
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException{
				synchronized (getClassLoadingLock(name)){
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e){
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		loaders.add(loader);
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
		System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + description.getVersion());
		plugins.add(plugin);
		plugin.onEnable();
	}

	private void handle(String[] words){
		switch (words[0]){
		case "":
			break;
		case "join":
			Player joined = new Player(words[1], server.getWorlds().get(0).getSpawnLocation(), words.length > 2 && words[2].equals("op"));
			players.put(words[1], joined);
			server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
			break;
		case "quit":
			server.getPluginManager().callEvent(new PlayerQuitEvent(player(words[1])));
			players.remove(words[1]);
			break;
		case "move":
			move(player(words[1]), words);
			break;
		case "as":
			command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "tick":
			for (long i = words.length > 1 ? Long.parseLong(words[1]) : 1; i > 0; i--){
				server.getScheduler().tick();
				for (World world : server.getWorlds()){
					world.setFullTime(world.getFullTime() + 1);
				}
			}
			for (World world : server.getWorlds()){
				System.out.println(world.getName() + ": time of day " + world.getTime() + ", full time " + world.getFullTime());
			}
			break;
		default:
			command(server.getConsoleSender(), words);
		}
	}

	private Player player(String name){
		Player player = players.get(name);
		if (player == null){
			throw new IllegalArgumentException("No player named " + name);
		}
		return player;
	}

	/** As on a server, the event comes while the player still stands at from; then they stand at to, unless a handler teleported them. */
	private void move(Player player, String[] words){
		Location from = player.getLocation();
		World world = words.length > 5 ? server.getWorld(words[5]) : from.getWorld();
		if (world == null){
			throw new IllegalArgumentException("No world named " + words[5]);
		}
		Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), from.getYaw(), 0);
		server.getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
		if (player.getLocation() == from){
			// A fall adds up until a move that is not downward.
			int drop = from.getBlockY() - to.getBlockY();
			player.setFallDistance(drop > 0 ? player.getFallDistance() + drop : 0);
			player.teleport(to);
		}
		System.out.println(player.getName() + " is at " + player.getLocation() + ", fall distance " + player.getFallDistance());
	}

	private void command(CommandSender sender, String[] words){
		for (JavaPlugin plugin : plugins){
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null){
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}
}
