package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.DaliLevelSource;
import unnamed.ParameterHandler;
import unnamed.Category;
import unnamed.TextState;

public class CBusDaliGateway extends CBusOEMUnit implements DaliLevelSource
	{
	
	int[] lampLevels = null;

	/** Held while a request to the gateway is sent and answered, so page and DALI requests do not interleave. */
	public final Object sendLock = new Object();

	/** The gateway's extended parameters (addresses 256..11375), read and written by the ext-param commands. */
	private final com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap extParamMap =
		new com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap();

	public final com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap getExtParamMap()
	{
		return extParamMap;
	}

	/**
	 * The unit's address in the tag database's form, "//PROJECT/NET/p/UNIT" (used by the
	 * gateway's project_custom command); the tag database indexes units under "NET/p/UNIT".
	 */
	public final String getTagAddress()
	{
		final String net = (getNetwork() != null) ? getNetwork().getNetworkAddress() : "";
		return "//" + getProjectName() + "/" + net + "/p/" + getUnitAddress();
	}

	/**
	 * The levels block covers 0x60 = 96 values from this address, and each indicator shows 16 of
	 * them.
	 */
	static int baseAddress = 0x2100;
	private static int addressCount = 0x60;
	
	TextState unitPresentIndicator =
		new TextState("UnitPresent", "DALI Unit Present indicator", 2, 8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					unitPresentIndicator.value = levelsText(0x2100);
				}
			}, "");
	
	TextState unitStatusIndicator =
		new TextState("UnitStatus", "DALI Unit Status Indicator", 2, 8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					unitStatusIndicator.value = levelsText(0x2110);
				}
			}, "");
	
	TextState lampStatusIndicator =
		new TextState("LampStatus", "DALI Lamp Status indicator", 2, 8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					lampStatusIndicator.value = levelsText(0x2120);
				}
			}, "");
	
	TextState lampPowerIndicator =
		new TextState("LampPower", "DALI Lamp Power indicator", 2, 8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					lampPowerIndicator.value = levelsText(0x2130);
				}
			}, "");
	
	TextState powerFailureIndicator =
		new TextState("PowerFailure", "DALI Power Failure indicator", 2, 8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					powerFailureIndicator.value = levelsText(0x2140);
				}
			}, "");
	
	TextState errorAcknowledgedIndicator =
		new TextState("ErrorAcknowledged", "DALI ErrorAcknowledged indicator", 2, 8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					errorAcknowledgedIndicator.value = levelsText(0x2150);
				}
			}, "");
	
	public CBusDaliGateway(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
		{
		super(network, address, name, version, unitClass, unitRevision, levelCount);

		attributes.addAttribute(unitPresentIndicator);
		attributes.addAttribute(unitStatusIndicator);
		attributes.addAttribute(lampStatusIndicator);
		attributes.addAttribute(lampPowerIndicator);
		attributes.addAttribute(powerFailureIndicator);
		attributes.addAttribute(errorAcknowledgedIndicator);
	}
	
	protected final boolean readExtra(Category session)
	{
		// The parent's extra data is read first, and a failure there still lets the levels be
		// read.
		boolean ok = super.readExtra(session);
		ok &= readLevels(session);
		return ok;
	}
	
	public final boolean readVersion(Category session)
	{
		// Two values are formatted as "major.minor", so 2 and 5 give "2.5".
		int[] data = readBlock(session, 10, 2, true);
		if (null == data)
			return false;
		firmwareVersion = Integer.toString(data[0]) + '.' + Integer.toString(data[1]);
		return true;
	}
	
	private boolean readLevels(Category session)
	{
		int[] data = readBlock(session, baseAddress, addressCount, true);
		if (null == data)
			return false;
		// The levels are replaced only on a successful read, so a failed read keeps the previous
		// values.
		lampLevels = data;
		return true;
	}
	
	// Formats the 16 values starting at the given address as a comma-separated list
	private String levelsText(int seedAddr)
	{
		// Converts the address to an offset into lampLevels. For example, 0x2130 gives 48, so
		// indexes 48 to 63 are shown.
		seedAddr -= baseAddress;
		String ret = null;
		// The highest allowed offset, 80, reads up to index 95, the last of the 96 values. Before
		// any levels are read the text is sixteen -1 entries.
		if ((null == lampLevels) || (seedAddr < 0) || (seedAddr > 80))
			return "-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1";
		
		for (int i = 0; i < 16; i++)
		{
			if (null == ret)
				ret = Integer.toString(lampLevels[i + seedAddr]);
			else
				ret += ", " + Integer.toString(lampLevels[i + seedAddr]);
		}
		
		return ret;
	}
	
	public final Object getLock()
	{
		return sendLock;
	}

	/**
	 * The four bytes that name this gateway in gateway-wide requests (restart, factory reset):
	 * network number, unit address, then two zero bytes.
	 */
	public final byte[] getTargetParameters()
	{
		final int network = (getNetwork() != null) ? getNetwork().getNetworkAddressInt() : 0;
		return new byte[] { (byte) network, (byte) getUnitAddress(), 0, 0 };
	}

	/**
	 * Marks the lamp levels as stale after a command changed the gateway; the indicators show the
	 * levels read next.
	 */
	public final void refreshStatus()
	{
		lampLevels = null;
	}
}
