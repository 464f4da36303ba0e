/*
 * Models a unit that has a block of group addresses with matching levels, and keeps the network's
 * application and group objects in step with them. sync runs the application, name, group-address
 * and parameter reads, then the area-address check, and sets state 3 only if all of them succeed;
 * otherwise it sets 4. readGroupAddresses has to fill group before readTargetLevels runs, because
 * levels reach only the non-null group slots. commandAdvice later sends each incoming command to
 * the unit's levels or, for the area address, to the unit's other groups.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.StringParameter;

public class CBus2IOUnit extends CBus2Unit {

	/**
	 * Slot i holds the group object for groupAddress[i] in application[0], or null when none was
	 * found; readTargetLevels, commandAdvice and getGroupList all skip null slots.
	 */
	CBusGroup group[] = new CBusGroup[16];
	IntegerParameter Area =
		new IntegerParameter(
				"Area",
				"The area address for this unit",
				2,
				8,
				new Exposer() {
					// Refreshes the exposed value just before each read, and reports 255 when the
					// unit has no area object.
					public void beforeGet() {
						if (area!=null) {
							Area.value = area.getAddress();
						} else {
							Area.value = 255; // ALL !!!!
						}
					}
				},
				0,
				0,
				Integer.MAX_VALUE
				);
	StringParameter Groups;

	public CBus2IOUnit (
		CBusNetwork cbus,
		int address,
		String name,
		String type,
		int nGroups,
		int nTargetLevels,
		int nOutstandingTargetLevels) {
		super(cbus,address,name,type,nGroups,nTargetLevels,nOutstandingTargetLevels);
		pset.add(Area);
		Groups =
		new StringParameter(
			"Groups",
			"List of groups used by this unit",
			2,
			8,
			new Exposer() {
				public void beforeGet() {
					Groups.value = getGroupList();
				}
			},
			""
			);
		pset.add(Groups);
	}

	public CBus2IOUnit(int address, CBusNetwork network) {
		super(address, network);
		pset.add(Area);
		Groups =
			new StringParameter(
				"Groups",
				"List of groups used by this unit",
				2,
				8,
				new Exposer() {
					public void beforeGet() {
						Groups.value = getGroupList();
					}
				},
				""
				);
		pset.add(Groups);
	}
	
	/**
	 * Recalls nGroups addresses, copies them into groupAddress, creates any group missing from
	 * application[0] and registers this unit with each group. A null or wrong-length result raises
	 * event 783 and returns false; a null application returns true and leaves the arrays as they
	 * were.
	 */
	boolean readGroupAddresses () {

        CBusIdentifyCommand cmd = new CBusIdentifyCommand();
	    
	    int groupAddress[] = 
	        recallAddressBlock (80,nGroups, true);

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
        CBusApplication 
            app = cbus.getApplication (application[0], true);
        CBusApplication a = app;
        CBusGroup g;
        if (a != null)
        {
	        for (int i=0;i<nGroups;i++) {
	        	this.groupAddress[i] = groupAddress[i];
	            if (a.getGroup(this.groupAddress[i]) == null) {
	                a.newGroup (this.groupAddress[i]);
	            }
	            g = a.getGroup(this.groupAddress[i]);
	            if (g != null) {
	                g.addUnit (this);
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
     * Stores each recalled level as the slot's current level and passes it to the slot's group as
     * its target. A null or wrong-length block fails with event 783.
     */
    public boolean readTargetLevels() {
	    
	    int levels[] = 
	        recallAddressBlock (1,nGroups, false);
	
	    if (levels == null) {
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

    /**
     * The & operator makes the level read run even when the inherited parameter read fails.
     */
    public boolean paramSync() {
		return (
			super.paramSync()
			& readTargetLevels());
	}

	/**
	 * Skips the four reads when the unit is already in state 3, but always re-checks the area
	 * address. The non-short-circuit & lets every read run after one fails.
	 */
	public void sync() {
		boolean success = true;
		if (objectState != 3)
			success &=
				(syncApplication()
					& syncName()
					& readGroupAddresses()
					& paramSync());

		if (syncAreaAddress() && success)
			setState(3);
		else
			setState(4);

	}

    /**
     * A group equal to areaAddress counts as an area command and goes, with this unit's address,
     * to every other known group of the unit. Any other group sets the level of each slot whose
     * address matches, so duplicate slots all update.
     */
    public void commandAdvice (int group, int cmd, int param) {

        if (group == areaAddress)
        {
            // loop through the other groups for this unit and advise of the area command
            for (int i=0;i<nGroups;i++) {
                if ( this.group[i] != null && this.group[i].getAddress() != group) {
                    this.group[i].areaCommandAdvice (cmd, address, param);
                }
            }
        }
        else
        {
        	for (int i=0;i<nGroups;i++) {
        		if (groupAddress[i]==group) {
        			levels[i].setGroup(cmd, param);
        		}
        	}
        }
    }

	/**
	 * Joins the addresses of the non-null slots with commas and drops the trailing comma. For
	 * example, groups 5 and 12 give "5,12", and a unit with no groups gives the empty string.
	 */
	public String getGroupList() {
		String retval = "";
		for (int i=0;i<nGroups;i++) {
			if (group[i] != null) {
				retval = retval+Integer.toString(group[i].getAddress())+",";
			}
		}
		if (retval.length()>1) {
			return retval.substring(0,retval.length()-1);			
		} else {
			return retval;
		}
	}

}
