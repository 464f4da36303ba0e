package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.SysEvent;

/** Extends PCI CBus Unit Module, to handle PCI specific config
 * for locally connected PCIs. */

class CBusPCILocal extends CBusPCI
{
	/**
	 * Counts failed smart monitor attempts; it is never reset, so after one failure every later
	 * failure goes straight to state 4.
	 */
	int rptSmartMon=0;
	boolean allowFastPCI=false;
	boolean useFlowControl=false;

	int rawNetVoltage;
	long shopOrderNo;
	long serialNo;

	/** Constructor
	*@param cbus Reference of CBus Network
	*@param add PCI Address */
	public CBusPCILocal(CBusNetwork cbus, int add,
		String s1, String s2, int w1,int w2,int w3)
	{
		super(cbus, add, s1, s2, w1, w2, w3);

		cbus.setPCIAddress(add);
		// Fast (V3) PCI handling is on unless the property is set to something other than "yes";
		// flow control is off unless set to "yes".
		allowFastPCI=CGateProperties.get("allow-v3-pci", "yes").equalsIgnoreCase("yes");
		useFlowControl=CGateProperties.get("pci-flow-control", "no").equalsIgnoreCase("yes");

	}

	public CBusPCILocal(int add, CBusNetwork n)
	{
		super(add, n);

		n.setPCIAddress(add);
		allowFastPCI=CGateProperties.get("allow-v3-pci", "yes").equalsIgnoreCase("yes");
		useFlowControl=CGateProperties.get("pci-flow-control", "no").equalsIgnoreCase("yes");
	}

	/** Set SmartMonitor Mode on PCI */
	public void setSmartMonitorMode()
	{
		CBusStoreCommand stc=new CBusStoreCommand(); // Write device parameter 30 (smart monitor mode)
		stc.setSourceNetwork(cbus);
		// 0x11 is used for V1 and V2 PCIs; 0x44 is OR-ed in only when flow control is enabled and
		// the PCI is V3.
		int qos=0x11; // if this is a V1 or V2 PCI.
		if ((useFlowControl)&&(isV3)) qos|=0x44; // if this is a V3 PCI

		stc.build(address,0x30,0,qos);
		try
		{
			stc.setGotConfirm(true);
			stc.send();

		}
		catch(CBusCommandException er)
		{    // Smart monitor mode failed.... retry once
			// Only one retry is made: the first failure recurses once, and a second failure sets
			// state 4.
			if (rptSmartMon!=0)
			{
				setState(4);
				return;
			}
			else
			{
				rptSmartMon++;
				setSmartMonitorMode();
				return;
			}
		}
		setState(3);
		return;
	}


	/**
	 * PCI operation is tested before smart monitor mode is set, so the fast PCI choice is already
	 * made when that write is sent.
	 */
	public void sync()
	{
		testPCIOperation();
		setSmartMonitorMode();
		// This state overrides the one setSmartMonitorMode just set; both recalls must succeed for
		// state 3.
		if (syncApplication() && syncName()) setState(3);
		else setState(4);
	}

	boolean syncApplication()
	{
		// read both applications at once

		CBusRecallCommand rcmd=new CBusRecallCommand();
		rcmd.setSourceNetwork(cbus);

		rcmd.build(address,0x21,2);

		try
		{
			rcmd.setGotConfirm(true);
			rcmd.send();
		}
		catch (CBusCommandException er)
		{
			er.sendEvent();
			return false;
		}
		// get the parameters from the command
		int []rp=rcmd.getParams(0x21,2); // Should give hhll
		if (rp==null) return false;

		application[0]=rp[0];
		application[1]=rp[1];
		SysEvent.send(8, 736, sig,
						  new StringBuffer("applications:")
						  .append(Integer.toString(application[0]))
						  .append(",")
						  .append(Integer.toString(application[1]))
						  .toString());
		return true;

	}

	// Method to test specific PCI mode operations..


	private boolean testPCIOperation()
	{
		if (allowFastPCI)
		{
			// See if this is a Version 3 pci
			if (isV3OrLater())
			{
				SysEvent.send(8, 763, cbus.sig,
							  new StringBuffer("C-Bus PCI V3 detected at unit: ")
							  .append(Integer.toString(address))
							  .toString());

				// Set up fast communications channel
				cbus.setFastPCI(true);
			}
			else
			{
				cbus.setFastPCI(false);
			}


		}
		// Always returns true, and sync ignores the result.
		return true;
	}
}
