// Stand-in for the Bukkit API's ServicesManager: one provider for each service type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> provider = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider) { this.provider.put(service, provider); }

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		if (!provider.containsKey(service))
			return null;
		return new RegisteredServiceProvider<T>(service.cast(provider.get(service)));
	}
}
