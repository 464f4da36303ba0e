package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

//*************************************************************************************************
//*
//* public measurement application class extends CBusApplication
//*
//*************************************************************************************************
/**
 * C-Bus Measurement Application class.<br>
 * It holds the measurement groups that belong to it.
 */
public class CBusMeasurementApplication extends CBusApplication {
    /**
     * Group slots are indexed directly by group address, 0-255.
     */
    int	MAX_GROUP_COUNT = 256;
    CBusMeasurementGroup[]	group = new CBusMeasurementGroup[MAX_GROUP_COUNT];
    int	groupCount;
    int	newGroupCount;

    long	learnStartTime = 0;
    //*************************************************************************************
    //*																					*
    //* constructor																		*
    //*																					*
    //*************************************************************************************
    /**
     * Constructor - do not call this directly from your code. Instances of this class are created by the API
     * in response to network events.
     * @param appAddress int
     * @param cbus CBusNetwork
     */
    public CBusMeasurementApplication(int appAddress, CBusNetwork cbus) {
	super(appAddress, cbus);
	// The application registers itself with the signal object at creation.
	sig.addMe(appAddress, cbus, false);
    }



    //*******************************************************************************************************//
    //*																			*//
    //*			parse address													*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * parse address
     * <p>parses a group address and adds the matching objects to the set
     * @param addressString String the address we are parsing
     * @param addresses CGateObjectSet add addresses of the found objects to this set
     * @param newObject boolean flag; set true to create a new object with this address
     * @param operation String a textual description of this operation
     */
    void parseGroup(String addressString, CGateObjectSet addresses, boolean newObject, String operation) throws AddressParseException {
	    // The "*" wildcard only matches existing groups and can never create one.
	    if (addressString.equals("*")) {
		if (newObject) {
		    throw new CanNotCreateException();
		}
		for (int i = 0; i < MAX_GROUP_COUNT; i++) {
		    if (group[i] != null) {
			addresses.add(group[i]);
		    }
		}
		return;
	    }

	    int gAddress;
	    try {
		gAddress = CGateAddressParser.addressPartToInt(addressString, 0, MAX_GROUP_COUNT-1);
	    } catch (NumberFormatException e) {
		throw new AddressSyntaxException("Invalid measurement group address");
	    }

	    // groups can be found or created on the fly
	    if (group[gAddress] != null) {
		addresses.add(group[gAddress]);
	    } else if (newObject) {
		CBusMeasurementGroup ln = new CBusMeasurementGroup(gAddress, this);
		group[gAddress] = ln;
		addresses.add(ln);
	    }
    }


    //*******************************************************************************************************//
    //*																			*//
    //*			sync													*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * set the state to 3 for this application and all its groups
     */
    public boolean sync() {
	setState(3);
	for (int i = 0; i < MAX_GROUP_COUNT; i++) {
	    CGateObject gp = group[i];
	    if (gp != null) {
		gp.setState(3);
	    }
	}
	return true;
    }



    //*******************************************************************************************************//
    //*																			*//
    //*			reportSyncError													*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * report a sync error with all groups at this application
     */
    public void reportSyncError() {
	for (int i = 0; i < MAX_GROUP_COUNT; i++) {
	    CGateObject gp = group[i];
	    if (gp != null) {
		gp.setState(2);
	    }
	}
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			reportClosing													*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * report the closing of the connection to all groups of this application
     */
    public void reportClosing() {
	for (int i = 0; i < MAX_GROUP_COUNT; i++) {
	    CGateObject gp = group[i];
	    if (gp != null) {
		gp.setState(2);
	    }
	}
    }

    /**
     * check if the application is the network's default application
     */
    public boolean isDefaultApplication() {
	if (cbus.getDefaultApplication(false) == this) {
	    return true;
	}
	return false;
    }



    //*******************************************************************************************************//
    //*																			*//
    //*			check group												*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * <pre>
     * See if the given group is in the table of valid groups for this application,
     * if its not, add it to the list
     * then check its level.
     * </pre>
     * @param grpAddress int address of group to check
     * @param level int
     */
    private final void checkGroup(int grpAddress, int level) {

	if (group[grpAddress] == null) {
	    // An event is sent only when the network has new-object events turned on.
	    if (cbus.newObjectEvents()) {
		SysEvent.send(3, 830, this.sig, "new group: address=" + Integer.toString(grpAddress) + " not defined for this application.");
	    }
	    newGroup(grpAddress);
	}


	if (group[grpAddress] != null) {

	    if (level == 2) {
		group[grpAddress].updateCurrentLevel(0);
	    }
	    // This updates newGroupCount, not groupCount, which is what getGroupCount returns.
	    incrementGroupCount();
	}
    }



//***********************************************************************************************//
//***
//***	check area
//***
//***********************************************************************************************//
    /**
     * <pre>
     * get the area group, creating it if it does not exist, and update its level
     * </pre>
     */
    public CBusGroup checkArea(int area, int tlVal) {
	// Areas are 0-254. A tlVal of 1 sets 0xff, any other value of 0 or more sets 0, and a negative
	// tlVal leaves the level unchanged.
	if (area < 0 || area > 254) {
	    return null;
	}

	if (group[area] == null) {
	    if (cbus.newObjectEvents()) {
		SysEvent.send(3, 831, this.sig, "new cbus area: address=" + Integer.toString(area) + " not defined for this network.");
	    }
	    // A newly created area gets its level set here, and then again by the block below.
	    if (newGroup(area)) {
		group[area].setArea(true);
		if (tlVal >= 0) {
		    group[area].updateCurrentLevel((tlVal == 1) ? 0xff : 0);
		}
	    }
	}

	if (group[area] != null) {
	    group[area].setState(3);
	    if (tlVal >= 0) {
		group[area].updateCurrentLevel((tlVal == 1) ? 0xff : 0);
	    }
	}
	return group[area];
    }


//***********************************************************************************************//
//***
//***		get group
//***
//***********************************************************************************************//
    /**
     * <pre>
     * get the group with the given address, or null if it does not exist
     * </pre>
     * @return CBusGroup
     */
    public CBusGroup getGroup(int grpAddress) {
	if ((grpAddress < 0) || (grpAddress >= MAX_GROUP_COUNT)) {
	    return null;
	}
	return group[grpAddress];
    }

    /**
     * get groupCount
     * @see com.brinono.cgate.cbus.CBusApplication#getGroupCount()
     */
    public int getGroupCount() {
	return groupCount;
    }



    /**
     * convert a hex character to an int
     *
     * @param c char
     */
    private int hexNibbleToInt(char c) {
	int i = c;
	// Expects uppercase hex only. For example, 'A' (65) gives 10 and '7' (55) gives 7.
	if (i > 64) {
	    i = i + 10 - 65;
	} else {
	    i -= 48;
	}
	return i;
    }

    /**
     * create a new CBusMeasurementGroup object
     * @param groupAddress int
     * @return boolean
     */
    public synchronized boolean newGroup(int groupAddress) {
	// Address 255 is refused here although the array has a slot for it, so
	// getMeasurementGroup(255) returns null.
	if (groupAddress < 0 || groupAddress >= 255) {
	    return false;
	}
	if (group[groupAddress] != null) {
	    return false;
	}

	// add it to the array
	group[groupAddress] = new CBusMeasurementGroup(groupAddress, this);
	return true;
    }

    /**
     * get a measurement group, creating it if it does not exist
     */
    public CBusMeasurementGroup getMeasurementGroup(int grpAddress) {
	if ((grpAddress < 0) || (grpAddress >= MAX_GROUP_COUNT)) {
	    return null;
	}
	if (group[grpAddress] == null) {
	    newGroup(grpAddress);
	}
	return group[grpAddress];
    }

    /**
     * process learn command
     */
    public void processLearnCommand(int mode, String timeVal) {
	int tlData;

	if (timeVal.length() < 6) {
	    return;
	}
	// Characters 4-5 of timeVal hold the group number passed on to the learn handlers.
	tlData = CBusCommand.hexStringToInt(timeVal.substring(4, 6));
	switch (mode) {
	    case 0x80:		// learn mode cancelled
		processLearnExit(mode, tlData, "cancel");
		break;
	    case 0x81:		// learn mode for relay
		processLearnExit(mode, tlData, "relay");
		break;
	    case 0x82:		// learn mode for dimmer
		processLearnExit(mode, tlData, "dimmer");
		break;
	    case 0x83:		// learn mode for area
		processLearnExit(mode, tlData, "area");
		break;
	    case 0x01:	// learn mode for relay
		processLearnInitiate(mode, tlData, "relay");
		break;
	    case 0x02:	// learn mode for dimmer
		processLearnInitiate(mode, tlData, "dimmer");
		break;
	}
    }

    /**
     * process learn mode initiate command
     */
    private void processLearnInitiate(int mode, int instNum, String tlSource) {
	learnStartTime = System.currentTimeMillis();
	Learning.value = true;
	LearnGroup.value = instNum;
    }

    /**
     * process learn mode exit command
     */
    private void processLearnExit(int mode, int instNum, String tlSource) {
	Learning.value = false;
	// 0xff marks that no group is being learned.
	LearnGroup.value = 0xff;
    }


    /**
     * get the events for all measurement groups
     */
    public void getStateEvents() {
	SysEvent.send(3, 701, sig, "state=" + getStateString());
	for (int i = 0; i < MAX_GROUP_COUNT; i++) {
	    if (group[i] != null) {
		group[i].getStateEvents();
	    }
	}
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			groupList														*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * get a comma delimited list of the application's group addresses
     */
    String getGroupList() {
	String grp = "";
	for (int i = 0; i < MAX_GROUP_COUNT; i++) {
	    if (group[i] != null) {
		grp += Integer.toString(i) + ",";
	    }
	}
	if (grp.length() > 1) {
	    grp = grp.substring(0, grp.length() - 1);
	}
	return grp;
    }


    //*******************************************************************************************************//
    //*																			*//
    //*			all off / on													*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * switches all unprotected groups on or off.
     */
    void allOffOn(boolean flag) {
	// Loops over 0-254 only, matching the range newGroup can create. Protected groups, and groups
	// already at the target level, are skipped.
	for (int i = 0; i < 255; i++) {
	    if (group[i] != null) {
		if (flag) {
		    if (group[i].getLevel() != 255 && !group[i].isProtected()) {
			group[i].on();
		    }
		} else {
		    if (group[i].getLevel() != 0 && !group[i].isProtected()) {
			group[i].off();
		    }
		}
	    }
	}
    }

    //*******************************************************************************************************//
    //*																			*//
    //*			all ramp														*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * ramps all groups to the specified level.
     */
    void allRamp(StringTokenizer args) throws MethodException {
	int level = 0;
	int msecs = 0;
	try {
	    level = CGateAddressParser.parseRampLevel(args);
	} catch (NumberFormatException e) {
	    throw new MethodParameterException("Bad level");
	}
	try {
	    msecs = CGateAddressParser.parseTimeInterval(args, true);
	} catch (NumberFormatException e) {
	    throw new MethodParameterException("Bad time");
	}

	// Protected groups are left alone. Level and time are parsed before any ramp starts, so bad
	// input changes nothing.
	for (int i = 0; i < 255; i++) {
	    if (group[i] != null) {
		if (!group[i].isProtected()) {
		    group[i].ramp(level, msecs);
		}
	    }
	}
    }

    /**
     * increment the count of groups checked in this sync operation
     */
    private final void incrementGroupCount() {
	newGroupCount++;
    }
}
