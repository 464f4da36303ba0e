package com.brinono.cgate.sys;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A set of CGate Objects.
 */
public class
CGateObjectSet {

	/**
	 * The objects in this set.
	 */
	private Vector objects;

	public CGateObjectSet() {
		objects = new Vector();
	}

	public CGateObjectSet(CGateObject object) {
		objects = new Vector();
		if (object != null) {
			add(object);
		}
	}

	public CGateObjectSet(Hashtable table) {
		objects = new Vector();
		Enumeration elements = table.elements();
		while (elements.hasMoreElements()) {
			add((CGateObject) elements.nextElement());
		}
	}

	public void add(CGateObject object) {
		// Nulls are silently dropped, so objectCount counts only real objects.
		if (object != null) {
			objects.add(object);
		}
	}
	
	/**
	 * Return an Enumeration object.
	 */
	public Enumeration elements() {
		return objects.elements();
	}

	/**
	 * How many objects are in this set?
	 */
	public int objectCount() {
		return objects.size();
	}
	
	/**
	 * Get an object, given the index.
	 * @param i the ith object in this set
	 */
	public
	CGateObject
	getObject(int i)
	throws ArrayIndexOutOfBoundsException {
		return (CGateObject)objects.elementAt(i);
	}
	
}
