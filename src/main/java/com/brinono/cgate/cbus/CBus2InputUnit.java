/*
 * Fetches group addresses and levels with identify commands instead of address-block recalls; the
 * checks, group creation and level hand-off follow the same steps as the parent.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;

public class CBus2InputUnit extends CBus2IOUnit {

	public CBus2InputUnit (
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

	public CBus2InputUnit(int address, CBusNetwork network) {
		super(address, network);
	}
	
	/**
	 * A null identify reply, or one whose count differs from nGroups, fails with event 783.
	 * Otherwise it fills groupAddress and group slot by slot from application[0], and it returns
	 * true even when that application is null.
	 */
	boolean readGroupAddresses () {

	    CBusIdentifyCommand cmd = 
	        new CBusIdentifyCommand();
	    
	    int groupAddress[] = cmd.getGroupAddresses (cbus, address);
	    	
        if (groupAddress == null)
        {
            SysEvent.send(
                8,
                783, cbus.sig,
				new String("Group Address count does not match for unit:")+Integer.toString(address));
            return false;
        }
        if (groupAddress.length != nGroups)
        {
            SysEvent.send(
                8,
                783, cbus.sig,
				new String("Group Address count does not match for unit:")+Integer.toString(address));
            return false;
        }
        CBusApplication a = cbus.getApplication (application[0], true);
        CBusGroup g;
        if (a != null)
        {
	        for (int i=0;i<nGroups;i++) {
	            this.groupAddress[i] = groupAddress[i];
	            if (a.getGroup(this.groupAddress[i]) == null) {
	                a.newGroup (groupAddress[i]);
	            }
	            g = a.getGroup(this.groupAddress[i]);
	            if (g != null) {	            	
	                g.addUnit(this);
	                group[i] = g;
	            }
	        }
        
	        return true;
        }
        else
        {
            return true;
        }	    
	}

    /**
     * Each identify level becomes its slot's current level and the target of the slot's group.
     * readGroupAddresses must run first, or the groups never see the levels.
     */
    public boolean readTargetLevels() {
	    
	    CBusIdentifyCommand cmd = new CBusIdentifyCommand();
	    
	    int levels[] = cmd.getGroupLevels (cbus, address);
	    
	    if (levels == null)
	    {
	        SysEvent.send(
	            8,783, cbus.sig,
				new String("Group Value count does not match for unit:")+Integer.toString(address));
	        return false;
	    }
	    if (levels.length != nGroups)
	    {
	        SysEvent.send(
	            8,783, cbus.sig,
				new String("Group Value count does not match for unit:")+Integer.toString(address));
	        return false;
	    }
        
	    
        for (int i=0;i<nGroups;i++) {
	    	this.levels[i].setCurrent(levels[i]);
	        if (group[i] != null) {
		        group[i].updateTargetLevel(levels[i]);	            
	        }
	    }
			
        return true;
    }
}
