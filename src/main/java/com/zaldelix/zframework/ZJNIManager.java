package com.zaldelix.zframework;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Java services the native game looks up by key. The view registers them on the UI thread and
 * the engine reads them from the GL thread, so the map is synchronized.
 */
public class ZJNIManager {
	private final Map<String, Object> services = Collections.synchronizedMap(new HashMap<String, Object>());

	/**
	 * A later put under the same key replaces the earlier service.
	 */
	public void put(String key, Object service) {
		// A null service is stored as given, and get then answers null just as for a key that was
		// never registered.
		services.put(key, service);
	}

	/**
	 * Returns null when nothing is registered under the key.
	 */
	public Object get(String key) {
		return services.get(key);
	}
}
