/*
 * Reads two configuration flags at construction. On each sync it checks for a V3 PCI, sends the
 * smart-monitor store command, then runs the parent sync, in that order.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.SysEvent;

/**
 * A Custom implementation that modifies the sync behaviour to
 * set the smart-monitor mode as directly as possible on the PCI.
 */
class CBus2PCILocal extends CBus2PCI {

	/**
	 * Counts retries of the store command; once it is nonzero, any later failure on this object
	 * sets state 4 without a retry.
	 */
	int rptSmartMon = 0;
    boolean allowFastPCI = false;
    boolean useFlowControl = false;

    public CBus2PCILocal(CBusNetwork cbus, int address, String name, String type, int nGroups, int nTargetLevels,
			int nOutstandingTargetLevels) {
		super(cbus,address,name,type,nGroups,nTargetLevels,nOutstandingTargetLevels);
		
		cbus.setPCIAddress(address);
        // allow-v3-pci defaults to on and pci-flow-control to off; any value other than yes,
        // ignoring case, turns a flag off.
        allowFastPCI = CGateProperties.get("allow-v3-pci","yes").equalsIgnoreCase("yes");
        useFlowControl = CGateProperties.get("pci-flow-control","no").equalsIgnoreCase("yes");
        
	}

	public CBus2PCILocal(int address, CBusNetwork network) {
		super(address, network);
		
		network.setPCIAddress(address);
        allowFastPCI = CGateProperties.get("allow-v3-pci","yes").equalsIgnoreCase("yes");
        useFlowControl = CGateProperties.get("pci-flow-control","no").equalsIgnoreCase("yes");
        
	}

	
	public void setSmartMonitorMode() {
 
 		CBusStoreCommand cmd = new CBusStoreCommand();
 		cmd.setSourceNetwork(cbus);

 		int flags = 17;

 		// The extra bits are set only when flow control is configured and the PCI reports V3, so
 		// 17 becomes 17 | 0x44 = 85.
 		if (useFlowControl && isV3) {
	        flags = flags | 0x44;
	    }
	        
	    cmd.build (address, 48, 0, flags);
 		try {
    	    cmd.setGotConfirm(true);
    		cmd.send();
    	} catch (CBusCommandException e) {
    		if (rptSmartMon != 0) {
    			setState(4);
    			return;
    		}
    		// retry once; the counter must be set before the retry so it is not repeated forever
    		rptSmartMon++;
    		setSmartMonitorMode();
    		return;
    	}
    	setState(3);
 	}
 
	public void sync() {
        testPCIOperation();
 		setSmartMonitorMode();
		super.sync();
	}

    /**
     * When fast PCI isn't allowed, the network's fast-PCI setting stays as it was; the method
     * always returns true.
     */
    private boolean testPCIOperation() {
        if (allowFastPCI) {
            if(isV3OrLater()) {
                SysEvent.send(
                    8, 763,
                    cbus.sig,
                    "C-Bus PCI V3 detected at unit: "+ Integer.toString(address));
	          cbus.setFastPCI(true);
            } else {
	          cbus.setFastPCI(false);
            }
        }
        return true;
    } 
		
}
