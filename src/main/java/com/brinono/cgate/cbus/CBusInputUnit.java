package com.brinono.cgate.cbus;

/**
 * C-Bus input unit class
 */
class CBusInputUnit extends CBusIOUnit {

    //*******************************************************************************************************//
    //*																			*//
    //*			constructor													*//
    //*																			*//
    //*******************************************************************************************************//
    public CBusInputUnit(CBusNetwork network, int unitAddress, String unitName, String unitTypeString, int appNum, int grpNum, int netNum) {
	super(network, unitAddress, unitName, unitTypeString, appNum, grpNum, netNum);
    }

    //*******************************************************************************************************//
    //*																			*//
    //*		call super constructor													*//
    //*																			*//
    //*******************************************************************************************************//
    public CBusInputUnit(int appAddress, CBusNetwork cbus) {
	super(appAddress, cbus);
	// This constructor is the only place shown that sets the 4 groups; the other constructor
	// leaves nGroups to the superclass.
	nGroups = 4;
    }


    //*******************************************************************************************************//
    //*																			*//
    //*		sync																*//
    //*																			*//
    //*******************************************************************************************************//
    /**
     * synchronise the unit's application, name, area address, group addresses and target levels
     */
    public synchronized void sync() {
	// State 3 counts as synced; state 4 marks a failed sync. The full sync runs only when the unit
	// is not already synced.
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
	// Target levels are re-read on every sync; a failed read, or a failed sync above, leaves state 4.
	if (readTargetLevels() && !inState(4)) {
	    setState(3);
	} else {
	    setState(4);
	}
    }

    /**
     * read the group assignments for the number of groups assigned to this unit
     */
    boolean readGroupAddresses() {
	int i;
	int dbParams[];
	CBusRecallCommand recall = new CBusRecallCommand();
	recall.setSourceNetwork(cbus);

	recall.build(address, 0x50, nGroups);
	try {
	    recall.send();
	} catch (CBusCommandException e) {
	    e.sendEvent();
	    return false;
	}
	// One group address per group slot, read from the block at 0x50.
	dbParams = recall.getParams(0x50, nGroups);
	if (dbParams == null) {
	    return false;
	}

	// A missing group in the unit's first application is created and linked back to this unit.
	CBusApplication app = cbus.getApplication(application[0], true);
	for (i = 0; i < nGroups; i++) {
	    groupAddress[i] = dbParams[i];
	    if (app != null) {
		if (app.getGroup(groupAddress[i]) == null) {
		    app.newGroup(groupAddress[i]);
		}
		CBusGroup grp = app.getGroup(groupAddress[i]);
		if (grp != null) {
		    grp.addUnit(this);
		    grp.setState(3);
		    group[i] = grp;
		}
	    }
	}
	return true;
    }

    /**
     * read the target levels from group level memory and update the group objects
     * @return boolean true if successful, false if an error occurs
     */
    public boolean readTargetLevels() {
	int[] levelMemVal = recallAddressBlock(1, nGroups, false);
	// A short or missing block leaves every level untouched and reports failure.
	if (levelMemVal != null && levelMemVal.length == nGroups) {
	    for (int i = 0; i < nGroups; i++) {
		levels[i].setCurrent(levelMemVal[i]);
		if (group[i] != null) {
		    group[i].updateTargetLevel(levelMemVal[i]);
		}
	    }
	    return true;
	}
	return false;
    }
}
