/*
 * Output unit that applies an all-or-nothing threshold to requested levels.
 */
package com.brinono.cgate.cbus;

/** Represents a C-Bus Relay unit */

class CBusRelayUnit extends CBusOutputUnit
{

	public CBusRelayUnit(CBusNetwork ncb, int add, String s1, String s2, int w1,int w2,int w3)
	{
		super(ncb, add, s1,s2,w1,w2,w3);
	}

	public CBusRelayUnit(int add, CBusNetwork n,int app)
	{
		super(add,n,app);
	}

	public int calculateActualOutput(int level, int threshold)
	{
		// A level at or above the threshold passes through unchanged: level 128 with threshold 128
		// gives 128, and level 127 gives 0.
		if (level>=threshold) return level;
		else return 0;
	}
}
