/*
 * Reads a scene-master's groups from three recalled blocks of eight values. It keeps nine of them
 * as its groups in application[0] and one as a control group in application[1], and marks each
 * found group with state 3.
 */
package com.brinono.cgate.cbus;

public class CBus2SceneMasterUnit extends CBus2InputUnit {

	/**
	 * Taken from value 3 of the first recalled block and looked up in application[1].
	 */
	int controlGroupAddress;
	CBusGroup controlGroup;

	public CBus2SceneMasterUnit (
			CBusNetwork cbus,
			int address,
			String name,
			String type,
			int nGroups,
			int nTargetLevels,
			int nOutstandingTargetLevels) {
			
			super (cbus, 
				   address, 
				   name, 
				   type, 
				   nGroups, 
				   nTargetLevels, 
				   nOutstandingTargetLevels);
			
		}

	public CBus2SceneMasterUnit(int address, CBusNetwork network) {
		super(address, network);
		// This constructor fixes the unit at nine groups, the number of slots readGroupAddresses
		// fills.
		this.nGroups=9;
	}
		
	/**
	 * A failed send fires the exception's event and returns false. A null parameter block returns
	 * false with no event, and values from blocks already read are dropped.
	 */
	boolean readGroupAddresses () {
		
		CBusRecallCommand cmd = 
			new CBusRecallCommand();
		cmd.build (address, 80, 8);
		cmd.setSourceNetwork(cbus);
		try
		{
			cmd.send();
		}
		catch (CBusCommandException e)
		{
			e.sendEvent();
			return false;
		}
		int groupAddresses1[] = cmd.getParams (80,8);
		if (groupAddresses1 == null) {
			return false;
		}
	
		cmd = 
				new CBusRecallCommand();
			cmd.build (address, 88, 8);
			cmd.setSourceNetwork(cbus);
			try
			{
				cmd.send();
			}
			catch (CBusCommandException e)
			{
				e.sendEvent();
				return false;
			}
		
		int groupAddresses2[] = cmd.getParams (88,8);
		if (groupAddresses2 == null) {
			return false;
		}
	
		cmd = 
				new CBusRecallCommand();
			cmd.build (address, 96, 8);
			cmd.setSourceNetwork(cbus);
			try
			{
				cmd.send();
			}
			catch (CBusCommandException e)
			{
				e.sendEvent();
				return false;
			}
		
		int groupAddresses3[] = cmd.getParams (96,8);
		if (groupAddresses3 == null) {
			return false;
		}
	
		// Collate the group addresses into a 9 group set.
		groupAddress[0]=groupAddresses1[0];
		groupAddress[1]=groupAddresses1[1];
		groupAddress[2]=groupAddresses1[2];
		groupAddress[3]=groupAddresses1[7];
		groupAddress[4]=groupAddresses2[2];
		groupAddress[5]=groupAddresses2[5];
		groupAddress[6]=groupAddresses3[0];
		groupAddress[7]=groupAddresses3[3];
		groupAddress[8]=groupAddresses3[6];
		
		CBusApplication a = cbus.getApplication (application[0], true);
		CBusGroup g;
		// The loop always covers nine slots. When application[0] isn't found it leaves group
		// empty, and the method still returns true.
		for (int i=0;i<9;i++) {
			if (a != null)
			{
				if (a.getGroup(groupAddress[i]) == null) {
					a.newGroup (groupAddress[i]);
				}
				g = a.getGroup(groupAddress[i]);
				if (g != null) {				
					g.addUnit(this);
					g.setState(3);
					group[i] = g;
				}
			}
		}
		
		a = cbus.getApplication (application[1], true);
		controlGroupAddress = groupAddresses1[3];
		if (a != null)
		{
			if (a.getGroup(controlGroupAddress) == null) {
				a.newGroup (controlGroupAddress);
			}
			g = a.getGroup(controlGroupAddress);
			if (g != null) {				
				g.addUnit(this);
				g.setState(3);
				controlGroup = g;
			}
		}
			
		return true;
	}

	/**
	 * Succeeds without reading anything, so paramSync for this unit reads only the diagnostic
	 * summary.
	 */
	public boolean readTargetLevels() {
	
		return true;
	}

}
