package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.CBusRequest;
import unnamed.Category;

/**
 * Dimmer whose terminals are universal terminals.
 */
public class CBusUniversalDimmer extends CBusDinProDimmerUnit
{
	public CBusUniversalDimmer(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision,
			int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
	}

	public CBusUniversalDimmer(int address, CBusNetwork network, int terminalCount, String name)
	{
		super(address, network, terminalCount, name);
	}

	@Override
	public synchronized void setTerminalCount(int count)
	{
		// The array is always replaced, so any existing terminals are dropped even when the count
		// is rejected.
		terminals = new CBusUniversalTerminal[16]; // A list of terminals
		// Only 1 to 16 terminals are accepted; other counts leave the array empty and
		// terminalCount unchanged.
		if ((count <= 0) || (count >= 17))
			return;
		terminalCount = count;
		for (int i = 0; i < terminalCount; i++)
		{
			if (terminals[i] == null)
				terminals[i] = new CBusUniversalTerminal(this, i);
		}
	}

	@Override
	protected final boolean readSettings(Category unitKey)
	{
		boolean doneSomething = true;

		doneSomething &= readOutputLevels(unitKey);
		return doneSomething;
	}

	@Override
	protected final boolean readOutputState(Category unitKey)
	{
		boolean doneSomething = true;

		doneSomething &= readStatus(unitKey);
		doneSomething &= readTerminalLevels(unitKey);
		return doneSomething;
	}

	protected boolean readTerminalLevels(Category unitKey)
	{
		CBusRequest cmd = new CBusRequest();
		int[] levels = cmd.readLogs(unitKey, network, address);

		// They should match exactly the channel count
		if (levels == null || levels.length != terminalCount)
			return false;
		// There should be a terminal for each corresponding channel
		for (int i = 0; i < terminalCount; i++)
		{
			// Assumes a terminal exists at each channel index, so terminalCount must not exceed the
			// terminals created by setTerminalCount.
			CBusUniversalTerminal terminal = (CBusUniversalTerminal) terminals[i];

			terminal.setLevelRaw(levels[i]);
		}
		return true;
	}
}
