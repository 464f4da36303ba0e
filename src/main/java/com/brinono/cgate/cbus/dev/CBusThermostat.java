/*
 * Adapts a thermostat unit whose version and application id are read from unit memory with
 * TrivialCommand range reads. The three version bytes become a dotted string stored through
 * setLocation. The application id is reloaded from the unit on each verify, extra read,
 * application-id read and setApplications call, so an application list passed in from outside is
 * not applied.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import unnamed.ApplicationSettable;
import unnamed.Category;
import unnamed.TrivialCommand;

public class CBusThermostat extends CBusOEMUnit implements ApplicationSettable
{
	// Address and byte count of the version in the unit's memory page 3 (read with TrivialCommand.readRange)
	private static int commandCode = 0x0e;
	private static int commandSubcode = 0x03;

	public CBusThermostat(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision,
			int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
		queryEnabled = false;
	}

	@Override
	public final boolean readVersion(Category unitKey)
	{
		TrivialCommand cmd = new TrivialCommand();

		cmd.setSession(unitKey);
		cmd.setNetwork(network);
		try
		{
			// Expects exactly three bytes back, so 1, 2 and 7 become 1.2.7; a send error returns
			// false without being reported.
			cmd.readRange(unitKey, address, commandCode, commandSubcode, 3);
		}
		catch (CBusCommandException ev1)
		{
			return false;
		}
		
		int[] version = cmd.getResponseBytes(commandCode, commandSubcode);
		if ((version == null) || (version.length != 3))
		{
			return false;
		}
		String internalVersionString = Integer.toString(version[0]) + "." + Integer.toString(version[1]) + "."
				+ Integer.toString(version[2]);
		setLocation(internalVersionString);
		return true;

	}
	
	@Override
	protected final boolean readExtra(Category unitKey)
	{
		boolean doneSomething = true;

		doneSomething &= super.readExtra(unitKey);
		doneSomething &= loadApplication(unitKey);
		return doneSomething;
	}

	
	@Override
	public final boolean verifyUnitState(Category unitKey)
	{
		boolean doneSomething = true;

		doneSomething &= super.verifyUnitState(unitKey);
		doneSomething &= loadApplication(unitKey);
		return doneSomething;
	}



	/**
	 * Returns true whatever loadApplication returns, and logs the two application slots as they
	 * then stand.
	 */
	@Override
	protected final boolean readApplicationIds(Category unitKey)
	{

		loadApplication(unitKey);
		SysEvent.logEvent(8, 736, log, "applications:"
				+ Integer.toString(applications[0]) + "," + Integer.toString(applications[1]));
		return true;
	}

	/**
	 * The value passed in is ignored: the id is reloaded from the unit and manuallySet is raised.
	 */
	@Override
	public final void setApplications(int[] value)
	{
		SysEvent.logEvent(9, 999, log, "SETAPPLICATION() INTERCEPTED");
		loadApplication(getUnitKey());
		manuallySet = true;
	}

	/**
	 * Asks for two bytes at 0x06/0x01 but accepts only a one-value reply. The network is told to
	 * ensure that application, then it becomes the first application with 0xff in the second slot.
	 */
	private boolean loadApplication(Category unitKey)
	{
		TrivialCommand cmd = new TrivialCommand();

		cmd.setSession(unitKey);
		cmd.setNetwork(network);
		try
		{
			cmd.readRange(unitKey, address, 0x06, 0x01, 2);
		}
		catch (CBusCommandException ev1)
		{
			return false;
		}


		int[] version = cmd.getResponseBytes(0x06, 0x01);
		if (version == null || version.length != 1)
		{
			return false;
		}
		// It is a single application id
		network.ensureApplication(version[0]);
		markChanged();
		applicationsChanged = true;
		applications[0] = version[0];
		applications[1] = 0xff;
		return true;
	}
}
