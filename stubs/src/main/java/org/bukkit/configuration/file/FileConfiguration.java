// Stand-in for the Bukkit API's FileConfiguration: values under dotted paths, kept as nested YAML, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> daten = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults = false;

	// Reads the file when it exists
	@SuppressWarnings("unchecked")
	public FileConfiguration(File file) {
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Object geladen = new Yaml().load(in);
				if (geladen instanceof Map)
					daten = (Map<String, Object>) geladen;
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	public void addDefault(String path, Object value) { defaults.put(path, value); }

	public FileConfiguration options() { return this; }

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	// The map that holds the last part of the path, made on the way when anlegen is set
	@SuppressWarnings("unchecked")
	private Map<String, Object> abschnitt(String path, boolean anlegen) {
		Map<String, Object> m = daten;
		String[] teile = path.split("\\.");
		for (int i = 0; i < teile.length - 1 && m != null; i++) {
			Object o = m.get(teile[i]);
			if (!(o instanceof Map) && anlegen) {
				o = new LinkedHashMap<String, Object>();
				m.put(teile[i], o);
			}
			m = o instanceof Map ? (Map<String, Object>) o : null;
		}
		return m;
	}

	private static String letzter(String path) { return path.substring(path.lastIndexOf('.') + 1); }

	public Object get(String path) {
		Map<String, Object> m = abschnitt(path, false);
		Object o = m == null ? null : m.get(letzter(path));
		return o != null ? o : defaults.get(path);
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public List<?> getList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<?>) o : null;
	}

	// With copyDefaults, what the file lacks is taken from the defaults first
	public void save(File file) throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> d : defaults.entrySet()) {
				Map<String, Object> m = abschnitt(d.getKey(), true);
				if (!m.containsKey(letzter(d.getKey())))
					m.put(letzter(d.getKey()), d.getValue());
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions optionen = new DumperOptions();
		optionen.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(optionen).dump(daten, w);
		}
	}
}
