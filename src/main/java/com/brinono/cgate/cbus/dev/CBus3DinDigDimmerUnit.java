/*
 * Reads a dimmer unit's identity, conduction limits, channel modes and per-channel status from the
 * network into fields, and publishes them as registered properties. Each property has a refresh
 * task that copies the matching field into the property's value, so a property shows new data only
 * after a read has filled the field and the task has run. Both constructors register the
 * properties, four exposed test methods and one status object per channel, in the same order. The
 * exposed test methods check their text arguments, then send a dimmer test command. If the device
 * answers that it is still working, they poll it until it gives a final status.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.StringTokenizer;

import unnamed.AbstractTask;
import unnamed.CBusReadCommand;
import unnamed.CALBase;
import unnamed.CALCommand;
import unnamed.CommandContext;
import unnamed.CommandResult;
import unnamed.DimmerCommandBuilder;
import unnamed.ExposedMethod;
import unnamed.PollCommand;
import unnamed.Request;
import unnamed.SlotRef;
import unnamed.StatusHolder;

public class CBus3DinDigDimmerUnit
extends CBus3DinDigOutputUnit
{
	/**
	 * Public constructor; the superclass gets every argument, and k is also the number of
	 * per-channel status objects that getTerminal creates at the end. The conduction times start
	 * at -1 and stay there until a unit-info read stores either parsed values or 0, so -1 tells a
	 * maintainer no read has happened yet.
	 */
	public CBus3DinDigDimmerUnit(CBusNetwork cbusnetwork, int i, String s, String s1, int j, int k, int l)
	{
		super(cbusnetwork, i, s, s1, j, k, l);
		firmwareVersion = "";
		hardwareVersion = "";
		absMinConductionTime = -1;
		absMaxConductionTime = -1;
		channelModes = new boolean[0];
		channelOverriddenFlags = new boolean[0];
		channelStatuses = new ArrayList();
		// The initial value given to the holder is replaced by firmwareVersion, which is empty
		// until a read succeeds, the first time the refresh task runs.
		firmwareVersionProperty = new StatusHolder("FirmwareVersion", "Firmware version string", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				firmwareVersionProperty.value = firmwareVersion;
			}

		}, "123.456.789");
		properties.register(firmwareVersionProperty);
		hardwareVersionProperty = new StatusHolder("HardwareVersion", "Hardware version string", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				hardwareVersionProperty.value = hardwareVersion;
			}

		}, "");
		properties.register(hardwareVersionProperty);
		absMinConductionTimeProperty = new SlotRef("AbsMinConductionTime", "Absolute Min Conduction Time in second", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				absMinConductionTimeProperty.value = absMinConductionTime;
			}

		}, 0, 0, 65535);
		properties.register(absMinConductionTimeProperty);
		absMaxConductionTimeProperty = new SlotRef("AbsMaxConductionTime", "Absolute Max Conduction Time in second", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				absMaxConductionTimeProperty.value = absMaxConductionTime;
			}

		}, 0, 0, 65535);
		properties.register(absMaxConductionTimeProperty);
		// Renders channelModes as space-separated 1/0 flags, for example {true,false,true} becomes
		// "1 0 1". trim drops the trailing space, and an empty array gives an empty string.
		dimmerModesProperty = new StatusHolder("DimmerModes", "Dimmer modes of all channels", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				StringBuilder stringbuilder = new StringBuilder();
				for(int j = 0; j < channelModes.length; j++)
					stringbuilder.append(channelModes[j] ? "1 " : "0 ");

				dimmerModesProperty.value = stringbuilder.toString().trim();
			}

		}, "");
		properties.register(dimmerModesProperty);
		dimmerModeOverriddenFlagsProperty = new StatusHolder("DimmerModeOverriddenFlags", "Dimmer mode overridden flags of all channels", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				StringBuilder stringbuilder = new StringBuilder();
				for(int j = 0; j < channelOverriddenFlags.length; j++)
					stringbuilder.append(channelOverriddenFlags[j] ? "1 " : "0 ");

				dimmerModeOverriddenFlagsProperty.value = stringbuilder.toString().trim();
			}

		}, "");
		properties.register(dimmerModeOverriddenFlagsProperty);
		// The four test commands are registered under the names a client invokes. The conduction
		// and min/max exposers are inner classes that capture this unit, while the kickstart and
		// fades exposers are given the unit explicitly.
		conductionTestCommand = new ExposedMethod("TestDimmerChannelConduction", "Test Dimmer Channel Conduction", 7, new TestDimmerChannelConductionExposer());
		exposedMethods.register(conductionTestCommand);
		kickstartTestCommand = new ExposedMethod("TestDimmerChannelKickstart", "Test Dimmer Channel Kickstart", 7, new CBus3DinDigDimmerUnit$TestDimmerChannelKickstartExposer(this, (byte) 0));
		exposedMethods.register(kickstartTestCommand);
		fadesTestCommand = new ExposedMethod("TestDimmerChannelFades", "Test Dimmer Channel Fades", 7, new CBus3DinDigDimmerUnit$TestDimmerChannelFadesExposer(this, (byte) 0));
		exposedMethods.register(fadesTestCommand);
		minMaxConductionTestCommand = new ExposedMethod("TestDimmerChannelMinMaxConduction", "Test Dimmer Channel Min/Max Conduction", 7, new TestDimmerChannelMinMaxConductionExposer());
		exposedMethods.register(minMaxConductionTestCommand);
		// All 16 slots of channelLevels are set to 255 regardless of how many channels the unit
		// has.
		for(int i1 = 0; i1 < 16; i1++)
			channelLevels[i1] = 255;

		// Must run last, because it registers the per-channel properties into the same registry
		// after the unit-level ones.
		getTerminal(k);
	}

	/**
	 * Private variant that takes a different superclass constructor. Its body repeats the public
	 * constructor step for step, with j as the per-channel status count.
	 */
	private CBus3DinDigDimmerUnit(int i, CBusNetwork cbusnetwork, int j, String s)
	{
		super(i, cbusnetwork, j, s);
		firmwareVersion = "";
		hardwareVersion = "";
		absMinConductionTime = -1;
		absMaxConductionTime = -1;
		channelModes = new boolean[0];
		channelOverriddenFlags = new boolean[0];
		channelStatuses = new ArrayList();
		firmwareVersionProperty = new StatusHolder("FirmwareVersion", "Firmware version string", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				firmwareVersionProperty.value = firmwareVersion;
			}

		}, "123.456.789");
		properties.register(firmwareVersionProperty);
		hardwareVersionProperty = new StatusHolder("HardwareVersion", "Hardware version string", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				hardwareVersionProperty.value = hardwareVersion;
			}

		}, "");
		properties.register(hardwareVersionProperty);
		absMinConductionTimeProperty = new SlotRef("AbsMinConductionTime", "Absolute Min Conduction Time in second", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				absMinConductionTimeProperty.value = absMinConductionTime;
			}

		}, 0, 0, 65535);
		properties.register(absMinConductionTimeProperty);
		absMaxConductionTimeProperty = new SlotRef("AbsMaxConductionTime", "Absolute Max Conduction Time in second", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				absMaxConductionTimeProperty.value = absMaxConductionTime;
			}

		}, 0, 0, 65535);
		properties.register(absMaxConductionTimeProperty);
		dimmerModesProperty = new StatusHolder("DimmerModes", "Dimmer modes of all channels", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				StringBuilder stringbuilder = new StringBuilder();
				for(int k = 0; k < channelModes.length; k++)
					stringbuilder.append(channelModes[k] ? "1 " : "0 ");

				dimmerModesProperty.value = stringbuilder.toString().trim();
			}

		}, "");
		properties.register(dimmerModesProperty);
		dimmerModeOverriddenFlagsProperty = new StatusHolder("DimmerModeOverriddenFlags", "Dimmer mode overridden flags of all channels", 2, 8, new AbstractTask() {

			@Override
			public final void refresh()
			{
				StringBuilder stringbuilder = new StringBuilder();
				for(int k = 0; k < channelOverriddenFlags.length; k++)
					stringbuilder.append(channelOverriddenFlags[k] ? "1 " : "0 ");

				dimmerModeOverriddenFlagsProperty.value = stringbuilder.toString().trim();
			}

		}, "");
		properties.register(dimmerModeOverriddenFlagsProperty);
		conductionTestCommand = new ExposedMethod("TestDimmerChannelConduction", "Test Dimmer Channel Conduction", 7, new TestDimmerChannelConductionExposer());
		exposedMethods.register(conductionTestCommand);
		kickstartTestCommand = new ExposedMethod("TestDimmerChannelKickstart", "Test Dimmer Channel Kickstart", 7, new CBus3DinDigDimmerUnit$TestDimmerChannelKickstartExposer(this, (byte) 0));
		exposedMethods.register(kickstartTestCommand);
		fadesTestCommand = new ExposedMethod("TestDimmerChannelFades", "Test Dimmer Channel Fades", 7, new CBus3DinDigDimmerUnit$TestDimmerChannelFadesExposer(this, (byte) 0));
		exposedMethods.register(fadesTestCommand);
		minMaxConductionTestCommand = new ExposedMethod("TestDimmerChannelMinMaxConduction", "Test Dimmer Channel Min/Max Conduction", 7, new TestDimmerChannelMinMaxConductionExposer());
		exposedMethods.register(minMaxConductionTestCommand);
		for(int l = 0; l < 16; l++)
			channelLevels[l] = 255;

		getTerminal(j);
	}

	/**
	 * Performs the same unit-info and channel-status reads as refreshStatus but without the unit
	 * and output status reads of the superclass. It returns false if any single read fails, yet
	 * still tries every channel.
	 */
	private boolean applyLevels(Request request)
	{
		boolean flag = true;
		CBusReadCommand cbusreadcommand = new CBusReadCommand();
		int ai[];
		// A reply counts only if it has exactly 9 values: three firmware parts, two hardware
		// parts, then two big-endian 16-bit conduction times. Example: {1,4,2,3,0,0,250,3,232}
		// gives firmware "1.4.2", hardware "3.0", min 250 and max 1000.
		if((ai = cbusreadcommand.readUnitInfo(request, networkAddress, unitAddress)) != null && ai.length == 9)
		{
			firmwareVersion = (new StringBuilder()).append(ai[0]).append(".").append(ai[1]).append(".").append(ai[2]).toString();
			hardwareVersion = (new StringBuilder()).append(ai[3]).append(".").append(ai[4]).toString();
			absMinConductionTime = (ai[5] << 8) + ai[6];
			absMaxConductionTime = (ai[7] << 8) + ai[8];
		} else
		{
			flag = false;
			firmwareVersion = "";
			hardwareVersion = "";
			absMinConductionTime = 0;
			absMaxConductionTime = 0;
		}
		// Channel i of channelStatuses is read with index i, so the list order built by
		// getTerminal must match the device's channel numbering.
		for(int i = 0; i < channelStatuses.size(); i++)
		{
			CBusReadCommand cbusreadcommand1 = new CBusReadCommand();
			int ai1[];
			// A channel reply must hold 12 values. Value 0 is a bit field: bit 0 overriding, bit 1
			// inhibiting, bit 2 conducting, bit 3 saturating, bit 4 forward, bit 5 jitlin
			// exceeded, bit 6 saturation exceeded, bit 7 default mode. For example, 0x05 sets
			// overriding and conducting. Value 1 is stored as is, and the remaining five pairs are
			// big-endian levels, so 0x12,0x34 gives 4660.
			if((ai1 = cbusreadcommand1.readChannelStatus(request, networkAddress, unitAddress, i)) != null && ai1.length == 12)
			{
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).overriding = (ai1[0] & 1) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).inhibiting = (ai1[0] & 2) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).conducting = (ai1[0] & 4) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).saturating = (ai1[0] & 8) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).forward = (ai1[0] & 0x10) > 0 ? "1" : "0";
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).jitlinExceeded = (ai1[0] & 0x20) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).saturationLevelExceeded = (ai1[0] & 0x40) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).defaultMode = (ai1[0] & 0x80) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).val = ai1[1];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).actualLevel = (ai1[2] << 8) + ai1[3];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).targetLevel = (ai1[4] << 8) + ai1[5];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).minTargetLevel = (ai1[6] << 8) + ai1[7];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).maxTargetLevel = (ai1[8] << 8) + ai1[9];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).traverseLevel = (ai1[10] << 8) + ai1[11];
			} else
			{
				// A failed channel read leaves that channel's previous values untouched and only
				// marks the overall result as failed.
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * Replaces channelStatuses with i new status objects numbered 0 to i-1. For each one it
	 * registers its 14 properties before adding it to the list, so both the registry and the list
	 * hold the same objects in channel order.
	 */
	private void getTerminal(int i)
	{
		channelStatuses = new ArrayList(i);
		for(int j = 0; j < i; j++)
		{
			CBus3DinDigDimmerUnit$OutputChannelStatus outputchannelstatus;
			properties.register((outputchannelstatus = new CBus3DinDigDimmerUnit$OutputChannelStatus(this, j)).actualLevelProperty);
			properties.register(outputchannelstatus.targetLevelProperty);
			properties.register(outputchannelstatus.minTargetLevelProperty);
			properties.register(outputchannelstatus.maxTargetLevelProperty);
			properties.register(outputchannelstatus.traverseLevelProperty);
			properties.register(outputchannelstatus.forwardProperty);
			properties.register(outputchannelstatus.defaultModeProperty);
			properties.register(outputchannelstatus.saturationLevelExceededProperty);
			properties.register(outputchannelstatus.jitlinkExceededProperty);
			properties.register(outputchannelstatus.saturatingProperty);
			properties.register(outputchannelstatus.conductingProperty);
			properties.register(outputchannelstatus.inhibitingProperty);
			properties.register(outputchannelstatus.overridingProperty);
			properties.register(outputchannelstatus.valProperty);
			channelStatuses.add(outputchannelstatus);
		}

	}

	/**
	 * Overrides the superclass refresh to add unit info and per-channel status on top of the unit
	 * and output status reads.
	 */
	@Override
	protected final boolean refreshStatus(Request request)
	{
		// The non-short-circuit & makes both superclass reads run even when the first fails, and
		// the combined result is false if either fails.
		boolean flag = true & readUnitStatus(request);
		flag &= readOutputStatus(request);
		CBusReadCommand cbusreadcommand = new CBusReadCommand();
		int ai[];
		// Same 9-value layout and clearing rule as in applyLevels; a short or null reply clears
		// the fields and makes the refresh report failure.
		if((ai = cbusreadcommand.readUnitInfo(request, networkAddress, unitAddress)) != null && ai.length == 9)
		{
			firmwareVersion = (new StringBuilder()).append(ai[0]).append(".").append(ai[1]).append(".").append(ai[2]).toString();
			hardwareVersion = (new StringBuilder()).append(ai[3]).append(".").append(ai[4]).toString();
			absMinConductionTime = (ai[5] << 8) + ai[6];
			absMaxConductionTime = (ai[7] << 8) + ai[8];
		} else
		{
			flag = false;
			firmwareVersion = "";
			hardwareVersion = "";
			absMinConductionTime = 0;
			absMaxConductionTime = 0;
		}
		for(int i = 0; i < channelStatuses.size(); i++)
		{
			CBusReadCommand cbusreadcommand1 = new CBusReadCommand();
			int ai1[];
			// Same 12-value channel layout as applyLevels. Every channel is attempted even after
			// an earlier one fails.
			if((ai1 = cbusreadcommand1.readChannelStatus(request, networkAddress, unitAddress, i)) != null && ai1.length == 12)
			{
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).overriding = (ai1[0] & 1) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).inhibiting = (ai1[0] & 2) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).conducting = (ai1[0] & 4) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).saturating = (ai1[0] & 8) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).forward = (ai1[0] & 0x10) > 0 ? "1" : "0";
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).jitlinExceeded = (ai1[0] & 0x20) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).saturationLevelExceeded = (ai1[0] & 0x40) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).defaultMode = (ai1[0] & 0x80) > 0;
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).val = ai1[1];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).actualLevel = (ai1[2] << 8) + ai1[3];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).targetLevel = (ai1[4] << 8) + ai1[5];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).minTargetLevel = (ai1[6] << 8) + ai1[7];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).maxTargetLevel = (ai1[8] << 8) + ai1[9];
				((CBus3DinDigDimmerUnit$OutputChannelStatus) (channelStatuses.get(i))).traverseLevel = (ai1[10] << 8) + ai1[11];
			} else
			{
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * Sends a conduction test for channel i with value j and returns only when the outcome is
	 * known. It returns false if the command itself did not succeed, and true if the reply code is
	 * 0, or is 1 and the later poll returns 0. Code 2 becomes a busy exception, and any other code
	 * becomes an exception holding that code.
	 */
	private boolean testDimmerChannelConduction(Request request, CBusBaseNetwork cbusbasenetwork, int i, int j)
	throws CBusCommandException
	{
		DimmerCommandBuilder dimmercommandbuilder;
		(dimmercommandbuilder = new DimmerCommandBuilder()).sendConduction(unitAddress, i, j);
		dimmercommandbuilder.attach(request, cbusbasenetwork);
		logSysEvent(signature, "Sending CAL EXECUTE command for Test Dimmer Channel Conduction.");
		dimmercommandbuilder.execute();
		if(dimmercommandbuilder.succeeded())
		{
			byte byte0;
			// The decoded reply is narrowed to a byte, so later formatting masks it with 0xff.
			// Example: a decoded 200 becomes byte -56, and -56 & 0xff prints as 200 again.
			if((byte0 = (byte)CALCommand.decode(dimmercommandbuilder.getReply())) == 0)
				return true;
			if(byte0 == 1)
			{
				// Code 1 means the device has accepted the command but has not finished. The poll
				// targets the handle, address and parameter taken from the execute reply, starts
				// at once, asks every 500 ms and gives up after 5000 ms, so at most about ten
				// polls are sent.
				PollCommand pollcommand;
				(pollcommand = new PollCommand()).sendPoll(DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyHandle()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyAddress()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyParameter()));
				pollcommand.attach(request, cbusbasenetwork);
				pollcommand.setInitialDelay(0L);
				pollcommand.setTimeout(5000L);
				pollcommand.setPollInterval(500L);
				logSysEvent(signature, "Starting CAL POLL command process for getting the status of Test Dimmer Channel Conduction.");
				pollcommand.poll();
				byte byte1;
				if((byte1 = (byte)PollCommand.decode(pollcommand.getReply())) == 0)
					return true;
				if(byte1 == 2)
					throw new CBusCommandException("The device is busy.");
				else
					throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte1 & 0xff)).toString());
			} else
			if(byte0 == 2)
				throw new CBusCommandException("The device is busy.");
			else
				throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte0 & 0xff)).toString());
		} else
		{
			return false;
		}
	}

	/**
	 * Same execute-then-poll flow as the conduction test, but the kickstart command carries the
	 * channel and three further values, all passed unchanged to the command builder.
	 */
	final boolean testDimmerChannelKickstart(Request request, CBusBaseNetwork cbusbasenetwork, int i, int j, int k, int l)
	throws CBusCommandException
	{
		DimmerCommandBuilder dimmercommandbuilder;
		(dimmercommandbuilder = new DimmerCommandBuilder()).sendKickstart(unitAddress, i, j, k, l);
		dimmercommandbuilder.attach(request, cbusbasenetwork);
		logSysEvent(signature, "Sending CAL EXECUTE command for Test Dimmer Channel Kickstart.");
		dimmercommandbuilder.execute();
		if(dimmercommandbuilder.succeeded())
		{
			byte byte0;
			if((byte0 = (byte)CALCommand.decode(dimmercommandbuilder.getReply())) == 0)
				return true;
			if(byte0 == 1)
			{
				PollCommand pollcommand;
				(pollcommand = new PollCommand()).sendPoll(DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyHandle()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyAddress()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyParameter()));
				pollcommand.attach(request, cbusbasenetwork);
				pollcommand.setInitialDelay(0L);
				pollcommand.setTimeout(5000L);
				pollcommand.setPollInterval(500L);
				logSysEvent(signature, "Starting CAL POLL command process for getting the status of Test Dimmer Channel Kickstart.");
				pollcommand.poll();
				byte byte1;
				if((byte1 = (byte)PollCommand.decode(pollcommand.getReply())) == 0)
					return true;
				if(byte1 == 2)
					throw new CBusCommandException("The device is busy.");
				else
					throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte1 & 0xff)).toString());
			} else
			if(byte0 == 2)
				throw new CBusCommandException("The device is busy.");
			else
				throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte0 & 0xff)).toString());
		} else
		{
			return false;
		}
	}

	/**
	 * Same execute-then-poll flow, sending a fades test built from channel i and value j.
	 */
	final boolean testDimmerChannelFades(Request request, CBusBaseNetwork cbusbasenetwork, int i, int j)
	throws CBusCommandException
	{
		DimmerCommandBuilder dimmercommandbuilder;
		(dimmercommandbuilder = new DimmerCommandBuilder()).sendFades(unitAddress, i, j);
		dimmercommandbuilder.attach(request, cbusbasenetwork);
		logSysEvent(signature, "Sending CAL EXECUTE command for Test Dimmer Channel Fades.");
		dimmercommandbuilder.execute();
		if(dimmercommandbuilder.succeeded())
		{
			byte byte0;
			if((byte0 = (byte)CALCommand.decode(dimmercommandbuilder.getReply())) == 0)
				return true;
			if(byte0 == 1)
			{
				PollCommand pollcommand;
				(pollcommand = new PollCommand()).sendPoll(DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyHandle()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyAddress()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyParameter()));
				pollcommand.attach(request, cbusbasenetwork);
				pollcommand.setInitialDelay(0L);
				pollcommand.setTimeout(5000L);
				pollcommand.setPollInterval(500L);
				logSysEvent(signature, "Starting CAL POLL command process for getting the status of Test Dimmer Channel Fades.");
				pollcommand.poll();
				byte byte1;
				if((byte1 = (byte)PollCommand.decode(pollcommand.getReply())) == 0)
					return true;
				if(byte1 == 2)
					throw new CBusCommandException("The device is busy.");
				else
					throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte1 & 0xff)).toString());
			} else
			if(byte0 == 2)
				throw new CBusCommandException("The device is busy.");
			else
				throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte0 & 0xff)).toString());
		} else
		{
			return false;
		}
	}

	/**
	 * Same execute-then-poll flow for the min/max conduction test. Its exposer passes a lower
	 * bound i and an upper bound j that it has already checked.
	 */
	final boolean testDimmerChannelMinMaxConduction(Request request, CBusBaseNetwork cbusbasenetwork, int i, int j)
	throws CBusCommandException
	{
		DimmerCommandBuilder dimmercommandbuilder;
		(dimmercommandbuilder = new DimmerCommandBuilder()).sendMinMaxConduction(unitAddress, i, j);
		dimmercommandbuilder.attach(request, cbusbasenetwork);
		logSysEvent(signature, "Sending CAL EXECUTE command for Test Dimmer Channel Min/Max Conduction.");
		dimmercommandbuilder.execute();
		if(dimmercommandbuilder.succeeded())
		{
			byte byte0;
			if((byte0 = (byte)CALCommand.decode(dimmercommandbuilder.getReply())) == 0)
				return true;
			if(byte0 == 1)
			{
				PollCommand pollcommand;
				(pollcommand = new PollCommand()).sendPoll(DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyHandle()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyAddress()), DimmerCommandBuilder.decode(dimmercommandbuilder.getReplyParameter()));
				pollcommand.attach(request, cbusbasenetwork);
				pollcommand.setInitialDelay(0L);
				pollcommand.setTimeout(5000L);
				pollcommand.setPollInterval(500L);
				logSysEvent(signature, "Starting CAL POLL command process for getting the status of Test Dimmer Channel Min/Max Conduction.");
				pollcommand.poll();
				byte byte1;
				if((byte1 = (byte)PollCommand.decode(pollcommand.getReply())) == 0)
					return true;
				if(byte1 == 2)
					throw new CBusCommandException("The device is busy.");
				else
					throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte1 & 0xff)).toString());
			} else
			if(byte0 == 2)
				throw new CBusCommandException("The device is busy.");
			else
				throw new CBusCommandException((new StringBuilder("Status code: ")).append(CALBase.formatCode(byte0 & 0xff)).toString());
		} else
		{
			return false;
		}
	}

	/**
	 * Every test method logs through here, so all of them share the single level and category read
	 * from SysEvent at call time.
	 */
	private static void logSysEvent(ObjectSignature obj, String s)
	{
		SysEvent.log(SysEvent.level, SysEvent.category, obj, s);
	}

	/**
	 * Combines the superclass mode read with one memory byte per channel. Bit 0 of each byte is
	 * the dimmer mode and bit 1 is the overridden flag. Both arrays are reset to empty first, so
	 * after any failure the two mode properties render as empty strings rather than partial data.
	 */
	@Override
	public final boolean readChannelModes(Request request)
	{
		boolean flag = true & super.readChannelModes(request);
		// one mode register per channel, 32 addresses apart
		int ai[] = {
			262, 294, 326, 358, 390, 422, 454, 486, 518, 550,
			582, 614, 646, 678, 710, 742
		};
		channelModes = new boolean[0];
		channelOverriddenFlags = new boolean[0];
		boolean flag1 = false;
		// Only 1 to 16 channels are read, because the address table has 16 entries. Any other
		// count returns false and leaves both arrays empty.
		if(channelCount <= 16 && channelCount > 0)
		{
			boolean aflag[] = new boolean[channelCount];
			boolean aflag1[] = new boolean[channelCount];
			int i = 0;
			// The arrays are published only when every channel has been read. A null read breaks
			// out early, leaving flag1 false and the fields empty.
			do
			{
				if(i >= channelCount)
				{
					flag1 = true;
					channelModes = aflag;
					channelOverriddenFlags = aflag1;
					break;
				}
				int ai1[];
				if((ai1 = readMemory(request, ai[i], 1)) == null)
					break;
				// Example: a byte of 3 marks the channel as both in dimmer mode and overridden,
				// and a byte of 2 marks it overridden only.
				aflag[i] = (ai1[0] & 1) > 0;
				aflag1[i] = (ai1[0] & 2) > 0;
				i++;
			} while(true);
		}
		return flag & flag1;
	}

	/**
	 * Reads the same per-channel mode bytes as readChannelModes without the superclass read. It
	 * returns at the first failed read, leaving both arrays empty.
	 */
	private boolean applyOutputLevels(Request request)
	{
		int ai[] = {
			262, 294, 326, 358, 390, 422, 454, 486, 518, 550,
			582, 614, 646, 678, 710, 742
		};
		channelModes = new boolean[0];
		channelOverriddenFlags = new boolean[0];
		if(channelCount <= 16 && channelCount > 0)
		{
			boolean aflag[] = new boolean[channelCount];
			boolean aflag1[] = new boolean[channelCount];
			for(int i = 0; i < channelCount; i++)
			{
				int ai1[];
				if((ai1 = readMemory(request, ai[i], 1)) == null)
					return false;
				aflag[i] = (ai1[0] & 1) > 0;
				aflag1[i] = (ai1[0] & 2) > 0;
			}

			channelModes = aflag;
			channelOverriddenFlags = aflag1;
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Unit identity strings, written only by the unit-info reads and copied into the version
	 * properties on refresh.
	 */
	String firmwareVersion;
	String hardwareVersion;
	/**
	 * Conduction limits built from two bytes each, so they range from 0 to 65535 after a read, or
	 * are -1 before any read.
	 */
	int absMinConductionTime;
	int absMaxConductionTime;
	/**
	 * Per-channel mode and overridden flags, either empty or exactly channelCount long, indexed by
	 * channel number.
	 */
	boolean channelModes[];
	boolean channelOverriddenFlags[];
	private ArrayList<CBus3DinDigDimmerUnit$OutputChannelStatus> channelStatuses;
	/**
	 * Sized for the 16-channel maximum and filled with 255 by both constructors.
	 */
	private int channelLevels[] = new int[16];
	StatusHolder firmwareVersionProperty;
	StatusHolder hardwareVersionProperty;
	SlotRef absMinConductionTimeProperty;
	SlotRef absMaxConductionTimeProperty;
	StatusHolder dimmerModesProperty;
	StatusHolder dimmerModeOverriddenFlagsProperty;
	private ExposedMethod conductionTestCommand;
	private ExposedMethod kickstartTestCommand;
	private ExposedMethod fadesTestCommand;
	private ExposedMethod minMaxConductionTestCommand;

	/**
	 * Parses and checks the two arguments of the min/max conduction test, then runs the test on
	 * the owning unit. Any exception the test throws becomes a failed result carrying the
	 * exception message.
	 */
	private class TestDimmerChannelMinMaxConductionExposer extends AbstractTask
	{

		@Override
		public final CommandResult invoke(StringTokenizer stringtokenizer, CommandContext commandcontext)
		{
			int i = -1;
			int j = -1;
			boolean flag = true;
			if(stringtokenizer != null)
			{
				if(stringtokenizer.hasMoreTokens())
				{
					// The lower bound must lie in 500..9499 and the upper bound in 501..9500, and
					// the lower must be strictly smaller. For example, "600 600" is rejected while
					// "9499 9500" is accepted. A missing token or any extra token also rejects the
					// call.
					if((i = Integer.parseInt(stringtokenizer.nextToken())) > 9499 || i < 500)
						flag = false;
				} else
				{
					flag = false;
				}
				if(stringtokenizer.hasMoreTokens())
				{
					if((j = Integer.parseInt(stringtokenizer.nextToken())) > 9500 || j < 501)
						flag = false;
				} else
				{
					flag = false;
				}
				if(i >= j)
					flag = false;
				if(stringtokenizer.hasMoreTokens())
					flag = false;
			}
			CommandResult commandresult;
			if(!flag)
			{
				(commandresult = new CommandResult(false)).addMessage("Invalid argument(s).");
				return commandresult;
			}
			try
			{
				return new CommandResult(owner.testDimmerChannelMinMaxConduction(owner.getRequest(), owner.getNetwork(), i, j));
			}
			catch(CBusCommandException cbuscommandexception)
			{
				(commandresult = new CommandResult(false)).addMessage(cbuscommandexception.getMessage());
				return commandresult;
			}
		}

		private CBus3DinDigDimmerUnit owner;

		private TestDimmerChannelMinMaxConductionExposer()
		{
			super();
			owner = CBus3DinDigDimmerUnit.this;
		}

	}


	/**
	 * Parses a channel index and a conduction value, checks them, and runs the conduction test on
	 * the owning unit. Any exception the test throws becomes a failed result with the exception
	 * message.
	 */
	private class TestDimmerChannelConductionExposer extends AbstractTask
	{

		@Override
		public final CommandResult invoke(StringTokenizer stringtokenizer, CommandContext commandcontext)
		{
			int i = -1;
			int j = -1;
			boolean flag = true;
			if(stringtokenizer != null)
			{
				if(stringtokenizer.hasMoreTokens())
				{
					// The channel must be a valid index below the unit's channelCount. For
					// example, with 4 channels, "3 1000" passes while "4 1000" is rejected.
					if((i = Integer.parseInt(stringtokenizer.nextToken())) >= owner.channelCount || i < 0)
						flag = false;
				} else
				{
					flag = false;
				}
				if(stringtokenizer.hasMoreTokens())
				{
					// 0xffff is accepted besides the 500..9900 range
					if(((j = Integer.parseInt(stringtokenizer.nextToken())) > 9900 || j < 500) && j != 0xffff)
						flag = false;
				} else
				{
					flag = false;
				}
				// A third token makes the call invalid even if both earlier values were within
				// range.
				if(stringtokenizer.hasMoreTokens())
					flag = false;
			}
			CommandResult commandresult;
			if(!flag)
			{
				(commandresult = new CommandResult(false)).addMessage("Invalid argument(s).");
				return commandresult;
			}
			try
			{
				return new CommandResult(owner.testDimmerChannelConduction(owner.getRequest(), owner.getNetwork(), i, j));
			}
			catch(CBusCommandException cbuscommandexception)
			{
				(commandresult = new CommandResult(false)).addMessage(cbuscommandexception.getMessage());
				return commandresult;
			}
		}

		/**
		 * Set once in the constructor to the enclosing unit, and used for the request, the network
		 * and the test call.
		 */
		private CBus3DinDigDimmerUnit owner;

		private TestDimmerChannelConductionExposer()
		{
			super();
			owner = CBus3DinDigDimmerUnit.this;
		}

	}

}
