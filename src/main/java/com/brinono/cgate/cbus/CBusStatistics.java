/*
 * Keeps named counters as Long values in a Hashtable. increment starts a counter at 1 or adds one,
 * reset sets it to 0, and report returns it as text.
 */
package com.brinono.cgate.cbus;

import java.util.Enumeration;
import java.util.Hashtable;

class CBusStatistics {

	Hashtable stats = new Hashtable();

	public synchronized void increment(String stat) {
		Long oldCount;
		Long newCount;
		oldCount = (Long) stats.get(stat);
		if (oldCount != null) {
			newCount = new Long(oldCount.longValue() + 1);
			stats.put(stat, newCount);
		} else {
			newCount = new Long(1);
			stats.put(stat, newCount);
		}
	}

	public String report(String stat) {
		Long count;
		count = (Long) stats.get(stat);
		// A name never seen is stored with a count of 0, so a report call also adds the key.
		if (count == null) {
			count = new Long(0);
			stats.put(stat, count);
		}
		return count.toString();
	}

	public String reportAll() {
		String key;
		String summary = "";
		// Each entry adds ":name=count", so the result begins with a colon, or is empty when no
		// counters exist.
		for (Enumeration e = stats.keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();
			summary = summary + ":" + key + "=" + report(key);
		}
		return summary;
	}

	public synchronized void reset(String stat) {
		Long count = new Long(0);
		stats.put(stat, count);
	}
	
	
	
}
