package com.brinono.cgate.cbus;

/**
 * this class sends Identify commands to the CBus network and parses the responses
 * <p>it is used to get information about the other devices on the CBus network
 * <p>It does not create any objects or do anything intelligent with the results, thats the job of the
 * calling objects
 */
class CBusIdentifyCommand extends CBusCommand {

    /**
     * Hex form of the Identify sub type, compared against bytes 10-11 or 2-3 of a reply in
     * isMyLine.
     */
    String	subTypeString;
    String	unitAddressString;
    /**
     * Reply prefix "86" plus the unit address, used by isMyLine to recognise a reply carrying the
     * long header.
     */
    String	match;

    //*******************************************************************************************************//
    //*																			*//
    //*			constructor													*//
    //*																			*//
    //*******************************************************************************************************//
    public CBusIdentifyCommand() {
	super();
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			init														*//
    //*																			*//
    //*******************************************************************************************************//
    public void build(int unitAddress, int type) {
	// Both values go into the command as hex text, so the command string depends on
	// intToHexString's width.
	subTypeString = intToHexString(type);
	unitAddressString = intToHexString(unitAddress);
	// The match prefix has to be rebuilt here, before any send, because isMyLine reads it to claim
	// reply lines.
	StringBuffer buffer = new StringBuffer("86");
	buffer.append(unitAddressString);
	match = buffer.toString();

	// The command text starts with a backslash, then "06", the unit address, "0021" and the sub
	// type, all in hex.
	buffer = new StringBuffer("\\06");
	buffer.append(unitAddressString);
	buffer.append("0021");
	buffer.append(subTypeString);
	command = buffer.toString();

	// Exactly one reply line is expected; every extract method reads only line 0.
	waitForResponse = true;
	expectedResponseLines = 1;
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			medium level methods											*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * get the manufacturer id
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getManufacturer(CBusNetwork canNetwork, int targetUnit) {
	// Sub type 0. Each getter builds, sets the network, then sends; a send failure gives null, not
	// an exception.
	build(targetUnit, 0);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractString();
    }

    /**
     * get the model id
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getType(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 1);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractString();
    }

    /**
     * get the firmware version
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getVersion(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 2);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractString();
    }

    /**
     * get the levels reported to the CBus network
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getNetworkLevels(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 5);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get the actual output levels as reported by the unit's physical outputs
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getPhysicalOutputLevels(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 6);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get the minimum levels from the CBus device
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getMinimumLevels(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 13);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get the maximum levels from the CBus device
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getMaximumLevels(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 14);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get output unit summary information
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getOutputUnitSummary(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 16);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get group addresses
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getGroupAddresses(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 10);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get group levels
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getGroupLevels(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 8);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get current sense levels
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getCurrentSenseLevels(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 15);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get the logic assignment data for the currently assigned groups
     * @param canNetwork
     * @param targetUnit
     * @return int[]
     */
    public int[] getLogicAssignment(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 11);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get the extended diagnostic summary
     * @param canNetwork
     * @param targetUnit
     * @return int[]
     */
    public int[] getExtendoDiagnosticSummary(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 4);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    /**
     * get net voltage
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getNetVoltage(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 7);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractString();
    }

    /**
     * get the summary info
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String[] of three summary fields
     */
    public String[] getSummary(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 3);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractSummary();
    }

    /**
     * get the c-bus interface status info
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int[]
     */
    public int[] getDSIStatus(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 17);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractIntArray();
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			dcp interface commands										*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * get the DCP manufacturer
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getDCPManufacturer(CBusNetwork canNetwork, int targetUnit) {
	// The DCP getters read 6 characters rather than 8, so they use extractShortString.
	build(targetUnit, 18);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractShortString(6);
    }

    /**
     * get the DCP product type
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getDCPType(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 19);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractShortString(6);
    }

    /**
     * get the DCP firmware version
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return String
     */
    public String getDCPVersion(CBusNetwork canNetwork, int targetUnit) {
	build(targetUnit, 20);
	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return null;
	}
	return extractShortString(6);
    }

    /**
     * get the DCP real time light sensor reading
     * @param canNetwork CBusNetwork
     * @param targetUnit int
     * @return int the light level, or -1 on error
     */
    public int getLightLevel(CBusNetwork canNetwork, int targetUnit) {
	// Sub type 21. Failure is reported as -1 here, not null, because the return type is int.
	build(targetUnit, 21);

	setSourceNetwork(canNetwork);
	try {
	    send();
	} catch (CBusCommandException e) {
	    return -1;
	}

	String tempString = extractShortString(6);
	if (tempString == null) {
	    return -1;
	}

	// An empty reply string would make substring(len - 1, len) throw, since len - 1 is then -1.
	int len = tempString.length();

	// Only a value ending in "L" counts as a reading; anything else gives -1.
	if (tempString != null && tempString.substring(len - 1, len).equals("L")) {
	    int lightLevel = 0;
	    try {
		// strip the trailing unit characters
		lightLevel = Integer.parseInt(tempString.substring(0, len - 2));
		return lightLevel;
	    } catch (Exception e) {
	    }
	}
	return -1;
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			output parsing methods										*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * get summary info
     */
    private String[] extractSummary() {
	// The three fields are 12, 2 and 6 hex characters long, taken back to back from the data
	// start.
	String[] summary = new String[3];
	int start;
	String resp;
	resp = getResponseLine(0);
	if (resp == null) {
	    return null;
	}
	if (resp.length() < 22) {
	    return null;
	}
	// A "89" reply has its data at offset 4. A "86" reply carries an 8-character header before the
	// data, so its data starts at 12.
	if (resp.startsWith("89")) {
	    start = 4;
	} else if (resp.startsWith("86") && (resp.length() >= 30)) {
	    start = 12;
	} else {
	    return null;
	}
	// The three fields need 20 characters after start, so a "86" reply needs at least 32 in total.
	if (resp.length() < start + 20) {
	    return null;
	}

	summary[0] = resp.substring(start, start + 12);
	summary[1] = resp.substring(start + 12, start + 12 + 2);
	summary[2] = resp.substring(start + 14, start + 14 + 6);
	return summary;
    }

    /**
     * extract an 8 character string from a response line
     * @return String
     */
    private String extractString() {
	int start;
	String resp;
	resp = getResponseLine(0);
	if (resp == null) {
	    return null;
	}
	// 22 is the shortest a "89" reply can be: 4 header characters plus 16 data characters plus the
	// 2 that follow.
	if (resp.length() < 22) {
	    return null;
	}
	if (resp.startsWith("89")) {
	    start = 4;
	} else if (resp.startsWith("86") && (resp.length() >= 30)) {
	    start = 12;
	} else {
	    return null;
	}
	// The 16 hex characters decode to 8 characters of text, and any padding is trimmed.
	String ret = hexStringtoString(resp.substring(start, start + 16), 8);
	if (ret != null) {
	    return ret.trim();
	}
	return null;
    }

    /**
     * extract a short character string from a response line
     * @param numChars int
     * @return String
     */
    private String extractShortString(int numChars) {
	int start;
	String resp;
	resp = getResponseLine(0);
	if (resp == null) {
	    return null;
	}
	if (resp.length() < 22) {
	    return null;
	}
	if (resp.startsWith("89")) {
	    start = 4;
	} else if (resp.startsWith("86") && (resp.length() >= 14 + (2 * numChars))) {
	    start = 12;
	} else {
	    return null;
	}
	String ret = hexStringtoString(resp.substring(start, start + (numChars * 2)), numChars);
	if (ret != null) {
	    return ret.trim();
	}
	return null;
    }

    /**
     * extract a list of byte values from a response line
     * @return int[]
     */
    private int[] extractIntArray() {
	// Reads a length byte and then that many data bytes, all as 2-digit hex values.
	int numBytes;
	int i;
	int start = 0;
	int index = 0;
	String resp = getResponseLine(0);

	if (resp == null) {
	    return null;
	}
	int rlen = resp.length();
	if (rlen < 8) {
	    return null;
	}
	StringBuffer buffer = new StringBuffer("86");
	buffer.append(unitAddressString);

	// Without the long header, the length byte sits at offset 0.
	if (resp.startsWith(buffer.toString())) {
	    start = 8;
	}

	if (rlen < start + 8) {
	    return null;
	}

	String t = resp.substring(start, start + 2);
	numBytes = Integer.parseInt(t, 16);
	// The length byte has its top bit set, and its count includes one more byte than the data. For
	// example, 0x85 gives 5 - 1 = 4 data bytes. A length of 0x81 or lower gives null.
	numBytes -= 128;
	numBytes--;
	if (numBytes <= 0) {
	    return null;
	}
	if (rlen < start + 4 + (numBytes * 2)) {
	    return null;
	}

	int[] retInt = new int[numBytes];

	// Skips the length byte and the sub type byte, 4 hex characters, to reach the first data
	// value.
	start += 4;
	for (i = 0; i < numBytes; i++) {
	    index = start + (i * 2);
	    retInt[i] = Integer.parseInt(resp.substring(index, index + 2), 16);
	}
	return retInt;
    }

    /**
     * check whether a response line belongs to this command by comparing its sub type
     * with the one that was sent
     */
    boolean isMyLine(String resp) {
	int rlen = resp.length();
	if (rlen < 4) {
	    return false;
	}
	if (resp.startsWith(match)) {
	    if (rlen < 12) {
		return false;
	    }
	    if (resp.substring(10, 12).equals(subTypeString)) {
		return true;
	    }
	} else if (rlen >= 4) {
	    if (resp.substring(2, 4).equals(subTypeString)) {
		return true;
	    }
	}
	return false;
    }
}
