/*
 * Stand-in for the outside framework "andframework" (not served by any registry):
 * the app-wide key/value store. It hands on to the app's own JQObjectStores, so both names
 * share one store and return the very object stored.
 */
package com.andframework.common;

import com.velnevik.common.JQObjectStores;

public class ObjectStores {
	private static final ObjectStores inst = new ObjectStores();

	public static ObjectStores getInst() {
		return inst;
	}

	public void putObject(String key, Object value) {
		JQObjectStores.getInst().putObject(key, value);
	}

	public Object getObject(String key) {
		return JQObjectStores.getInst().getObject(key);
	}
}
