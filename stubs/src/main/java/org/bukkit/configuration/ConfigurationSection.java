// Stand-in for the Bukkit API (stubs/): nested maps, addressed by paths with '.' between sections.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map){
		this.map = map;
	}

	/** The map that holds the last part of path, made on the way when create is true; else null. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create){
		Map<String, Object> m = map;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1 && m != null; i++){
			Object next = m.get(parts[i]);
			if (!(next instanceof Map) && create){
				next = new LinkedHashMap<String, Object>();
				m.put(parts[i], next);
			}
			m = next instanceof Map ? (Map<String, Object>) next : null;
		}
		return m;
	}

	private static String last(String path){
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path){
		Map<String, Object> m = parent(path, false);
		return m == null ? null : m.get(last(path));
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	/** Sets the value at path; null removes it. */
	public void set(String path, Object value){
		if (value == null){
			Map<String, Object> m = parent(path, false);
			if (m != null){
				m.remove(last(path));
			}
		} else {
			parent(path, true).put(last(path), value);
		}
	}

	/** A new set of this section's own keys, and with deep those of the sections below, as paths. */
	public Set<String> getKeys(boolean deep){
		Set<String> keys = new LinkedHashSet<String>();
		for (String key : map.keySet()){
			keys.add(key);
			ConfigurationSection section = getConfigurationSection(key);
			if (deep && section != null){
				for (String sub : section.getKeys(true)){
					keys.add(key + "." + sub);
				}
			}
		}
		return keys;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path){
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path){
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def){
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}
