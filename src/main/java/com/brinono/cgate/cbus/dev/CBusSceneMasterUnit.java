package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.SceneGroup;
import unnamed.Category;

public class CBusSceneMasterUnit extends CBusInputUnit
{

	private int sceneIndex;
	private SceneGroup sceneParam;
	
	public CBusSceneMasterUnit(CBusNetwork cbusnetwork, int i, String s, String s1, int j, int k, int i1)
	{
		super(cbusnetwork, i, s, s1, j, k, i1);
	}

	/**
	 * This constructor fixes the unit at nine groups, matching the nine addresses read below.
	 */
	private CBusSceneMasterUnit(int i, CBusNetwork cbusnetwork)
	{
		super(i, cbusnetwork);
		groupCount = 9;
	}

	@Override
	final boolean readGroupAddresses(Category sessioncontext)
	{
		int ai[];
		// Blocks start at 80, 88 and 96, eight values each. Any failed read aborts before any
		// group value is changed.
		if((ai = readRange(sessioncontext, 80, 8)) == null)
			return false;
		int ai1[];
		if((ai1 = readRange(sessioncontext, 88, 8)) == null)
			return false;
		int ai2[];
		if((ai2 = readRange(sessioncontext, 96, 8)) == null)
			return false;
		// The nine group addresses are taken from fixed positions in the three blocks
		int ai3[];
		(ai3 = new int[9])[0] = ai[0];
		ai3[1] = ai[1];
		ai3[2] = ai[2];
		ai3[3] = ai[7];
		ai3[4] = ai1[2];
		ai3[5] = ai1[5];
		ai3[6] = ai2[0];
		ai3[7] = ai2[3];
		ai3[8] = ai2[6];
		// Group index i receives the value gathered at position i above.
		for(int i = 0; i < ai3.length; i++)
			setGroupValue(i, ai3[i]);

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
	public final boolean readOutputLevels(Category sessioncontext)
	{
		// Always reports success without reading anything.
		return true;
	}
}
