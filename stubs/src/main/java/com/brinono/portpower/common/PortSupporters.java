/*
 * Stand-in for PortSupporters of the maker's serial-port library com.brinono.portpower (not
 * available; see ../shared/reference/external.md section 2): a keyed set of port supporter
 * objects. Only the members the gateway calls. get/iterator are generic so that callers typed
 * against either supporter interface of the tree (unnamed.PortSupport, unnamed.PortSupporter)
 * can use it.
 */
package com.brinono.portpower.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PortSupporters {

	private final Map<String, Object> supporters = new LinkedHashMap<>();

	public synchronized void put(String key, Object supporter) {
		supporters.put(key, supporter);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String key) {
		return (T) supporters.get(key);
	}

	/** iterates over a copy, so a caller may change the set while iterating */
	@SuppressWarnings("unchecked")
	public synchronized <T> Iterator<T> iterator() {
		return (Iterator<T>) new ArrayList<>(supporters.values()).iterator();
	}

	public synchronized void clear() {
		supporters.clear();
	}
}
