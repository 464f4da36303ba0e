/*
 * Models an input unit whose groups come from scene configuration memory rather than a fixed group
 * table. sync() runs the application, name and area syncs only while the state is not 3, then
 * re-reads scene groups on every call. readGroupAddresses() hands off to
 * getGroupsFromSceneSwitch(). That method recalls per-scene byte counts at 0xAB, reads each
 * scene's bytes starting at 0xAF plus 18 per scene, decodes group addresses and records them in
 * sceneGroups. getGroupList() then reports those groups.
 */
package com.brinono.cgate.cbus;

import java.util.Enumeration;
import java.util.Vector;

public class CBusKeySceneUnit extends CBusInputUnit {
    /**
     * Groups found across all scenes, in the order first seen; getGroupList() reads it.
     */
    Vector sceneGroups = new Vector();

    //*******************************************************************************************************//
    //*																			*//
    //*			constructor													*//
    //*																			*//
    //*******************************************************************************************************//
    public CBusKeySceneUnit(CBusNetwork network, int unitAddress, String unitName, String unitTypeString, int app, int grp, int net) {
	super(network, unitAddress, unitName, unitTypeString, app, grp, net);
    }

    public CBusKeySceneUnit(int appAddress, CBusNetwork cbus) {
	super(appAddress, cbus);
    }


    //*******************************************************************************************************//
    //*																			*//
    //*		sync																*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * synchronise the unit's application, name, area address and scene group addresses
     */
    public synchronized void sync() {
	if (!inState(3)) {
	    // both are always called
	    boolean synced = syncApplication() & syncName();
	    if (syncAreaAddress() && synced) {
		if (readGroupAddresses()) {
		    setState(3);
		}
	    } else {
		setState(4);
	    }
	}
	// Runs on every sync, so on a first sync the scene groups are read twice; its result alone
	// sets the final state, replacing a 4 set above.
	if (readGroupAddresses()) {
	    setState(3);
	} else {
	    setState(4);
	}
    }


    /**
     * read the group assignments for this unit
     */
    boolean readGroupAddresses() {
	return getGroupsFromSceneSwitch();
    }

    /**
     * get the groups assigned to this scene switch
     */
    private boolean getGroupsFromSceneSwitch() {
	CBusApplication app = cbus.getApplication(application[0], true);

	int numConfigChannels = 4;
	CBusRecallCommand recall = new CBusRecallCommand();
	recall.setSourceNetwork(cbus);
	// Recalls one byte count per scene, four in all; each count is the length of that scene's
	// entry list.
	recall.build(address, 0xAB, numConfigChannels);

	try {
	    recall.send();
	} catch (CBusCommandException e) {
	    e.sendEvent();
	    return false;
	}

	int dbParams[];
	dbParams = recall.getParams(0xAB, numConfigChannels);
	if (dbParams == null) {
	    return false;
	}

	for (int scene = 0; scene < numConfigChannels; scene++) {

	    int sceneLevels[] = new int[18];
	    int levelCount = 0;
	    int bytesLeft = dbParams[scene];
	    // Counts outside 1 to 18 skip the scene, which keeps reads within the 18-slot sceneLevels
	    // buffer.
	    if (bytesLeft <= 0 || bytesLeft > 18) {
		continue;
	    }

	    // read the parameters from the switch
	    int nextOffset = 0xAF + (scene * 18);
	    // Reads in chunks of at most 8 bytes; a count of 18 for scene 0 reads 8 at 0xAF, 8 at 0xB7
	    // and the last 2 at 0xBF.
	    while (bytesLeft > 0) {
		int startOffset = nextOffset;
		int numRead;
		if (bytesLeft < 8) {
		    numRead = bytesLeft;
		    bytesLeft = 0;
		} else {
		    numRead = 8;
		    bytesLeft -= 8;
		    nextOffset += 8;

		}
		recall = new CBusRecallCommand();
		recall.setSourceNetwork(cbus);
		recall.build(address, startOffset, numRead);
		try {
		    recall.send();
		} catch (CBusCommandException e) {
		    e.sendEvent();
		    return false;
		}
		int sceneParams[];
		sceneParams = recall.getParams(startOffset, numRead);
		if (sceneParams == null) {
		    return false;
		}
		for (int i = 0; i < numRead; i++) {
		    sceneLevels[levelCount++] = sceneParams[i];

		}
	    }

	    // parse the parameters to get the group addresses
	    int pos = 0;
	    int totalBytes = dbParams[scene];
	    // Stops before a lone trailing byte, since every entry needs at least a type byte and a
	    // group byte.
	    while (pos < totalBytes - 1) {
		int addressType = sceneLevels[pos];
		int groupAddress;
		switch (addressType) {
		    // These types use two bytes, type then group.
		    case 0x01:
		    case 0x79:
			groupAddress = sceneLevels[pos + 1];
			pos += 2;
			break;
		    // These types use three bytes; the group is the second and the third is skipped.
		    case 0x02:
		    case 0x0A:
		    case 0x12:
		    case 0x1A:
		    case 0x2A:
		    case 0x32:
		    case 0x3A:
		    case 0x42:
		    case 0x4A:
		    case 0x52:
		    case 0x5A:
		    case 0x62:
		    case 0x6A:
		    case 0x72:
		    case 0x7A:
			groupAddress = sceneLevels[pos + 1];
			pos += 3;
			break;
		    // An unknown type aborts with false; groups already added from earlier entries stay in
		    // sceneGroups.
		    default:
			return false;
		}

		if (app != null) {
		    if (app.getGroup(groupAddress) == null) {
			app.newGroup(groupAddress);
		    }
		    CBusGroup grp = app.getGroup(groupAddress);
		    if (grp != null) {
			grp.addUnit(this);
			// Keeps each group once even when several scenes name it.
			if (!sceneGroups.contains(grp)) {
			    sceneGroups.addElement(grp);
			}
		    }
		}
	    }
	}
	return true;
    }

    /**
     * get the comma separated group list
     */
    public String getGroupList() {
	String grp = "";
	for (Enumeration e = sceneGroups.elements(); e.hasMoreElements();) {
	    CBusApplicationObject obj = (CBusGroup) e.nextElement();
	    grp += Integer.toString(obj.getAddress()) + ",";
	}
	// Drops the trailing comma, so groups 3 and 7 give "3,7"; an empty list stays empty.
	if (grp.length() > 1) {
	    grp = grp.substring(0, grp.length() - 1);
	}
	return grp;
    }
}
