package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Unit;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * UnitTable
 *
 * a table containing records describing all the units
 */
public class UnitTable {
	/** hash for all units indexed by Integer unit address */
	public Hashtable units;
	/** original network for data */
	private CBusNetworkUnraveller unraveller;

	/**
	 * UnitTable
	 *
	 * the unit table is a collection of all UnitRecords indexed by the unit
	 * address
	 */
	public UnitTable(CBusNetworkUnraveller u) {
		units = new Hashtable();
		// initialise the hash of UnitRecords
		for (int i = 0; i <= 255; i++) {
			// All 256 addresses are filled at construction, so getUnit for 0 to 255 never returns
			// null; the no-argument constructor leaves units null.
			units.put(i, new UnitRecord(u, i));
		}
	}
	public UnitTable() {}

	/**
	 * getUnits
	 *
	 * get a collection of all units, indexed by address
	 */
	public final Collection getUnits() {
		return units.values();
	}

	/**
	 * getUnit
	 *
	 * get a  unit record
	 *
	 * @return the UnitRecord matching address
	 *
	 * @param address the (hopefully valid) unit address
	 */
	public final UnitRecord getUnit(Integer address) {
		return (UnitRecord) units.get(address);
	}
	/**
	 * findFirstUnit
	 *
	 * find the first unit using the specfied order
	 *
	 * @return a valid unit object
	 *
	 * @param reverse set if testing from 255 downwards, else reset
	 */
	public final UnitRecord findFirstUnit(boolean reverse) {
		int start = 0;
		UnitRecord u = null;
		// 255 to 0 downwards
		if (reverse) {
			start = 255;
			for (int i = start; i >= 0; i--) {
				u = getUnit(i);
				// check this is valid
				if (u.isIdle()) {
					return u;
				}
			}
		} else {
			// 0-255 upwards
			start = 0;
			for (int i = start; i <= 255; i++) {
				u = getUnit(i);
				// check this is valid
				if (u.isIdle()) {
					return u;
				}
			}
		}
		return null;
	}
	/**
	 * findFirstUnassignedUnit
	 *
	 * find the first unassigned and valid unit using the specfied order
	 *
	 * @return a valid unit object
	 *
	 * @param reverse set if testing from 255 downwards, else reset
	 */
	public final UnitRecord findFirstUnassignedUnit(boolean reverse) {
		int start = 0;
		UnitRecord u = null;
		// 255 to 0 downwards
		if (reverse) {
			start = 255;
			for (int i = start; i >= 0; i--) {
				u = getUnit(i);
				// check this is valid
				if (u.isIdle() && !u.selected) {
					return u;
				}
			}
		} else {
			// 0-255 upwards
			start = 0;
			for (int i = start; i <= 255; i++) {
				u = getUnit(i);
				// check this is valid
				if (u.isIdle() && !u.selected) {
					return u;
				}
			}
		}
		return null;
	}
	/** findUnitBySerial
	 *
	 * @param	s Serial
	 *
	 * @return unit matching this serial
	 */
	private int findUnitBySerial(CBusSerial s) {
		int address = -1;
		UnitRecord u = null;
		for (int i = 0; i <= 255; i++) {
			u = getUnit(i);
			// check if selected
			if (u.selected) {
				// Serials are compared as text, ignoring case; only selected units are set a
				// serial by loadFromNetwork.
				if (u.serial.toString().equalsIgnoreCase(s.toString())) {
					// got it
					return u.address;
				}
			}
		}
		return address;
	}
	/**
	 * loadFromNetwork
	 *
	 * load unit information from a network
	 * @note
	 * this sets up the basic data found in all units
	 */
	public final boolean loadFromNetwork(NetworkNode n) {
		UnitRecord u;
		// clear the selected and serial fields
		for (int i = 0; i <= 255; i++) {
			u = getUnit(i);
			u.selected = false;
			u.serial = null;
		}
		// get the database
		TagDatabase db = n.getProject().getDatabase();
		if (db == null) {
			return false;
		}
		try {
			// find the network by its address
			Vector v = db.findByAddress(n.getNetworkAddress());
			Enumeration e = null;
			Network net = null;
			// extract only Networks
			Vector networks = new Vector();
			for (Object o : v) {
				if (o instanceof Network) {
					networks.add((Network) o);
				}
			}
			// check it is exactly one network
			if (networks.size() != 1) {
				return false;
			}
			net = (Network) networks.firstElement();
			// enumerate units
			for (e = net.enumerateUnit(); e.hasMoreElements();) {
				Unit unit = (Unit) e.nextElement();
				if (unit != null) {
					// check the address is in range and get the unit
					int address = AddressParser.parseNumber(unit.getAddress());
					// Addresses outside 0 to 255 are skipped because the table has no record for
					// them.
					if (address >= 0 && address <= 255) {
						// set the serial number
						getUnit(address).selected = true;
						getUnit(address).serial = new CBusSerial(
								unit.getSerialNumber());
						UnitRecord u2 = getUnit(address);
						String b = unit.getUnitType();
					}
				}
			}
			return true;
		} catch (TagException t) {
			return false;
		}
	}
	/**
	 * indexOfSerial
	 *
	 * find a unit with a specific serial number
	 *
	 * @param table unit table to work on
	 *
	 * @return the unit address or -1 if none
	 */
	public static int indexOfSerial(UnitTable table, CBusSerial serial) {
		int address = -1;
		UnitRecord u = null;
		for (int i = 0; i <= 255; i++) {
			u = table.getUnit(i);
			// check if selected
			if (u.selected) {
				if (u.serial.toString().equalsIgnoreCase(serial.toString())) {
					// got it
					return u.address;
				}
			}
		}
		return address;
	}
	/**
	 * parseNumber
	 *
	 * @param	text the text to convert to a number
	 * @param	radix default radix
	 * @param	dflt default value
	 *
	 * @return parsed number, or dflt if text is null
	 */
	public static int parseNumber(String text, int radix, int dflt) {
		int index = radix;
		int start = 0;
		if (text == null) {
			return dflt;
		}
		// convert to lower case for processing
		String s = text.toLowerCase();
		// check for radix definition
		if (s.startsWith("0b")) {
			// binary number
			index = 2;
			start = 2;
		} else if (s.startsWith("0x")) {
			// hex number
			index = 16;
			start = 2;
		} else if (s.startsWith("$")) {
			// hex number
			index = 16;
			start = 1;
		}
		return Integer.parseInt(s.substring(start, s.length()), index);
	}
	/** stripTrailingSlashes
	 *
	 * @param	p path with trailing slashes
	 *
	 * @return path with no trailing slashes
	 */
	private static String stripTrailingSlashes(String p) {
		String result = null;
		if (p != null) {
			result = new String(p);
			for (;result.endsWith("/");) {
				// strip off the trailing slash
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}
}
