package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.pp.PPException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.util.Vector;

/**
 * Holds either a flag or a list of string values. Each constructor sets one of them.
 */
public class CommandResult {

	/** The result data */
	public Vector values;

	/** The flag given at construction */
	public boolean enabled = false;

	/** 
	 * Creates the result data
	 *
	 * @param e true/false indicator
	 */
	public CommandResult(boolean e) {
		enabled = e;
	}

	/** 
	 * Creates the result data
	 *
	 * @param r the single result string
	 */
	public CommandResult(String r) {
		// The flag is always false when the result is built from a string.
		enabled = false;
		values = new Vector();
		values.add(r);
	}

	/** 
	 * Gets the first value on the list 
	 *
	 */
	public final String getFirstValue() {
		// values is null after the boolean or no-argument constructor, which yields "" here. A
		// non-null but empty list throws IndexOutOfBoundsException instead.
		if (values != null) {
			return (String)values.get(0);
		}
		else {
			return "";
		}
	} 
	
	CommandResult() { 
	} 
	
	/** 
	 * Loads a unit spec by unit type
	 *
	 * @param unitType the type of unit
	 * @param specVersion the version of spec
	 */
	public static SpecLoader loadUnitSpec(String unitType, String specVersion) throws PPException {

		String specFileName = CBusUnitSpecification.findUnitOption(unitType,specVersion);
		// Null from findUnitOption means no spec matches this type and version. This is reported
		// as a PPException naming both rather than passing null on to SpecLoader.
		if (specFileName == null) {
			throw new PPException("No unit specification available for unit type " + unitType + ", version " + specVersion);
		}

		SpecLoader loader = new SpecLoader(specFileName);
		// The loader is returned only after load() has returned, so callers never receive one that
		// has not been loaded.
		loader.load();
		return loader;
	}  

	/** 
	 * Loads a file based on the filename passed
	 *
	 * @param fileName the name of the file
	 */
	public static SpecLoader loadSpec(String fileName) throws PPException {

		SpecLoader l = new SpecLoader(fileName);
		l.load();
		return l;
	} 

	static InputStreamReader openSpecReader(String fileName) throws PPException {

		if (fileName == null) {
			throw new PPException("Bad specification filename");
		}
		URL baseUrl = null;
		try {
			baseUrl = new File(CbusMemoryRequest.getConfigValue("pp.spec-base-directory", "unitspec/")).toURI().toURL();
		}
		catch (MalformedURLException mue) {
			throw new PPException("Unknown/bad base directory for unit specification.");
		}
		URL specUrl = null;
		try {
			specUrl = new URL(baseUrl, fileName);
		}
		catch (MalformedURLException mue) {
			throw new PPException("Can't parse unit spec filename: " + fileName);
		}
		try {
			URLConnection connection = specUrl.openConnection();
			return new InputStreamReader(connection.getInputStream());
		}
		catch (UnknownServiceException use) {
			throw new PPException("Unable to read spec file: " + use.getMessage());
		}
		catch (IOException ioe) {
			throw new PPException("I/O error reading spec file " + ioe.getMessage());
		}
	}

}
