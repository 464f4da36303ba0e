package com.brinono.cgate.sys;

import java.util.Hashtable;

/**
 * The ObjSpace class provides a name to object mapping for a handler to maintain a list of any number of objects, and
 * retrieve them by name.
 */
public class ObjSpace {

	/**
	 * Created lazily by checkSpace, so every access goes through that method first.
	 */
	static Hashtable space=null;

	/**
	 * Register an object with the specified name. Overwrites anything that was there before.
	 *
	 * @param name String
	 * @param obj CGateObject
	 */
	public static void register(String name, CGateObject obj) {

		checkSpace();
		// Hashtable rejects a null name or object with a NullPointerException.
		space.put(name,obj);
	}


	/**
	 * Removes the registered name. Does nothing if the name is not registered.
	 *
	 * @param name String
	 */
	public static void unRegister(String name){
		checkSpace();
		space.remove(name);
		}

	/**
	 * Retrieves the object for the specified name. Returns NULL if no object has been stored with this name.
	 *
	 * @param name String
	 * @return CGateObject
	 */
	public static CGateObject lookup(String name){
		checkSpace();
		// Lookup is case-sensitive; the name must match the registered string exactly.
		return (CGateObject)space.get(name);
		}

	/**
	 * Utility method to setup a new hashtable.
	 */
	private static void checkSpace() {
		// This check and create is not synchronized; two threads entering first at once could each
		// create a table.
		if (space == null) {
			space=new Hashtable();
		}
	}


}
