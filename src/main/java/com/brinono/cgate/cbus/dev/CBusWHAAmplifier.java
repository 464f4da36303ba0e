/*
 * Adds a selected-zone attribute and a ResetHardware method to an OEM unit. After the base read
 * succeeds, afterRead queries the zone register into selectedZone, which the Zone attribute
 * reports on refresh. ResetHardware sends a reset packet and waits for a confirm, refusing
 * requests less than two seconds apart.
 */
package com.brinono.cgate.cbus.dev;

import java.util.StringTokenizer;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.Address;
import unnamed.AddressSetCommand;
import unnamed.Category;
import unnamed.CommandResult;
import unnamed.ExposedMethod;
import unnamed.IntState;
import unnamed.OemCapable;
import unnamed.ParameterHandler;
import unnamed.TrivialCommand;

public class CBusWHAAmplifier extends CBusOEMHazzaUnit implements OemCapable
{

	public CBusWHAAmplifier(CBusNetwork network, int address, String name, String version, int unitClass,
			int unitRevision, int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
		attributes.addAttribute(zone);

		resetHardwareCommand = new ExposedMethod("ResetHardware", "Reset the unit hardware", 4,
				new ResetHardwareMethodExposer());
		methods.register(resetHardwareCommand);
	}

	class ResetHardwareMethodExposer extends ParameterHandler
	{

		/**
		 * The arguments are ignored, and the reset runs with the unit's own key as its session.
		 */
		public final CommandResult parseArgs(StringTokenizer st, Address sender)
		{
			return resetHardware(getUnitKey());
		}
	}

	protected final boolean afterRead(Category owner)
	{
		boolean status = true;
		// The assignment keeps the base result, so the zone query runs only when the base read
		// succeeded, and its result is then ANDed in.
		if (status = super.afterRead(owner))
		{
			status &= queryZone(owner);
		}
		return status;
	}

	/**
	 * Reads register 0xfe of the unit as the selected zone, with a 2 second timeout and no
	 * retries. On any failure the previous zone value stays in place.
	 */
	private boolean queryZone(Category owner)
	{
		TrivialCommand cmd = new TrivialCommand();
		cmd.setSession(owner);
		cmd.setNetwork(network);
		cmd.disableWaitReply(false);
		cmd.setTimeoutOverride(2000);
		cmd.setRetryOverride(0);
		try
		{
			cmd.configure(address, 0xfe, 1); cmd.send();
		}
		catch (CBusCommandException e)
		{
			return false;
		}
		int[] answer;
		if ((answer = cmd.getResponseBytes(0xfe, 1)) != null && answer.length == 1)
		{
			selectedZone = answer[0];
			return true;
		}
		return false;
	}

	private long lastResetTime = 0;

	CommandResult resetHardware(Category owner)
	{
		long now;
		// Rate limit example: with the last reset at 10000 ms, a request at 11500 ms is refused.
		// The time is recorded before sending, so a failed send still starts a new two-second
		// window.
		if ((now = System.currentTimeMillis()) - lastResetTime < 2000)
		{
			return new CommandResult("Too soon since last reset. Please wait at least 2 seconds between reset commands");
		}
		else
		{
			lastResetTime = now;
		}

		AddressSetCommand cmd = new AddressSetCommand();

		cmd.setSession(owner);
		cmd.setNetwork(network);

		cmd.sendPacket(this.address, 0xfb, 0x16, "01", 1);
		// The command is marked unsent and expecting a confirm before send(); isConfirmed() below
		// then decides between success and the no-confirm result.
		cmd.setSent(false);
		cmd.setExpectConfirm(true);

		try
		{
			cmd.send();
		}
		catch (CBusCommandException ex)
		{
			return new CommandResult("command failed: " + ex.getMessage());
		}

		if (cmd.isConfirmed() == false)
		{
			return new CommandResult("no comfirm for command");
		}
		return new CommandResult(true);
	}

	/**
	 * Reads selectedZone, so it reports -1 until a zone query has succeeded.
	 */
	IntState zone = new IntState("Zone", "Currently selected zone", 2, 8,
			new ParameterHandler()
				{
					public final void refreshValue()
					{
						zone.value = selectedZone;
					}
				}, 0, -1, 255);
	int selectedZone = -1;

	private ExposedMethod resetHardwareCommand;
}
