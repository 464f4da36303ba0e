package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.ConfigChange;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.Method;
import com.brinono.cgate.sys.expose.MethodResult;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ProgressIndicator;
import com.brinono.cgate.sys.expose.StringParameter;

import java.math.BigInteger;
import java.util.StringTokenizer;

/**
 * The superclass for all C-Bus units.
 */
public class CBusUnit extends CBusDevice {
	
	/**
	 * Flyweight method to produce a CBusUnit (or subclass) object, 
	 * given a string describing that unit. 
	 * 
	 * @param addr The unit address 
	 * @param cb The CBusNetwork the unit is on
	 * @param ustring The string describing the unit
	 * @return A CBusUnit representing the unit
	 */
	public static CBusUnit createCBusUnit(int addr, CBusNetwork cb, String ustring) {
		CBusUnit unit = null;
		// Addresses outside 0 to 255 give null, so callers must check the result before use.
		if (addr < 0 || addr >= MAX_UNIT_COUNT) return null;
		// Order matters: exact type strings are tested before the startsWith prefixes, so e.g.
		// "KEYSCEN4" and "SENTEMP" are matched before the general "KEY" and "SEN" cases. Only
		// "RELAY4" is compared without regard to case.
		if (ustring.equals("RELAY") || ustring.equalsIgnoreCase("RELAY4")) {
			unit = new CBusRelayUnit(addr, cb, 4);
		} else if (ustring.equals("RELAY2")) {
			unit = new CBusRelayUnit(addr, cb, 2);
		} else if (ustring.equals("RELAY1") || ustring.equals("RELAY1F"))  {
			unit = new CBusRelayUnit(addr, cb, 1);
		} else if (ustring.equals("DIMMER4") || ustring.equals("AN_OUT4") )   {
			unit = new CBusDimmerUnit(addr, cb, 4);
		} else if (ustring.equals("DIMMER2")) {
			unit = new CBusDimmerUnit(addr, cb, 2);
		} else if (ustring.equals("DIMMER1")) {
			unit = new CBusDimmerUnit(addr, cb, 1);
		} else if (ustring.equals("KEYSCEN4")) {
			unit = new CBusKeySceneUnit(addr, cb);
		} else if (ustring.equals("DIMDN8")) {
			unit = new CBusDinProDimmerUnit(addr, cb, 8, ustring);
		} else if (ustring.equals("RELDN12")) {
			unit = new CBusDinProRelayUnit(addr, cb, 12, ustring);
		} else if (ustring.equals("RELPR4")) {
			unit = new CBusDinProRelayUnit(addr, cb, 4, ustring);
		} else if (ustring.equals("DIMPR4")) {
			unit = new CBusDinProDimmerUnit(addr, cb, 4, ustring);
		} else if (ustring.equals("DIMPR2")) {
			unit = new CBusDinProDimmerUnit(addr, cb, 2, ustring);
		} else if (ustring.equals("DIMPR1")) {
			unit = new CBusDinProDimmerUnit(addr, cb, 1, ustring);			
		} else if (ustring.startsWith("KEY")) {
			unit = new CBusKeyInputUnit(addr, cb);
		} else if (ustring.startsWith("CLK")) {
			unit = new CBusInputUnit(addr, cb);
		} else if (ustring.equals("SENLL") || ustring.equals("PE_CELL")) {
			unit = new CBusPECellUnit(addr, cb);
		} else if (ustring.equals("SENTEMP")) {
			unit = new CBusTemperatureSensor(addr, cb);
		} else if (ustring.startsWith("SEN")) {
			unit = new CBusInputUnit(addr, cb);
		} else if (ustring.equals("PC_LOCAL")) {
			unit = new CBusPCILocal(addr, cb);
		} else if (ustring.startsWith("PC_INT")) {
			unit = new CBusPCI(addr, cb);
		} else if (ustring.startsWith("BRIDGE")) {
			unit = new CBusBridge(addr, cb);
		} else if (ustring.startsWith("INPUT")) {
			unit = new CBusInputUnit(addr, cb);
		} else {
			// Unrecognised type strings still produce a plain unit, so apart from an out-of-range
			// address the result is never null.
			unit = new CBusUnit(addr, cb);
		}
		// The constructors set the type to "?"; the string given here replaces it, so identifyType
		// will not query the unit for it.
		unit.setDeviceType(ustring);
		unit.setState(2);
		return unit;
	}
	
	/** Maximum number of units */
	static final int MAX_UNIT_COUNT = 256;
	
	/** Maximum number of groups associated */
	static final int maxUnitGroupCount = 16;
	
	/** The integer group addresses, some values may be unset */
	int[] groupAddress = new int[maxUnitGroupCount];
	
	/** C-Bus group levels */
	CBusGroupLevel[] levels;
	
	// TODO: levels, etc should be moved to unit subclasses.

	/** The Unit Area address */
	int areaAddress;
	/** The area to which this unit belongs */
	CBusGroup area;
	
	/** The manufacturer string */
	String manufacturer;
	/** The lookup type string for this unit */
	String type;
	/** The version of the unit */
	String version;
	
	/** Time of last parameter sync operation */
	long lastParamSyncTime;
	/** The period between parameter synchronise operations */
	int paramSyncTime;
	
	/** Number of inputs and outputs for this device */
	int nInputs, nOutputs;
	/** Number of group addresses this device can provide */
	int nGroups;
	
	StringParameter Type, Version, Identity, ClassName;
	IntegerParameter PSyncTime, Address;
	Method Sync, PSync;

	
	/**
	 * Create a unit with a pre-built info
	 * @param cb the CBusNetwork it is on
	 * @param addr the address
	 * @param type The type string
	 * @param version The version string
	 * @param nInputs The number of inputs 
	 * @param nOutputs The number of outputs 
	 * @param nGroups The number of groups
	 */
	public CBusUnit(CBusNetwork cb, int addr, String type, String version, 
					int nInputs, int nOutputs, int nGroups) {
		super(addr, cb);
		levels = new CBusGroupLevel[maxUnitGroupCount];
		for (int i = 0; i < maxUnitGroupCount; i++) {
			levels[i] = new CBusGroupLevel();
		}
		manufacturer = null;
		this.type = "?";
		this.version = null;
		paramSyncTime = 300;
		Type = new StringParameter("Type", "The device type string for this unit", 
									2,
									8,
									new Exposer() {
										public void beforeGet() {
											// The value is read on every get, so later changes to
											// the type or version show through without resetting
											// the parameter.
											Type.value = CBusUnit.this.type;
										}
									},
									""
									);
		pset.add(Type);
		Version = new StringParameter("Version", "The version of this C-Bus unit", 
									2,
									8,
									new Exposer() {
										public void beforeGet() {
											Version.value = CBusUnit.this.version;
										}
									},
									""
									);
		pset.add(Version);
		Identity = new StringParameter("PartName", "The user-defined part name of this C-Bus unit.", 
				2,
				8,
				new Exposer() {
					public void beforeGet() {
						Identity.value = shortName;
					}
				},
				""
				);
		pset.add(Identity);
		ClassName = new StringParameter("ClassName", "The name of the class that models this unit", 
				6,
				8,
				new Exposer() {
					public void beforeGet() {
						ClassName.value = getClassName();
					}
				},
				""
				);
		pset.add(ClassName);
		
		PSyncTime = new IntegerParameter("PSyncTime", "The time between parameter syncs for this unit", 
				2,
				3,
				new Exposer() {
					public void beforeGet() {
						PSyncTime.value = paramSyncTime;
					}
					public void afterSet() {
						paramSyncTime = PSyncTime.value;
					}
				},
				0, 0, Integer.MAX_VALUE
				);
		pset.add(PSyncTime);
		Address = new IntegerParameter("Address", "The address of this unit", 
				2,
				5,
				new Exposer() {
					public void beforeGet() {
						Address.value = address;
					}
					public void afterSet() throws ParameterException {
						// A failed change throws, so the Address parameter keeps reporting the old
						// address through beforeGet.
						changeUnitAddress(Address.value);
					}
				},
				255, 0, 255
				);
		pset.add(Address);
		
		Sync = new Method("Sync", "Synchronise this unit immediately", 
				4,
				new SyncMethodExposer()
				);
		mset.add(Sync);
		PSync = new Method("PSync", "Synchronise this unit's parameters immediately", 
				4,
				new PSyncMethodExposer()
				);
		mset.add(PSync);
		
		this.nInputs = nInputs;
		this.nOutputs = nOutputs;
		this.nGroups = nGroups;
		
		this.version = version;
		this.type = type;
		
		for (int i = 0; i < maxUnitGroupCount; i++) {
			// 0xff marks a group slot as unset, matching the groupAddress field comment.
			groupAddress[i] = 0xff;
			levels[i].setGroup(0,0);
		}

		// Registration and change advice come last, after all fields are set, so the advice
		// describes a fully built unit.
		sig.addMe(addr, cb, true);
		ConfigChange.changeAdvice(sig.printAdd());
	}
	
	/**
	 * Create a unit 
	 * @param cb the CBusNetwork it is on
	 * @param addr the address
	 */
	public CBusUnit(int addr, CBusNetwork cb) {
		super(addr, cb);
		levels = new CBusGroupLevel[maxUnitGroupCount];
		for (int i = 0; i < maxUnitGroupCount; i++) {
			levels[i] = new CBusGroupLevel();
		}
		manufacturer = null;
		this.type = "?";
		this.version = null;
		paramSyncTime = 300;
		Type = new StringParameter("Type", "The device type string for this unit", 
									2,
									8,
									new Exposer() {
										public void beforeGet() {
											Type.value = type;
										}
									},
									""
									);
		pset.add(Type);
		Version = new StringParameter("Version", "The version of this C-Bus unit", 
									2,
									8,
									new Exposer() {
										public void beforeGet() {
											Version.value = version;
										}
									},
									""
									);
		pset.add(Version);
		
		Identity = new StringParameter("PartName", "The user-defined part name of this C-Bus unit.", 
				2,
				8,
				new Exposer() {
					public void beforeGet() {
						Identity.value = shortName;
					}
				},
				""
				);
		pset.add(Identity);
		ClassName = new StringParameter("ClassName", "The name of the class that models this unit", 
				6,
				8,
				new Exposer() {
					public void beforeGet() {
						ClassName.value = getClassName();
					}
				},
				""
				);
		pset.add(ClassName);
		
		PSyncTime = new IntegerParameter("PSyncTime", "The time between parameter syncs for this unit", 
				2,
				3,
				new Exposer() {
					public void beforeGet() {
						PSyncTime.value = paramSyncTime;
					}
					public void afterSet() {
						paramSyncTime = PSyncTime.value;
					}
				},
				0, 0, Integer.MAX_VALUE
				);
		pset.add(PSyncTime);
		Address = new IntegerParameter("Address", "The address of this unit", 
				2,
				5,
				new Exposer() {
					public void beforeGet() {
						Address.value = address;
					}
					public void afterSet() throws ParameterException {
						changeUnitAddress(Address.value);
					}
				},
				255, 0, 255
				);
		pset.add(Address);
		
		Sync = new Method("Sync", "Synchronise this unit immediately", 
				4,
				new SyncMethodExposer()
				);
		mset.add(Sync);
		PSync = new Method("PSync", "Synchronise this unit's parameters immediately", 
				4,
				new PSyncMethodExposer()
				);
		mset.add(PSync);
		
		for (int i = 0; i < maxUnitGroupCount; i++) {
			groupAddress[i] = 0xff;
			levels[i].setGroup(0,0);
		}
		
		sig.addMe(addr, cb, true);
		ConfigChange.changeAdvice(sig.printAdd());
	}
	
	/**
	 * Set the device type string given by the software
	 * @param s The type string
	 */
	private void setDeviceType(String s) {
		if (s != null) type = s;
	}
	
	/**
	 * Get the role string given by the toolkit software
	 * @return The type string
	 */
	public String getDeviceType() {
		return this.type;
	}
	
	/**
	 * Synchronise the device
	 */
	public void sync() {
		boolean ok = true;
		// In state 3 the application and name are not queried again; the area address is always
		// refreshed.
		if (objectState != 3) {
			ok &= syncApplication();
			ok &= syncName();
		}
		// The &= keeps earlier failures, so any failed step leaves the unit in state 4.
		ok &= syncAreaAddress();
		
		if (ok) {
			setState(3);
		} else {
			setState(4);
		}
	}

	/**
	 * Sync the name of the device
	 * @return True on success
	 */
	public boolean syncName() {
		int[] p;
		
		CBusRecallCommand r = new CBusRecallCommand();
		r.setSourceNetwork(cbus);
		p = null;
		
		r.build(this.address, 42, 6);
		try {
			r.send();
		} catch (CBusCommandException e) {
			e.sendEvent();
			return false;
		}
		
		// The name occupies six bytes starting at offset 42, the same block requested above.
		p = r.getParams(42, 6);
		if (p == null) return false;
		
		shortName = expandName(p);
		return true;
	}
	
	/**
	 * Expand a short name from a six byte 
	 * @param shortForm The six byte short name
	 * @return The string giving the short name
	 */
	public String expandName(int[] shortForm) {
		// Only the first six entries of shortForm are read, and only their low 8 bits, so the
		// array must hold at least six values.
		byte[] bshortForm = new byte[6];
		for (int i = 0; i < 6; i++) {
			bshortForm[i] = (byte)(shortForm[i] & 0xff);
		}
		// The six bytes are read as a signed big-endian integer; a set top bit makes it negative,
		// and shiftRight keeps the sign, so every 6-bit field is still taken from the
		// two's-complement bits.
		BigInteger sf = new BigInteger(bshortForm);
		char[] unmarshalled = new char[8];
		BigInteger nextArg, mask = new BigInteger("3F", 16);   // mask off 6 bits
		char nextChar;
		// Eight 6-bit fields fill the 48 bits of the six bytes; the lowest field is the last
		// character, so characters are written from the end of the array backwards.
		for (int i = 0; i < 8; i++) {
			nextArg = sf.and(mask);
			sf = sf.shiftRight(6);
			nextChar = (char)(nextArg.intValue() & 0x3f);
			// Field value 30 stands for a space; any other value v becomes the character with code
			// v + 33, e.g. 0 gives '!' and 32 gives 'A'.
			if (nextChar == 30) {
				nextChar = ' ';
			} else {
				nextChar += 33;
			}
			unmarshalled[7 - i] = nextChar;
		}
		return new String(unmarshalled);
	}
	
	/**
	 * Sync the application properties of the device by interrogation
	 * @return True on success
	 */
	boolean syncApplication() {
		CBusRecallCommand r = new CBusRecallCommand();
		r.setSourceNetwork(cbus);
		r.build(this.address, 33, 2);
		try { r.send(); } catch (CBusCommandException e) { e.sendEvent(); return false; }
		int[] p = r.getParams(33, 2);
		if (p == null) return false;
		// Both applications are passed to the network before being stored, so it learns of them
		// even if later steps fail.
		cbus.checkApplication(p[0]);
		cbus.checkApplication(p[1]);
		this.application[0] = p[0];
		this.application[1] = p[1];
		
		SysEvent.send(8, 736, sig,
		"applications:"+Integer.toString(application[0])+","+Integer.toString(application[1]));
		return true;
	}

	/**
	 * Sync the application address of this device by interrogation
	 * @return True on success
	 */
	boolean syncAreaAddress() {
		CBusRecallCommand r = new CBusRecallCommand();
		r.setSourceNetwork(cbus);
		r.build(this.address, 67, 1);
		try {
			r.send();
		} catch (CBusCommandException e) {
			e.sendEvent();
			return false;
		}
		int[] p = r.getParam(0);
		if (p == null) { return false; }
		areaAddress = p[0];
		// The area is looked up under the first application only, so syncApplication must have run
		// earlier for this to give a meaningful group.
		CBusGroup g = cbus.checkArea(application[0], areaAddress, -1);
		if (g != null) {
			g.addUnit(this);
			SysEvent.send(8, 737, sig,
			"area:"+Integer.toString(areaAddress));
			this.area = g;
		}
		return true;
	}
	
	/**
	 * Advice of a command on the network (does nothing for the base unit)
	 */
	public void commandAdvice(int i, int i1, int i2) {}
	
	/**
	 * Notify a change of device state
	 */
	public void getStateEvents() {
		SysEvent.send(3, 701,
    			sig, "state="+getStateString());
	}

	/**
	 * Get the terminal representing a specific group.
	 * This method will always return null - it should be
	 * overwritten by subclasses of this device class.
	 * @param gaddr Group address
	 * @return The terminal object
	 */
	public CBusTerminal getTerminal(int gaddr) {
		return null;
	}

	/**
	 * Get a string representing a list of the groups this unit
	 * addresses.
	 * This method will always return an empty string for this superclass -
	 * rather this method should be overwritten by subclasses e.g.,
	 * CBusRelayUnit.
	 * @return The string
	 */
	public String getGroupList() {
		return "";
	}

	/**
	 * Identify the manufacturer by requesting it from the unit
	 * @return The manufacturer string
	 */
	public String identifyManufacturer() {
		// The manufacturer is fetched once and cached; a null reply is not cached, so the unit is
		// asked again next time.
		if (manufacturer==null) {
			CBusIdentifyCommand id = new CBusIdentifyCommand();
			this.manufacturer = id.getManufacturer(cbus, this.address);
		}
		return this.manufacturer;
	}

	/**
	 * Identify the type by requesting it from the unit
	 * @return The type string
	 */
	public String identifyType() {
		// Only the "?" placeholder triggers a query; a null reply is turned back into "?", so
		// later calls will ask again.
		if (this.type.equals("?")) {
			CBusIdentifyCommand id = new CBusIdentifyCommand();
			this.type = id.getType(cbus, this.address);
		}
		if (this.type == null) {
			this.type = "?";
		}
		return this.type;
	}
	
	/**
	 * Identify the version by requesting it from the unit
	 * @return The version string
	 */
	public String identifyVersion() {
		// A version given to the constructor is never overwritten; only a null version causes a
		// query.
		if (this.version == null) {
			// default implementation by requesting firmware version
			CBusIdentifyCommand id = new CBusIdentifyCommand();
			this.version = id.getVersion(cbus, this.address);
		}
		return this.version;
	}
	
	/**
	 * Get a summary of the hardware entities of the unit
	 * for use with the 'identify' command.
	 * @return A string with a description of the unit
	 */
	public String identifySummary() {
		return "[not available]";
	}
	
	/**
	 * Issue a parameter sync request to this unit
	 * @return True on success
	 */
	public boolean paramSync() {
		// default implementation does nothing.
		return true;
	}

	/**
	 * Record the time of the last parameter sync operation
	 */
	void markPSync() {
		lastParamSyncTime = System.currentTimeMillis();
	}
	
	/**
	 * Test the time of the last parameter sync operation
	 * versus PSyncTime parameter
	 * 
	 * @return True if a parameter sync should now occur
	 */
	boolean checkPSync() {
		long now = System.currentTimeMillis();
		// paramSyncTime is in seconds. The product is int arithmetic, so values above about 2.1
		// million seconds overflow and may make the test true at once.
		if ((now - lastParamSyncTime) >= (paramSyncTime * 1000)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * If the parameter sync time has elapsed, run paramSync method
	 * 
	 * @return if checkPSync() was false, return true. Otherwise,
	 * return paramSync()
	 */
	public boolean checkRunPSync() {
		// The time is marked before paramSync runs, so a failed sync is not retried until the next
		// period has passed.
		if (checkPSync()) {
			markPSync();
			return paramSync();
		} else {
			return true;
		}
	}
	
	/**
	 * Set the parameter sync time for this unit
	 * @param s
	 * @return True on success
	 */
	public boolean setPsyncTime(String s) {
		try {
			// A string that is not an integer leaves the old time unchanged; negative values are
			// accepted here, unlike the PSyncTime parameter.
			paramSyncTime = Integer.parseInt(s);
			return true;
			} catch (Exception e) {
				return false;
		}
	}
	
	/**
	 * Get the raw net voltage (not implemented for base unit)
	 * @return The 8bit raw voltage (not implemented)
	 */
	public int getRawNetVoltage() {
		return -1;
	}
	
	/**
	 * Change the unit address 
	 * @param newaddr The new address of the unit
	 * @throws {@link ParameterException} if the address change fails
	 */
	public void changeUnitAddress(int newaddr) throws ParameterException {
		// Setting the same address is a no-op and sends no change advice.
		if (this.address == newaddr) return;
		// The local address and registration change only after the network accepts the move; on
		// refusal nothing here is changed.
		if (cbus.changeUnitAddress(this, newaddr)) {
			this.address = newaddr;
			// Advice is sent once before and once after re-registering, so listeners see the entry
			// at both the old and the new address.
			ConfigChange.changeAdvice(sig.printAdd());
			sig.addMe(this.address, cbus, true);
			ConfigChange.changeAdvice(sig.printAdd());
		} else {
			throw new ParameterOperationFailedException("Address change failed");
		}
	}
	
	/**
	 * Update the address parameter without triggering a
	 * real address change
	 * @param newaddr The new address of the unit
	 */
	public void updateAddress(int newaddr) {
		// Unlike changeUnitAddress, no request goes to the network; only the local record and
		// registration move.
		ConfigChange.changeAdvice(sig.printAdd());
		this.address = newaddr;
		sig.addMe(this.address, cbus, true);
		ConfigChange.changeAdvice(sig.printAdd());
	}
	
	/**
	 * Get the version String 
	 * @return The version string
	 */
	public String getVersion() { return version; }
	
	/**
	 * Get the unit's class name
	 * @return The class name
	 */
	private String getClassName() { return this.getClass().getName(); }
	
	/**
	 * Recall a block of addresses
	 * @param start The start offset
	 * @param howMany The number to recall
	 * @param isParameter Is the block paramters?
	 * @return An integer array of the values
	 */
	public int[] recallAddressBlock(int start,
										int howMany,
										boolean isParameter) {
		
		int maxImageBlockSize = 12; // determine by trial?
		// With howMany of zero the loop never runs and an empty array is returned without any
		// command being sent.
		int[] results = new int[howMany];
		int offset, count, countSum, param, blockParamCount;
		countSum = 0;
		param = start;
		
		// The request is split into blocks of at most maxImageBlockSize; for howMany = 30 the
		// blocks are 12, 12 and 6, starting at start, start+12 and start+24.
		for (int i = howMany; i>0; i-=blockParamCount) {
			if (i > maxImageBlockSize) {
				blockParamCount = maxImageBlockSize;
			} else {
				blockParamCount = i;
			}
			int[] readParams = null;
			if (isParameter) {
				CBusRecallCommand rcmd = new CBusRecallCommand();
				rcmd.setSourceNetwork(cbus);
				// TODO make in generic recall module
				rcmd.build(this.address, param, blockParamCount);
				try {
					rcmd.send();
				} catch (CBusCommandException e) {
					// The exception is dropped without sending its event, unlike the sync methods,
					// and the caller only sees null.
					return null;
				}
				if (!rcmd.gotResponse()) { return null; }
				readParams = rcmd.getParams(param, blockParamCount);
				// A short or missing reply in any block fails the whole recall, so a caller never
				// receives a partly filled array.
				if (readParams == null || readParams.length != blockParamCount) return null;
			} else {
				CBusGetStatusCommand gscmd = new CBusGetStatusCommand();
				gscmd.setSourceNetwork(cbus);
				gscmd.build(this.address, param, blockParamCount);
				try {
					gscmd.send();
				} catch (CBusCommandException e) {
					return null;
				}
				if (!gscmd.gotResponse()) { return null; }
				readParams = gscmd.getParams(param, blockParamCount);
				if (readParams == null || readParams.length != blockParamCount) return null;
			}
			for (offset = 0, count = 0; offset < blockParamCount; offset++, count++) {
				results[offset + countSum] = readParams[count];
			}
			param += blockParamCount;
			countSum += blockParamCount;
		}
		return results;
	}
	
	/**
	 * Parse a unit terminal
	 * @param tail Result of parsing
	 * @param caller Where to return the resuts
	 * @throws an exception - units must have overriden this method
	 */
	void parseTerminal(String tail, CGateObjectSet caller) throws AddressParseException {
		throw new DoesNotExistException("Unit does not have terminals");
	}

	class SyncMethodExposer extends Exposer {
		public  MethodResult run(StringTokenizer st, ProgressIndicator pi) {
			// The result is always success; the outcome of sync shows only in the unit's state.
			sync();
			return new MethodResult(true);
		}
	}
	class PSyncMethodExposer extends Exposer {
		public  MethodResult run(StringTokenizer st, ProgressIndicator pi) {
			return new MethodResult(paramSync());
		}
	}

}
