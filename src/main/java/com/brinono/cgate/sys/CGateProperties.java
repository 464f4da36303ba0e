package com.brinono.cgate.sys;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Contains CGate Properties, and also acts as a convenient wrapper for the
 * Java Properties class.
 * <p>
 * The following properties are currently used:
 * <br>command-port - the server for commands from a client
 * <br>event-port - the server for clients to read events
 * <br>access-control-file can be relative to the config-path if not absolute
 */
public class
CGateProperties {

	/**
	 * The Java properties object storing properties.
	 */
	static Properties prop = null;

	public CGateProperties() {
		setDefaultProperties();
	}
	
	/**
	 * Set a default set of properties.
	 */
	private void setDefaultProperties() {
		checkCreateProperties();
		// Defaults are written straight into the table, so a later readFromFile overrides them key
		// by key.
		prop.put("command-port", "20023");
		prop.put("event-port", "20024");
		prop.put("config-path", "config");
		prop.put("macro-path", "macros");
		
	}

	/**
	 * Save the properties to a file.
	 * @param fileName The file to save to
	 * @exception IGSysException if the save could not be made
	 */
	public static void saveToFile(String fileName) throws IGSysException {
		checkCreateProperties();
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			prop.store(fos, "igate properties");
			fos.flush();
			fos.close();
		} catch (IOException ioe) {
			throw new IGSysException(
				912,
				"Can't save properties to file:" + fileName,
				0,
				""
			);
		}
	}

	/**
	 * Read the properties from a file.
	 * <p>
	 * Attempting to read in badly formed property files may cause properties
	 * to be modified in unknown ways.
	 * @param fileName The file to read in from
	 * @exception IGSysException if the properties could not be read in
	 */
	public static void readFromFile(String fileName) throws IGSysException {
		checkCreateProperties();
		try {
			FileInputStream fis = new FileInputStream(fileName);
			prop.load(fis);
			fis.close();
		} catch (IOException ioe) {
			// The stream is left open if load fails.
			throw new IGSysException(
				913,
				"Can't load properties to file:" + fileName,
				0,
				""
			);
		}
	}

	/**
	 * Get a property value.
	 * @param key the keyword
	 * @param defaultValue the default value if not set
	 */
	public static String get(String key, String defaultValue) {
		checkCreateProperties();
		return prop.getProperty(key, defaultValue);
	}

	/**
	 * Get a property value, with no default.
	 * @param key the keyword
	 * @return the property value associated with this keyword, or null if not present
	 */
	public static String get(String key) {
		checkCreateProperties();
		return prop.getProperty(key);
	}

	/**
	 * Set a property.
	 * @param key the keyword to set
	 * @param value the value to set to
	 */
	public static void set(String key, String value) {
		checkCreateProperties();
		prop.setProperty(key, value);
	}

	/**
	 * Return a list of all of the property names.
	 * @return an enumeration of property names
	 */
	public static Enumeration propertyNames() {
		checkCreateProperties();
		return prop.propertyNames();
	}

	/**
	 * Check if the properties object has been created.
	 * <p>
	 * If not, then the properties object is created.
	 */
	private static void checkCreateProperties() {
		if (prop == null) {
			prop = new Properties();
		}
	}

}
