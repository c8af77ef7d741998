// Stand-in for the Bukkit API (stubs/): a configuration read from and written to a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	private FileConfiguration(Map<String, Object> map){
		super(map);
	}

	/** The file's contents, or an empty configuration where there is no file. */
	public static FileConfiguration load(File file) throws IOException{
		Map<String, Object> map = null;
		if (file.exists()){
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)){
				map = new Yaml().load(reader);
			}
		}
		return new FileConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
	}

	public void save(File file) throws IOException{
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)){
			new Yaml(dumper).dump(map, writer);
		}
	}

	public FileConfigurationOptions options(){
		return options;
	}

	/** With copyDefaults on, a default fills a missing key; a key already set keeps its value. */
	public void addDefault(String path, Object value){
		if (options.copyDefaults && !contains(path)){
			set(path, value);
		}
	}
}
