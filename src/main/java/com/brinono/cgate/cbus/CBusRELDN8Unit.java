package com.brinono.cgate.cbus;

/** Represents an 8 Relay C-Bus DIN unit */

public class CBusRELDN8Unit extends CBusDinProRelayUnit
{

	/** Constructor
	 *@param cbus C-Bus Network we're connected to
	 *@param add Unit Address */
	public CBusRELDN8Unit(CBusNetwork cbus, int add, String s1, String s2, int w1,int w2,int w3)
	{
		super(cbus, add, s1, s2, w1, w2, w3);
	}

	/** Constructor
	*@param add C-Bus unit address
	*@param n C-Bus Network we're connected to
	*@param label Unit label
	*@param IDStr String representation of id for display */
	public CBusRELDN8Unit(int add, CBusNetwork n, int label, String IDStr)
	{
		super(add,n,label,IDStr);
	}

	/** Map channels into virtual channels */
	protected int[] mapChannels(int []reply)
	{
		// reply[5] and reply[6] are skipped; the eight channels come from reply 1-4 and 7-10.
		int []channels=new int[8];
		if ((reply==null)||(reply.length<12)) return null;

		// Return only the 8 channels that the unit has
		channels[0]=reply[1];
		channels[1]=reply[2];
		channels[2]=reply[3];
		channels[3]=reply[4];

		channels[4]=reply[7];
		channels[5]=reply[8];
		channels[6]=reply[9];
		channels[7]=reply[10];

		return channels;
	}

	/** Map groups into virtual groups */
	protected int[] mapGroups(int []reply)
	{
		int []groups=new int[16];
		// The reply must be exactly 16 entries; slots 8-11 are filled with 0xFF, and slots 12-15
		// are copied from the reply.
		if ((reply==null)||(reply.length!=16)) return null;

		groups[0]=reply[1]; // First group reported by unit
		groups[1]=reply[2]; // Second group reported by unit
		groups[2]=reply[3]; // Third group reported by unit
		groups[3]=reply[4]; // etc.

		groups[4]=reply[7];
		groups[5]=reply[8];
		groups[6]=reply[9];
		groups[7]=reply[10];

		groups[8]=0xFF;
		groups[9]=0xFF;
		groups[10]=0xFF;
		groups[11]=0xFF;

		groups[12]=reply[12];
		groups[13]=reply[13];
		groups[14]=reply[14];
		groups[15]=reply[15];

		return groups;
	}
}
