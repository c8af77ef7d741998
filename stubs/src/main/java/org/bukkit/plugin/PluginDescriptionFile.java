// Stand-in for the Bukkit API (stubs/): what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, version, main;
	/** Each command's name and its usage, "/<command>" where plugin.yml gives none. */
	private final Map<String, String> commands = new LinkedHashMap<String, String>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in){
		Map<String, Object> yml = new Yaml().load(in);
		// A missing name, version or main becomes the string "null" here, where Bukkit's
		// constructor throws InvalidDescriptionException.
		name = String.valueOf(yml.get("name"));
		version = String.valueOf(yml.get("version"));
		main = String.valueOf(yml.get("main"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		if (declared != null){
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()){
				Object usage = command.getValue() == null ? null : command.getValue().get("usage");
				commands.put(command.getKey(), usage == null ? "/<command>" : usage.toString());
			}
		}
	}

	public String getName(){
		return name;
	}

	public String getVersion(){
		return version;
	}

	public String getMain(){
		return main;
	}

	public Map<String, String> getCommands(){
		return commands;
	}
}
