/*
 * Presents a terminal's raw status value as a set of text attributes. setLevelRaw stores the
 * value, and each attribute's refreshValue decodes it on demand. The error attribute tests the top
 * bit. Each fault attribute compares the three-bit field under mask 0x70 against one code, and
 * DimmerMode reads the low two bits. Until a value is stored, status is -1 and every attribute
 * reads "unknown".
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.ParameterHandler;
import unnamed.TextState;

public class CBusUniversalTerminal extends CBusDinProTerminal
{
	/**
	 * -1 marks a status that has not been stored yet; checkFlag and getTerminalType both test for
	 * it before masking.
	 */
	protected int status = -1;

	private int getStatus()
	{
		return status;
	}

	public CBusUniversalTerminal(CBusUnit parent, int index)
	{
		super(parent, index);
		// errorExists is a field initializer, so it is already built once super returns and can be
		// added here, ahead of the attributes created below.
		attributes.addAttribute(errorExists);

		noLoad = new TextState("NoLoad", "This terminal has no load", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							noLoad.value = checkFlag(0x70, 0x10);
						}
					}, "unknown");
		attributes.addAttribute(noLoad);

		overTemp = new TextState("OverTemp", "This terminal is over temperature", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							overTemp.value = checkFlag(0x70, 0x20);
						}
					}, "unknown");
		attributes.addAttribute(overTemp);

		overCurrent = new TextState("OverCurrent", "This terminal is over current (short circuit)",
				2, 8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							overCurrent.value = checkFlag(0x70, 0x30);
						}
					}, "unknown");
		attributes.addAttribute(overCurrent);

		controlInterfaceCommError = new TextState("ControlInterfaceCommError",
				"This terminal has a control interface comm error", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							controlInterfaceCommError.value = checkFlag(0x70, 0x40);
						}
					}, "unknown");
		attributes.addAttribute(controlInterfaceCommError);

		statusInterfaceCommError = new TextState("StatusInterfaceCommError",
				"This terminal has a status interface comm error", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							statusInterfaceCommError.value = checkFlag(0x70, 0x50);
						}
					}, "unknown");
		attributes.addAttribute(statusInterfaceCommError);

		noHardware = new TextState("NoHardware", "This terminal has no hardware attached",
				2, 8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							noHardware.value = checkFlag(0x70, 0x70);
						}
					}, "unknown");
		attributes.addAttribute(noHardware);

		dimmerMode = new TextState("DimmerMode", "The dimmer mode of this terminal", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							dimmerMode.value = getTerminalType();
						}
					}, "unknown");
		attributes.addAttribute(dimmerMode);
	}

	/**
	 * Only stores the value; the attributes pick it up the next time their refreshValue runs.
	 */
	public final void setLevelRaw(int status)
	{
		this.status = status;
	}

	/**
	 * With mask 0x70 the masked bits are compared as a whole code, so at most one fault reads
	 * "yes" at a time: status 0x35 masks to 0x30, which matches OverCurrent and no other code.
	 */
	protected final String checkFlag(int mask, int flag)
	{
		if (status == -1)
		{
			return "unknown";
		}
		else if ((status & mask) == flag)
		{
			return "yes";
		}
		else
		{
			return "no";
		}
	}

	/**
	 * Any low-bit pattern other than 1 reads as "TE": 0x05 gives "LE", while 0x00, 0x02 and 0x03
	 * all give "TE".
	 */
	protected String getTerminalType()
	{
		if (status == -1)
		{
			return "unknown";
		}
		else if ((status & 3) == 1)
		{
			return "LE";
		}
		else
		{
			return "TE";
		}
	}

	TextState errorExists = new TextState("ErrorExists", "An error exists on this terminal",
			2, 8, new ParameterHandler()
				{
					public final void refreshValue()
					{
						errorExists.value = checkFlag(0x80, 0x80);
					}
				}, "unknown");

	TextState noLoad;
	TextState overTemp;
	TextState overCurrent;
	TextState controlInterfaceCommError;
	TextState statusInterfaceCommError;
	TextState noHardware;
	TextState dimmerMode;
}
