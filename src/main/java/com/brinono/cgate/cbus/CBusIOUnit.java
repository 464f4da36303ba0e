package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.StringParameter;

/**
 * CBusIOUnit - Input/Output Units
 */

public class CBusIOUnit extends CBusUnit
{
		/**
		 * Groups used by this unit, indexed by group slot.
		 */

		CBusGroup group[] = new CBusGroup[16];

		IntegerParameter Area = new IntegerParameter ("Area",
				"The area address for this unit",
				2, 8, new Exposer()
				{
						public void beforeGet ()
						{
								if (area != null)
								{
										Area.value = area.getAddress();
								}
								else
								{
										// 0xff is reported when the unit has no area group.
										Area.value = 0xff;
								}
						}
				}, 0, 0, Integer.MAX_VALUE);

		StringParameter Groups = new StringParameter ("Groups",
				"List of groups used by this unit",
				2, 8, new Exposer()
				{
						public void beforeGet ()
						{
								Groups.value = getGroupList();
						}
				}, "");

		public CBusIOUnit (CBusNetwork cbus, int address, String description, String tag,
				int nGroups, int nTerminals, int firmware)
		{
				super(cbus, address, description, tag, nGroups, nTerminals, firmware);

				pset.add(Area);
				pset.add(Groups);
		}

		public CBusIOUnit (int address, CBusNetwork cbus)
		{
				super(address, cbus);

				pset.add(Area);
				pset.add(Groups);
		}

		// get a list of group addresses used by this unit by
		// getting the group event block.

		boolean readGroupAddresses ()
		{
				// Group addresses come from block 0x50 and pass through mapGroups, which
				// subclasses may override to reorder slots; a null result leaves groupAddress and
				// group unchanged.
				int[] addresses = mapGroups(recallAddressBlock(0x50, nGroups,
						true));

				if (addresses == null)
				{
						return false;
				}

				// the application is created here if it does not exist yet
				CBusApplication app = cbus.getApplication(application[0], true);

				for (int it = 0; it < nGroups; it++)
				{
						groupAddress[it] = addresses[it];

						// if app.objects has this group address, use that

						if (app != null)
						{
								// Missing groups are created so that every slot links to a
								// CBusGroup, which learns that this unit uses it.
								if (app.getGroup(groupAddress[it]) == null)
								{
										app.newGroup(groupAddress[it]);
								}

								CBusGroup myGroup = app.getGroup(groupAddress[it]);

								if (myGroup != null)
								{
										myGroup.addUnit(this);
										group[it] = myGroup;
								}
						}
				}

				return true;
		}

		// maps the recalled group addresses to group slots; identity by default

		protected int[] mapGroups (int gp[])
		{
				return gp;
		}

		/**
		 * Gets the target levels of each group in the unit
		 * 
		 * @see com.brinono.cgate.cbus.CBusGetStatusCommand
		 * @return true on success, false on failure.
		 */

		public boolean readTargetLevels ()
		{
				CBusGetStatusCommand cmd = new CBusGetStatusCommand();

				cmd.setSourceNetwork(cbus);
				// Asks for levels starting at group 1, one per slot; a send failure sets state 4
				// here, but a null reply returns false with the state left as it was.
				cmd.build(address, 1, nGroups);

				try
				{
						cmd.send();
				}
				catch (CBusCommandException ex)
				{
						ex.sendEvent();

						setState(4);

						return false;
				}

				int[] values = cmd.getParams(1, nGroups);

				if (values == null)
				{
						return false;
				}

				for (int it = 0; it < nGroups; it++)
				{
						levels[it].setTarget(values[it]);

						if (group[it] != null)
								group[it].updateTargetLevel(values[it]);
				}

				return true;
		}

		/**
		 * Respond to a command advice for a group address.
		 * 
		 * @param group the group address the command was sent to.
		 * @param level the new level.
		 * @param ramp the ramp time of the command.
		 */

		public void commandAdvice (int group, int level, int ramp)
		{
				// An area command is passed to every linked group except a slot whose address is
				// the area address itself. A group command updates every slot that holds that
				// address, because one address may fill several slots.
				if (group == areaAddress)
				{
						for (int it = 0; it < nGroups; it++)
						{
								if (this.group[it] != null)
								{
										if (this.group[it].getAddress() == group)
										{
										// skip it
										}
										else
										{
												this.group[it].areaCommandAdvice(level, address, ramp);
										}
								}
						}
				}
				else
				{
						for (int it = 0; it < nGroups; it++)
						{
								if (groupAddress[it] == group)
								{
										levels[it].setGroup(level, ramp);
								}
						}
				}
		}

		/**
		 * Gets a CSV list of the group addresses used by this unit.
		 */

		public String getGroupList ()
		{
				String list = "";

				for (int it = 0; it < nGroups; it++)
				{
						if (group[it] != null)
								list = list + Integer.toString(group[it].getAddress()) + ",";
				}

				// Drops the trailing comma; with no linked groups the result is "".
				if (list.length() > 1)
				{
						list = list.substring(0, list.length() - 1);
				}

				return list;
		}
}
