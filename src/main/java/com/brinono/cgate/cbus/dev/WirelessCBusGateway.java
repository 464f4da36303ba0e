/*
 * Models a wireless gateway unit that can bridge to another network: matches records a network and
 * attaches this unit's bridge link to it, and reset detaches it again. Status replies fill a flags
 * word and a seven-entry settings array. The route, level, name and flag getters read those values
 * back. Two string parameters rebuild their values on each refresh. The tunnel path is built from
 * the settings, and the far-side name comes from the bridged network.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.CBusResponse;
import unnamed.CommandContext;
import unnamed.ExposedHandler;
import unnamed.NetworkHandle;
import unnamed.StringParameter;
import unnamed.UnitCommands;

/**
 * Represents a wireless CBus interface gateway device.
 */
public class WirelessCBusGateway extends CBusWirelessUnit implements NetworkHandle
{
	/**
	 * Bridged network, set by matches and cleared by reset; while it is null the FarSide parameter
	 * shows "(unknown)".
	 */
	CBusBaseNetwork network = null;

	private boolean farSideFlag = false;

	/**
	 * All seven entries start at 255 until a status reply overwrites them. Entry 0 drives the
	 * route count, and entries 1 to 6 are read as routes, levels and the tunnel path.
	 */
	private int[] settings = new int[]
	{ 255, 255, 255, 255, 255, 255, 255 };
	/**
	 * Replaced whole by the first value of a status reply; bit 0 is read by isPrimaryFlagSet and
	 * bit 1 by isSecondaryFlagSet.
	 */
	private int flags = 0;

	/******************************************************************************************/
	public WirelessCBusGateway(final CBusNetwork network, final int unitAddress, final String unitName, final String unitDescription, final int unitKind, final int unitMode, final int unitVariant)
	{
		super(network, unitAddress, unitName, unitDescription, unitKind, unitMode, unitVariant);
		// tunnelPath is a field initializer, so it has already been built when this line runs
		// after the super call.
		parameters.add(tunnelPath);
		// The handler reads the network field on every refresh, so the shown name follows later
		// calls to matches and reset.
		this.farSide = new StringParameter("FarSide", "The name of the network the far side of this bridge", 2, 8, new ExposedHandler()
		{
			// Captures the enclosing gateway so the handler can write back into that gateway's
			// parameter.
			private WirelessCBusGateway gateway = WirelessCBusGateway.this;

			@Override
			public void refresh()
			{
				if (this.gateway.network != null)
				{
					this.gateway.farSide.value = this.gateway.network.name;
					return;
				}
				this.gateway.farSide.value = "(unknown)";
			}
		}, "(unknown)");
		parameters.add(this.farSide);
		// the unit name ends in 'F' for the far side of a bridge
		this.farSideFlag = unitName.endsWith("F");
	}

	/******************************************************************************************/
	private WirelessCBusGateway(final int address, final CBusNetwork network)
	{
		// Units built through this constructor never set farSideFlag, so isActive stays false for
		// them.
		super(address, network);

		parameters.add(tunnelPath);

		this.farSide = new StringParameter("FarSide", "The name of the network the far side of this bridge", 2, 8, new ExposedHandler()
		{
			private WirelessCBusGateway gateway = WirelessCBusGateway.this;

			@Override
			public void refresh()
			{
				if (this.gateway.network != null)
				{
					this.gateway.farSide.value = this.gateway.network.name;
					return;
				}
				this.gateway.farSide.value = "(unknown)";
			}
		}, "(unknown)");
		parameters.add(this.farSide);
	}

	/******************************************************************************************/
	/**
	 * Try to bridge a network from here.
	 */
	@Override
	public final boolean matches(final CBusBaseNetwork network, final boolean checkName)
	{
		// Without capability 3 the match is refused only when the name is to be checked; with
		// checkName false the bridge is attached anyway.
		if (!hasCapability(3) && checkName)
		{
			return false;
		}

		// Stored before the bridge is attached so that getNetwork, the FarSide refresh and reset
		// all see the same network.
		this.network = network;
		network.attachBridge(this.bridgeLink);
		return (true);
	}

	/******************************************************************************************/
	/*
	 * True when the unit name ends in 'F'.
	 */
	@Override
	public final boolean isActive()
	{
		return (this.farSideFlag);
	}

	/******************************************************************************************/
	@Override
	public final CBusBaseNetwork getNetwork()
	{
		return (this.network);
	}

	/******************************************************************************************/
	/**
	 * Retrieve routing information.
	 */
	@Override
	public final String getName()
	{
		String name = "";
		// Joins settings 1 to 6 with commas and no trailing comma, leaving entry 0 out; the
		// defaults give "255,255,255,255,255,255".
		for (int slot = 1; slot < 6; slot++)
		{
			name += (Integer.toString(this.settings[slot]) + ",");
		}
		name += Integer.toString(this.settings[6]);

		return (name);
	}

	/******************************************************************************************/
	/**
	 * Retrieve levels.
	 */
	@Override
	public final int[] getLevels()
	{
		// Builds a new six-entry array each call, so callers cannot change the stored settings
		// through the result.
		final int[] levels = new int[this.settings.length - 1];

		for (int slot = 1; slot < this.settings.length; slot++)
		{
			levels[slot - 1] = this.settings[slot];
		}
		return (levels);
	}

	/******************************************************************************************/
	/**
	 * Detaches from the bridged network.
	 */
	@Override
	public final void reset()
	{
		if (this.network != null)
		{
			this.network.detachBridge();
		}
		this.network = null;
	}

	/******************************************************************************************/
	/**
	 * Route count, derived from the first setting.
	 */
	@Override
	public final int getCount()
	{
		// Integer division: the default 255 gives 28 routes, while any value of 8 or less gives 0.
		return (this.settings[0] / 9);
	}

	/******************************************************************************************/
	@Override
	public final int[] getRoutes()
	{
		final int count = getCount();

		// No routes yields null rather than an empty array, so callers must check for null.
		if (count == 0)
		{
			return (null);
		}
		else
		{
			// With the default count of 28, slots 1 to 6 fill entries 0 to 5 and entries 6 to 27
			// keep Java's default of 0.
			final int[] routes = new int[count];
			// Copies slots 1 to count, stopping at the end of settings, so any routes past slot 6
			// stay 0.
			for (int slot = 1; slot <= count && slot < this.settings.length; slot++)
			{
				routes[slot - 1] = this.settings[slot];
			}
			return (routes);
		}
	}

	/******************************************************************************************/
	@Override
	public final boolean isPrimaryFlagSet()
	{
		// Mask 1 tests bit 0 only; a flags value of 3 makes both this and isSecondaryFlagSet true.
		if ((this.flags & 1) != 0)
		{
			return (true);
		}
		return (false);
	}

	/******************************************************************************************/
	@Override
	public final boolean isSecondaryFlagSet()
	{
		if ((this.flags & 2) > 0)
		{
			return (true);
		}
		return (false);
	}

	/******************************************************************************************/
	@Override
	public final boolean handle(final CommandContext report)
	{
		// Reports every command context as not handled by this unit.
		return (false);
	}

	/******************************************************************************************/
	/**
	 * Processes Status Reply
	 * 
	 * @param context
	 *            - A command context
	 * @param index
	 *            - Index position
	 * @return the status for this unit
	 */
	@Override
	public final boolean applyStatusReply(final CommandContext context, final int index)
	{
		/*
		 * The reply carries 7 values: the flags followed by six settings.
		 */
		boolean valid = true;
		// All three checks run even when one fails, and any failure stops the data from being
		// applied.
		boolean headerOk = validateReply(context);
		boolean indexOk = validateReplyIndex(context, index);
		boolean sourceOk = validateReplySource(context);

		// The &= steps only combine results that were already computed, so valid ends up true only
		// when all three checks passed.
		valid &= headerOk;
		valid &= indexOk;
		valid &= sourceOk;
		if (!valid)
		{
			return false;
		}

		// A null or wrong-length result rejects the reply before any flags or settings change.
		final int[] data = readReplyData(context, 65, 7);

		if (!(data != null && data.length == 7))
		{
			return false;
		}
		// markChanged is called only for values that differ, so repeating an identical reply marks
		// nothing.
		if (this.flags != data[0])
		{
			this.flags = data[0];
			markChanged();
		}
		// Reply values 1 to 6 land in settings 0 to 5; settings[6] is not written here.
		for (int slot = 0; slot < 6; slot++)
		{
			if (this.settings[slot] != data[slot + 1])
			{
				markChanged();
				this.settings[slot] = data[slot + 1];
			}
		}
		// Always true at this point, because any failed check has already returned false.
		return valid;
	}

	/******************************************************************************************/
	/**
	 * Reads the flags and six settings from a status reply, marking the unit changed when any differ.
	 */
	private boolean applyStatus(final CommandContext context)
	{
		// Performs the same update as the tail of applyStatusReply, but without the header, index
		// and source checks.
		final int[] data = readReplyData(context, 65, 7);

		if (data == null || data.length != 7)
		{
			return false;
		}

		if (this.flags != data[0])
		{
			this.flags = data[0];
			markChanged();
		}

		for (int slot = 0; slot < 6; slot++)
		{
			if (this.settings[slot] != data[slot + 1])
			{
				markChanged();
				this.settings[slot] = data[slot + 1];
			}
		}
		return (true);
	}

	/******************************************************************************************/
	@Override
	public final void applyTo(final int group, final CBusResponse responseParent, final int thisUnitId)
	{
		// Sends this unit's command for the given group, attaching any response to responseParent.
		UnitCommands.sendCommand(this, group, responseParent);
	}

	/******************************************************************************************/
	StringParameter tunnelPath = new StringParameter("TunnelPath", "The tunneling path for this bridge", 2, 8, new ExposedHandler()
	{
		private WirelessCBusGateway gateway = WirelessCBusGateway.this;

		@Override
		public void refresh()
		{
			// Rebuilt from getName on each refresh, so the tunnel path tracks the latest settings
			// 1 to 6 as a comma list.
			this.gateway.tunnelPath.value = this.gateway.getName();
		}
	}, "(unknown)");

	/**
	 * Name of the network on the far side of this bridge.
	 */
	StringParameter farSide;

	/******************************************************************************************/
	/**
	 * Stores the given network.
	 * 
	 * @param network
	 */
	@Override
	public final void setNetwork(final CBusBaseNetwork network)
	{
		// Writes the inherited assignedNetwork, not the network field that getNetwork, matches and
		// reset use.
		this.assignedNetwork = network;
	}
}
