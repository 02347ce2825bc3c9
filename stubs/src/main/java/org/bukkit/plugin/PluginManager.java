// Stand-in for the Bukkit API's PluginManager: the server's plugins by name, and the listeners that events are handed to.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void addPlugin(String name, JavaPlugin plugin) { plugins.put(name, plugin); }

	public JavaPlugin getPlugin(String name) { return plugins.get(name); }

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	// Hands the event to every @EventHandler method whose parameter takes it; a handler's fault is printed, as a server logs it
	public void callEvent(Object event) throws IllegalAccessException {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace(System.out);
					}
				}
			}
		}
	}
}
