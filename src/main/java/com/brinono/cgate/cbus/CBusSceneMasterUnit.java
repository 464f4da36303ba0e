/*
 * Reads a scene master's group settings from three blocks of eight parameters. It places the unit
 * in nine scene groups under its first application and in one control group under its second.
 * readTargetLevels reads nothing and reports success.
 */
package com.brinono.cgate.cbus;

public class CBusSceneMasterUnit extends CBusInputUnit {

	CBusGroup controlGroup;
	int controlGroupAddress;

	public CBusSceneMasterUnit(CBusNetwork cbusRef, int myAdd, String eO,
			String userSpec, int mbits, int mgroups, int mapps) {
		super(cbusRef, myAdd, eO, userSpec, mbits, mgroups, mapps);
	}

	public CBusSceneMasterUnit(int myAdd, CBusNetwork cbusRef) {
		super(myAdd, cbusRef);
		// Only this constructor sets nine groups; the other leaves nGroups to the base class.
		nGroups = 9;
	}

	// override groupaddresses
	boolean readGroupAddresses() {

		// Parameters 80 to 103 are fetched as three recalls of eight. A send failure raises its
		// event, and any missing block returns false before groupAddress is changed.
		CBusRecallCommand recalls1 = new CBusRecallCommand();
		recalls1.build(address, 80, 8);
		recalls1.setSourceNetwork(cbus);
		try {
			recalls1.send();
		} catch (CBusCommandException e) {
			e.sendEvent();
			return false;
		}
		int itocscenes1[] = recalls1.getParams(80, 8);
		if (itocscenes1 == null) {
			return false;
		}

		recalls1 = new CBusRecallCommand();
		recalls1.build(address, 88, 8);
		recalls1.setSourceNetwork(cbus);
		try {
			recalls1.send();
		} catch (CBusCommandException e) {
			e.sendEvent();
			return false;
		}
		int itocscenes2[] = recalls1.getParams(88, 8);
		if (itocscenes2 == null) {
			return false;
		}

		recalls1 = new CBusRecallCommand();
		recalls1.build(address, 96, 8);
		recalls1.setSourceNetwork(cbus);
		try {
			recalls1.send();
		} catch (CBusCommandException e) {
			e.sendEvent();
			return false;
		}
		int itocscenes3[] = recalls1.getParams(96, 8);
		if (itocscenes3 == null) {
			return false;
		}

		// now we must assign all units to the relevant groups
		groupAddress[0] = itocscenes1[0];
		groupAddress[1] = itocscenes1[1];
		groupAddress[2] = itocscenes1[2];
		groupAddress[3] = itocscenes1[7];
		groupAddress[4] = itocscenes2[2];
		groupAddress[5] = itocscenes2[5];
		groupAddress[6] = itocscenes3[0];
		groupAddress[7] = itocscenes3[3];
		groupAddress[8] = itocscenes3[6];

		// Each group is created if absent and then looked up again. The unit joins it, its state
		// is set to 3, and it is stored in group[] at the same index. A null application skips all
		// nine.
		CBusApplication appRef;
		appRef = cbus.getApplication(application[0], true);
		for (int toon = 0; toon < 9; toon++) {
			CBusGroup groupRef;
			if (appRef != null) {
				if (appRef.getGroup(groupAddress[toon]) == null) {
					appRef.newGroup(groupAddress[toon]);
				}
				groupRef = appRef.getGroup(groupAddress[toon]);
				if (groupRef != null) {
					groupRef.addUnit(this);
					groupRef.setState(3);
					group[toon] = groupRef;
				}
			}
		}

		appRef = cbus.getApplication(application[1], true);
		// The control group address is the fourth value of the first block, parameter 83.
		controlGroupAddress = itocscenes1[3];
		if (appRef != null) {
			CBusGroup groupRef;
			if (appRef.getGroup(controlGroupAddress) == null) {
				appRef.newGroup(controlGroupAddress);
			}
			groupRef = appRef.getGroup(controlGroupAddress);
			if (groupRef != null) {
				groupRef.addUnit(this);
				groupRef.setState(3);
				controlGroup = groupRef;
			}
		}

		return true;
	}

	public boolean readTargetLevels() {
		return true;
	}
	
	
	
}
