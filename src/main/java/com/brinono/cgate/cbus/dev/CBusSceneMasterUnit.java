package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.SceneGroup;
import unnamed.Category;

public class CBusSceneMasterUnit extends CBusInputUnit
{

	private int sceneIndex;
	private SceneGroup sceneParam;
	
	public CBusSceneMasterUnit(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
	}

	/**
	 * This constructor fixes the unit at nine groups, matching the nine addresses read below.
	 */
	private CBusSceneMasterUnit(int address, CBusNetwork network)
	{
		super(address, network);
		groupCount = 9;
	}

	@Override
	final boolean readGroupAddresses(Category session)
	{
		int block80[];
		// Blocks start at 80, 88 and 96, eight values each. Any failed read aborts before any
		// group value is changed.
		if((block80 = readRange(session, 80, 8)) == null)
			return false;
		int block88[];
		if((block88 = readRange(session, 88, 8)) == null)
			return false;
		int block96[];
		if((block96 = readRange(session, 96, 8)) == null)
			return false;
		// The nine group addresses are taken from fixed positions in the three blocks
		int groupValues[];
		(groupValues = new int[9])[0] = block80[0];
		groupValues[1] = block80[1];
		groupValues[2] = block80[2];
		groupValues[3] = block80[7];
		groupValues[4] = block88[2];
		groupValues[5] = block88[5];
		groupValues[6] = block96[0];
		groupValues[7] = block96[3];
		groupValues[8] = block96[6];
		// Group index i receives the value gathered at position i above.
		for(int i = 0; i < groupValues.length; i++)
			setGroupValue(i, groupValues[i]);

		try
		{
			// The unit's second application is created on the network if absent; a failure
			// propagates to the caller rather than returning false.
			network.getApplication(applications[1], true);
			return true;
		}
		catch(Throwable throwable)
		{
			throw throwable;
		}
	}

	@Override
	public final boolean readOutputLevels(Category session)
	{
		// Always reports success without reading anything.
		return true;
	}
}
