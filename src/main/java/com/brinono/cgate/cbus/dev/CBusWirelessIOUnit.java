/*
 * Models a wireless input/output unit whose group slots are read from its parameter memory and
 * tracked per application. Each slot holds a group on the primary application, a group on the
 * secondary application, or neither, with 255 meaning empty. refreshGroups reads the group numbers
 * and application masks. updateSlot then stores each slot, picks its active group and application,
 * and moves this unit's listener to that group. The text attributes, getDescription and
 * getGroupList render the slot arrays through formatSlots on demand.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import unnamed.Category;
import unnamed.DefaultApplication;
import unnamed.LevelRamp;
import unnamed.ParameterHandler;
import unnamed.SceneGroup;
import unnamed.TextState;

public class CBusWirelessIOUnit extends CBusWirelessUnit
{

	/**
	 * Up to four terminals exist; setActiveTerminals creates them lazily up to the active count.
	 */
	private int terminalCount = 4;
	private WirelessTerminal[] terminals = new WirelessTerminal[terminalCount];
	/**
	 * The per-slot arrays share one index: slots 0 to 15 are input slots and slots from 0x10 on
	 * are output slots. A slot holds 255 when it is empty.
	 */
	private int slotCount = 20;
	protected int[] primaryGroups = new int[slotCount];
	protected int[] secondaryGroups = new int[slotCount];
	private int[] slotApplications = new int[slotCount];
	protected int[] activeGroups = new int[slotCount];
	private SceneGroup[] slotListeners = new SceneGroup[slotCount];
	/**
	 * One ramp per slot, created in both constructors.
	 */
	private LevelRamp[] slotRamps = new LevelRamp[slotCount];

	private int activeTerminals;

	public CBusWirelessIOUnit(CBusNetwork network, int address, String name, String description, int tag_group,
			int application, int visibility)
	{
		super(network, address, name, description, tag_group, application, visibility);
		// Every slot starts empty, so the first refresh sees each real group as a change.
		for (int i = 0; i < slotCount; i++)
		{
			primaryGroups[i] = 255;
			secondaryGroups[i] = 255;
			slotApplications[i] = 255;
			activeGroups[i] = 255;
			slotRamps[i] = new LevelRamp();
		}

		secondaryGroupsList = new TextState("GroupsSecondary", "List of groups on the secondary application", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							secondaryGroupsList.value = formatSlots(secondaryGroups, false, false, false, false);
						}
					}, "");
		attributes.addAttribute(secondaryGroupsList);

		groupsList = new TextState("Groups", "List of groups on the primary application", 2,
				8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					groupsList.value = formatSlots(primaryGroups, false, false, false, false);
				}
			}, "");
		attributes.addAttribute(groupsList);

		groupSlotsList = new TextState("GroupSlots", "List of input group slots on the all applications", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							groupSlotsList.value = formatSlots(activeGroups, true, true, false, false);
						}
					}, "");
		attributes.addAttribute(groupSlotsList);

		groupSecondarySlotsList = new TextState("GroupSecondarySlots",
				"List indicating primary or secondary app in use (1=secondary 0=primary)", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							groupSecondarySlotsList.value = formatSlots(secondaryGroups, true, true, false, true);
						}
					}, "");
		attributes.addAttribute(groupSecondarySlotsList);

		outputGroupSlotsList = new TextState("OutputGroupSlots", "List of output group slots on the primary application",
				2, 8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							outputGroupSlotsList.value = formatSlots(activeGroups, true, false, true, false);
						}
					}, "");
		attributes.addAttribute(outputGroupSlotsList);

		outputGroupSecondarySlotsList = new TextState("OutputGroupSecondarySlots",
				"List of output group slots on the secondary application", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							outputGroupSecondarySlotsList.value = formatSlots(secondaryGroups, true, false, true, true);
						}
					}, "");
		attributes.addAttribute(outputGroupSecondarySlotsList);

		// The application argument is passed as the terminal count; values outside 1 to 4 leave no
		// terminals created.
		setActiveTerminals(application);
	}

	/**
	 * Unlike the public constructor, this one creates no terminals, leaving activeTerminals at 0.
	 */
	private CBusWirelessIOUnit(int address, CBusNetwork n)
	{
		super(address, n);
		for (int i = 0; i < slotCount; i++)
		{
			primaryGroups[i] = 255;
			secondaryGroups[i] = 255;
			slotApplications[i] = 255;
			activeGroups[i] = 255;
			slotRamps[i] = new LevelRamp();
		}

		secondaryGroupsList = new TextState("GroupsSecondary", "List of groups on the secondary application", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							secondaryGroupsList.value = formatSlots(secondaryGroups, false, false, false, false);
						}
					}, "");
		attributes.addAttribute(secondaryGroupsList);

		groupsList = new TextState("Groups", "List of groups on the primary application", 2,
				8, new ParameterHandler()
			{
				public final void refreshValue()
				{
					groupsList.value = formatSlots(primaryGroups, false, false, false, false);
				}
			}, "");
		attributes.addAttribute(groupsList);

		groupSlotsList = new TextState("GroupSlots", "List of input group slots on the all applications", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							groupSlotsList.value = formatSlots(activeGroups, true, true, false, false);
						}
					}, "");
		attributes.addAttribute(groupSlotsList);

		groupSecondarySlotsList = new TextState("GroupSecondarySlots",
				"List indicating primary or secondary app in use (1=secondary 0=primary)", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							groupSecondarySlotsList.value = formatSlots(secondaryGroups, true, true, false, true);
						}
					}, "");
		attributes.addAttribute(groupSecondarySlotsList);

		outputGroupSlotsList = new TextState("OutputGroupSlots", "List of output group slots on the primary application",
				2, 8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							outputGroupSlotsList.value = formatSlots(activeGroups, true, false, true, false);
						}
					}, "");
		attributes.addAttribute(outputGroupSlotsList);

		outputGroupSecondarySlotsList = new TextState("OutputGroupSecondarySlots",
				"List of output group slots on the secondary application", 2,
				8, new ParameterHandler()
					{
						public final void refreshValue()
						{
							outputGroupSecondarySlotsList.value = formatSlots(secondaryGroups, true, false, true, true);
						}
					}, "");
		attributes.addAttribute(outputGroupSecondarySlotsList);
	}

	/**
	 * Only grows the terminal array: existing terminals are kept, and lowering the count removes
	 * none.
	 */
	private synchronized void setActiveTerminals(int newCount)
	{
		if (newCount > 0 && newCount <= terminalCount)
		{
			this.activeTerminals = newCount;

			for (int i = 0; i < activeTerminals; i++)
			{
				if (terminals[i] == null)
				{
					terminals[i] = new WirelessTerminal(this, i);
				}
			}
		}
	}

	public final boolean verifyUnitState(Category owner)
	{
		// &= does not short-circuit, so every read runs even after an earlier one fails, and the
		// result is false if any step failed.
		boolean status = true;
		status &= readUnitType(owner);
		status &= readProjectName(owner);
		status &= readGroupConfig(owner);
		status &= refreshGroups(owner);

		return status;
	}

	protected final boolean refreshIfStale(Category owner)
	{
		boolean status = true;
		status &= readInputTerminals(owner);
		// alwaysTrue adds nothing to the result; only readInputTerminals can make it false.
		status &= alwaysTrue();
		return status;
	}

	public final boolean syncIfNeeded(Category owner)
	{
		boolean status = true;
		status &= super.syncIfNeeded(owner);
		status &= refreshGroups(owner);
		return status;
	}

	private static boolean alwaysTrue()
	{
		return true;
	}

	/**
	 * Reads four parameter blocks in order: 16 input group numbers at 0x244, a two-byte input mask
	 * at 0x242, outputSlotCount output group numbers at 0x70, and a one-byte output mask at 0x80.
	 * Any short or failed read logs and returns false before a slot is touched, so slots are
	 * updated only from a complete set.
	 */
	private boolean refreshGroups(Category owner)
	{
		int[] temp = new int[totalSlotCount];
		int[] raw = new int[totalSlotCount];

		int[] groupNumbers;
		if ((groupNumbers = readParameters(owner, 0x244, 0x10)) != null && groupNumbers.length == 0x10)
		{
			int[] groupMask;
			if ((groupMask = readParameters(owner, 0x242, 0x2)) != null && groupMask.length == 0x2)
			{
				// The mask is little-endian: bytes {0x05, 0x00} give 5, which puts input slots 0
				// and 2 on the secondary application.
				int groupTableId = ((groupMask[1] & 0xFF) << 8) + (groupMask[0] & 0xFF);

				int[] outputNumber;
				if ((outputNumber = readParameters(owner, 0x70, outputSlotCount)) != null && outputNumber.length == outputSlotCount)
				{
					int[] outputMask;
					if ((outputMask = readParameters(owner, 0x80, 1)) != null && outputMask.length == 1)
					{
						// Only the low four bits are used, one per output slot, starting at slot
						// 0x10.
						int outputTableId = outputMask[0] & 0xF;

						// a set bit in the mask puts that slot's group on the secondary application
						for (int i = 0, bitmask = groupTableId; i < 0x10; i++)
						{
							// Each slot's group goes into exactly one of the two arrays, and the
							// other gets 255. For example, group 12 in a secondary slot leaves
							// temp at 255 and raw at 12.
							boolean secondary = (bitmask & 0x1) == 0x1;
							if (secondary)
							{
								temp[i] = 255;
								raw[i] = groupNumbers[i];
							}
							else
							{
								temp[i] = groupNumbers[i];
								raw[i] = 255;
							}
							bitmask >>= 1;
						}

						for (int j = 0, bitmask2 = outputTableId; j < outputSlotCount; j++)
						{
							boolean secondary_output = (bitmask2 & 0x1) == 0x1;

							if (secondary_output)
							{
								temp[j + 0x10] = 255;
								raw[j + 0x10] = outputNumber[j];
							}
							else
							{
								temp[j + 0x10] = outputNumber[j];
								raw[j + 0x10] = 255;
							}
							bitmask2 >>= 1;
						}

						// Every slot passes through updateSlot, which touches listeners only where
						// something changed.
						for (int k = 0; k < totalSlotCount; k++)
						{
							updateSlot(k, temp[k], raw[k]);
						}

						return true;
					}
					else
					{
						SysEvent.logEvent(8, 783, network.log, "Can not read output application mask for unit:"
								+ Integer.toString(address));
						return false;
					}
				}
				else
				{
					SysEvent.logEvent(8, 783, network.log, "Output Group Address count does not match for unit:"
							+ Integer.toString(address));
					return false;
				}
			}
			else
			{
				SysEvent.logEvent(8, 783, network.log, "Can not read application mask for unit:"
						+ Integer.toString(address));
				return false;
			}
		}
		else
		{
			SysEvent.logEvent(8, 783, network.log, "Input Group Address count does not match for unit:"
					+ Integer.toString(address));
			return false;
		}
	}

	/**
	 * If neither value changed, the method returns before the listener step, even when forceUpdate
	 * is set.
	 */
	private void updateSlot(int slot, int newPri, int newSec)
	{
		changed = false;
		if (primaryGroups[slot] != newPri || forceUpdate)
		{
			changed |= primaryGroups[slot] != newPri;
			primaryGroups[slot] = newPri;
		}

		if (secondaryGroups[slot] != newSec || forceUpdate)
		{
			changed |= secondaryGroups[slot] != newSec;
			secondaryGroups[slot] = newSec;
		}

		if (!changed)
		{
			return;
		}

		int activeGroup = 255;
		int activeApp = 255;

		// Primary is checked last, so it wins when both are set. For example, primary 255 with
		// secondary 12 makes group 12 active on appIds[1].
		if (secondaryGroups[slot] != 255)
		{
			activeGroup = secondaryGroups[slot];
			activeApp = appIds[1];
		}

		if (primaryGroups[slot] != 255)
		{
			activeGroup = primaryGroups[slot];
			activeApp = appIds[0];
		}

		if (activeGroups[slot] != activeGroup || forceUpdate)
		{
			changed |= activeGroups[slot] != activeGroup;
			// The old group's listener is dropped before the slot is rewritten, so this unit does
			// not stay subscribed to a group it no longer uses.
			if (slotListeners[slot] != null)
			{
				slotListeners[slot].removeListener(this);
				slotListeners[slot] = null;
			}
			markChanged();

			activeGroups[slot] = activeGroup;
			slotApplications[slot] = activeApp;

			DefaultApplication app;
			try
			{
				app = network.getApplication(activeApp, true);
			}
			catch (Throwable t)
			{
				throw t;
			}

			if (app instanceof CBusLightingApplication)
			{
				CBusLightingApplication lighting = (CBusLightingApplication) app;

				// Only lighting applications supply a listener. For any other application, the
				// slot is left without a listener.
				slotListeners[slot] = lighting.getOrCreateGroup(activeGroup);
			}

			// Non-lighting applications leave the listener null after the removal above, so the
			// slot ends up unsubscribed.
			if (slotListeners[slot] != null)
			{
				slotListeners[slot].addListener(this);
			}
		}
	}

	/**
	 * half limits output to slots 0 to 15 and oHalf to slots from 0x10 up. sensor keeps empty
	 * slots, and secondary prints 1 or 0 for filled or empty. Slots {3,255,7} print "3,7" without
	 * sensor and "1,0,1" with both sensor and secondary. If nothing is printed, the result is an
	 * empty string.
	 */
	private String formatSlots(int[] slots, boolean sensor, boolean half, boolean oHalf, boolean secondary)
	{
		String s = null;
		int pos = 0;
		int maxPos = slotCount;

		if (half)
		{
			pos = 0;
			maxPos = 0x10;
		}
		else if (oHalf)
		{
			pos = 0x10;
			maxPos = slotCount;
		}

		for (int i = pos; i < maxPos; i++)
		{
			if (sensor || slots[i] != 255)
			{
				if (s == null)
				{
					if (secondary)
					{
						s = slots[i] != 255 ? "1" : "0";
					}
					else
					{
						s = Integer.toString(slots[i]);
					}
				}
				else
				{
					if (secondary)
					{
						s += "," + (slots[i] != 255 ? "1" : "0");
					}
					else
					{
						s += "," + Integer.toString(slots[i]);
					}
				}
			}
		}

		if (s == null)
		{
			s = "";
		}

		return s;
	}

	/**
	 * Lists only the filled primary groups of the input slots.
	 */
	public final String getDescription()
	{
		return formatSlots(primaryGroups, false, true, false, false);
	}

	/**
	 * Lists the active group of every input slot, with empty ones shown as 255.
	 */
	public final String getGroupList()
	{
		return formatSlots(activeGroups, true, true, false, false);
	}

	TextState secondaryGroupsList;
	TextState groupsList;
	TextState groupSlotsList;
	TextState groupSecondarySlotsList;
	TextState outputGroupSlotsList;
	TextState outputGroupSecondarySlotsList;
}
