/*
 * Holds a process-wide list of KeyValueChange entries, each a key, a value and a change note,
 * built on the first call to iterator or find. populate fills it either through ApiVersionReader,
 * when the build is a prerelease and the config asks for that, or from a fixed built-in table.
 * Both public methods share the static list, which is assigned only in populate and only while it
 * is still null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SettingsLookup {

	/** The entries */
	private static ArrayList entries = null;
	/** 
	 * Creates the list of settings lookups 
	 *
	 */
	private static void populate() {

		String prerelease;

		// Assigning the list first means the null checks in iterator and find pass from here on,
		// whatever happens below.
		entries = new ArrayList();

		// Only a prerelease build with prerelease.use-api-file set to yes, ignoring case and
		// defaulting to no, loads through ApiVersionReader; every other case falls through to the
		// built-in table.
		if (VersionInfo.isPrerelease()) {
			prerelease = CbusMemoryRequest.getConfigValue("prerelease.use-api-file","no");
			if (prerelease.equalsIgnoreCase("yes")) {
				try {
					ApiVersionReader.readApiVersions(entries);
				}
				catch (Exception ioe) {
					// Any exception from the reader is swallowed; the list keeps whatever it held
					// when the reader threw, and the built-in table is not used as a fallback.
					return;
				}
				// A successful read also returns early, so built-in entries are never mixed with
				// the reader's entries.
				return;
			} 
		} 

		// Built-in table of 45 entries in this fixed order; find returns the first key match, so
		// order decides which entry wins if a key repeats.
		entries.add(newEntry("event","2.1","improved command/response identification"));
		entries.add(newEntry("ccp","1.2","removed erroneous unit sync messages"));
		entries.add(newEntry("scp","1.0","initial version"));
		entries.add(newEntry("schema-tag","1.4","DBVersion 2.3, schema additions"));
		entries.add(newEntry("schema-unitspec","1.2","array map on parameters"));
		entries.add(newEntry("schema-patch","1.0","initial version"));
		entries.add(newEntry("schema-cbusunits","2.0","IsInternal property"));
		entries.add(newEntry("schema-transform","1.0","initial version"));
		entries.add(newEntry("schema-applications","2.0","rename element from code to name"));
		entries.add(newEntry("obj-application","1.4","security and aircon applications"));
		entries.add(newEntry("obj-application-accesscontrol","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-aircon","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-clock","1.1","descriptive errors, support for quotes"));
		entries.add(newEntry("obj-application-enable","1.2","expose group level"));
		entries.add(newEntry("obj-application-ereport","1.4","EREPORT SEND command deprecated"));
		entries.add(newEntry("obj-application-identify","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-lighting","1.2","fixes to RAMP command"));
		entries.add(newEntry("obj-application-measurement","2.0","measurement data event has wrong values"));
		entries.add(newEntry("obj-application-mediatransport","1.0","initial version"));
		entries.add(newEntry("obj-application-network","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-security","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-shortmessage","1.0","initial version"));
		entries.add(newEntry("obj-application-telephony","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-temperature","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-trigger","1.1","descriptive error messages"));
		entries.add(newEntry("obj-unit","1.8","new unit classes"));
		entries.add(newEntry("obj-network","1.3","new network properties DBUnitAddresses*"));
		entries.add(newEntry("cmd-syntax","1.0","initial version"));
		entries.add(newEntry("cmd-project","1.4","PROJECT REPAIR command and other fixes"));
		entries.add(newEntry("cmd-pp","3.0","command modifications to support new unit"));
		entries.add(newEntry("cmd-net","2.1","add network type Wiser; add command TREEXMLDETAIL"));
		entries.add(newEntry("cmd-port","1.2","improved PORT LIST error handling"));
		entries.add(newEntry("cmd-file","1.3","FILE UPLOAD improved for different directories"));
		entries.add(newEntry("cmd-general","2.1","internal help removed"));
		entries.add(newEntry("cmd-cbus","2.0","tree and treexml report duplicates"));
		entries.add(newEntry("cmd-db","2.1","add safe db commands"));
		entries.add(newEntry("cmd-transform","1.2","improved parsing of parameters"));
		entries.add(newEntry("cmd-label","2.0","support for unicode label and new unit"));  
		entries.add(newEntry("topology","1.0","initial version"));
		entries.add(newEntry("calculator","1.2","fixed impedance calculations"));
		entries.add(newEntry("config","1.6","new config option for sync pool size"));
		entries.add(newEntry("access","1.0","initial version"));
		entries.add(newEntry("legacy-tica","1.0","initial version"));
		entries.add(newEntry("legacy-circa","1.0","initial version"));
		entries.add(newEntry("legacy-marpa","1.0","initial version"));		
	} 

	/**
	 * Appends the same 45 entries as populate's built-in branch to whatever the list already
	 * holds, without clearing it; entries must already be non-null, and on a filled list each key
	 * would appear twice with find still returning the earlier copy.
	 */
	private static void loadBuiltIn() {
		entries.add(newEntry("event","2.1","improved command/response identification"));
		entries.add(newEntry("ccp","1.2","removed erroneous unit sync messages"));
		entries.add(newEntry("scp","1.0","initial version"));
		entries.add(newEntry("schema-tag","1.4","DBVersion 2.3, schema additions"));
		entries.add(newEntry("schema-unitspec","1.2","array map on parameters"));
		entries.add(newEntry("schema-patch","1.0","initial version"));
		entries.add(newEntry("schema-cbusunits","2.0","IsInternal property"));
		entries.add(newEntry("schema-transform","1.0","initial version"));
		entries.add(newEntry("schema-applications","2.0","rename element from code to name"));
		entries.add(newEntry("obj-application","1.4","security and aircon applications"));
		entries.add(newEntry("obj-application-accesscontrol","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-aircon","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-clock","1.1","descriptive errors, support for quotes"));
		entries.add(newEntry("obj-application-enable","1.2","expose group level"));
		entries.add(newEntry("obj-application-ereport","1.4","EREPORT SEND command deprecated"));
		entries.add(newEntry("obj-application-identify","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-lighting","1.2","fixes to RAMP command"));
		entries.add(newEntry("obj-application-measurement","2.0","measurement data event has wrong values"));
		entries.add(newEntry("obj-application-mediatransport","1.0","initial version"));
		entries.add(newEntry("obj-application-network","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-security","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-shortmessage","1.0","initial version"));
		entries.add(newEntry("obj-application-telephony","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-temperature","1.1","descriptive error messages"));
		entries.add(newEntry("obj-application-trigger","1.1","descriptive error messages"));
		entries.add(newEntry("obj-unit","1.8","new unit classes"));
		entries.add(newEntry("obj-network","1.3","new network properties DBUnitAddresses*"));
		entries.add(newEntry("cmd-syntax","1.0","initial version"));
		entries.add(newEntry("cmd-project","1.4","PROJECT REPAIR command and other fixes"));
		entries.add(newEntry("cmd-pp","3.0","command modifications to support new unit"));
		entries.add(newEntry("cmd-net","2.1","add network type Wiser; add command TREEXMLDETAIL"));
		entries.add(newEntry("cmd-port","1.2","improved PORT LIST error handling"));
		entries.add(newEntry("cmd-file","1.3","FILE UPLOAD improved for different directories"));
		entries.add(newEntry("cmd-general","2.1","internal help removed"));
		entries.add(newEntry("cmd-cbus","2.0","tree and treexml report duplicates"));
		entries.add(newEntry("cmd-db","2.1","add safe db commands"));
		entries.add(newEntry("cmd-transform","1.2","improved parsing of parameters"));
		entries.add(newEntry("cmd-label","2.0","support for unicode label and new unit"));  
		entries.add(newEntry("topology","1.0","initial version"));
		entries.add(newEntry("calculator","1.2","fixed impedance calculations"));
		entries.add(newEntry("config","1.6","new config option for sync pool size"));
		entries.add(newEntry("access","1.0","initial version"));
		entries.add(newEntry("legacy-tica","1.0","initial version"));
		entries.add(newEntry("legacy-circa","1.0","initial version"));
		entries.add(newEntry("legacy-marpa","1.0","initial version"));
	}

	/**
	 * Hands the current list to ApiVersionReader.readApiVersions and returns quietly if that
	 * throws, so the caller gets no sign of failure.
	 */
	private static void persist() {
		try {
			ApiVersionReader.readApiVersions(entries);
		}
		catch (Exception ioe) {
			return;
		}  
	}

	/**
	 * Wraps the three strings in a KeyValueChange in the order key, value, changes.
	 */
	private static KeyValueChange newEntry(String key, String value, String changes) {
		return new KeyValueChange(key, value, changes);
	}  

	/** 
	 * Creates a settings lookup iterator
	 *
	 */
	public static Iterator iterator() {
		// Builds the list on first use; later calls reuse the same list.
		if (entries == null) {
			populate();
		}
		// The ListIterator walks the shared list itself, so a remove or set made through it
		// changes what later callers of iterator and find see.
		return entries.listIterator();
	} 

	/** 
	 * Returns the entry whose key matches, ignoring case, or null if there is none
	 *
	 * @param key the key to search for
	 */
	public static KeyValueChange find(String key) {
		if (entries == null) {
			populate();
		}		
		Iterator iter = entries.listIterator();
		KeyValueChange kv;
		while (iter.hasNext()) {
			kv = (KeyValueChange)iter.next();
			// Linear scan ignoring case, so "CMD-PP" finds the cmd-pp entry; a null key matches
			// nothing because equalsIgnoreCase(null) is false.
			if (kv.key.equalsIgnoreCase(key)) {
				return kv;
			} 
		}
		// Reached when no key matches, including when the list is empty after a failed reader
		// load.
		return null;
	} 
}
