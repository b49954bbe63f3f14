/*
 * Holds one shared JsonConfig in a lazily created singleton; the config starts null and callers
 * assign it directly.
 */
package de.lordetor.common;

import de.lordetor.requests.config.JsonConfig;

public final class JsonConfigHolder {

	public static JsonConfigHolder instance;

	public JsonConfig jsonConfig;

	public synchronized static JsonConfigHolder getInstance() {
		if (instance == null) {
			instance = new JsonConfigHolder();
		}
		return instance;
	}

}
