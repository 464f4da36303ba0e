package com.brinono.cgate.sys;

import java.util.Hashtable;

/**
 * Store objects by address, and return them.
 * A lookup of '*' will return all stored objects.
 */
 
public class
CGateNamespace {

	/**
	 * The table of objects
	 */
	private static Hashtable table = new Hashtable();

	/**
	 * A table of addresses, such that an address can be retrieved by object.
	 */
	private static Hashtable reverseTable = new Hashtable();

	/**
	 * Add an object.
	 * @param address the address of this object
	 * @param object the object to add
	 */
	public static void add(String address, CGateObject object) {
		// Adding under an existing address replaces the table entry and drops the old object's
		// reverse entry.
		Object previous = table.put(address, object);
		if (previous != null && previous != object && address.equals(reverseTable.get(previous))) {
			reverseTable.remove(previous);
		}
		reverseTable.put(object, address);
	}

	/**
	 * Remove an object using the object itself.
	 * @param object the object to remove
	 */
	public static void remove(CGateObject object) {
		String address = (String)reverseTable.get(object);
		reverseTable.remove(object);
		if (address != null) {
			table.remove(address);
		}
	}

	/**
	 * Lookup an address in the hash table.
	 * @param address the address to lookup
	 * @return the objects matching this address
	 */
	public static CGateObjectSet lookup(String address) {
		if (address == null) {
			return null;
		} else if (address.equals("*")) {
			return new CGateObjectSet(table);
		} else {
			// An unknown address gives an empty set, not null; only a null address gives null.
			return new CGateObjectSet((CGateObject) table.get(address));
		}
	}

	/**
	 * Get the address for this object.
	 * @param object the object to lookup
	 * @return the address, or null for no such object
	 */
	public static String reverseLookup(CGateObject object) {
		return (String)reverseTable.get(object);
	}

	/**
	 * Get one object.
	 * @param address the address to lookup
	 * @return the entry in the table for this address
	 */
	public static CGateObject lookupSingle(String address) {
		if (address == null) {
			return null;
		} else {
			return (CGateObject) table.get(address);
		}
	}

}
