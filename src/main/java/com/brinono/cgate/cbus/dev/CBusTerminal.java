/*
 * Represents one output terminal of a unit, publishing its level, power, load, groups, logic and
 * name as attributes backed by the fields at the end of the class. The level is recomputed from 16
 * group slots: each slot not holding 0xff names a group whose level is fetched from the unit.
 * These levels are combined by maximum or minimum depending on greaterLogic, and unit.computeIndex
 * then maps the result with ramp. Every level or load change goes through reportLevelChange, which
 * notifies the unit with this terminal's index and logs power whenever it differs from the value
 * last logged.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.SysEvent;

import unnamed.IntState;
import unnamed.ManagedObject;
import unnamed.ParameterHandler;
import unnamed.SettingsStore;
import unnamed.TextState;

public class CBusTerminal extends ManagedObject
	{
		public CBusTerminal()
		{
			super();
			// levelSetting comes from its field initializer, which has already run here; the
			// remaining states are built and added after it in a fixed order.
			attributes.add(levelSetting);
			powerSetting = new SettingsStore("Power", "The power output level of this terminal", 2, 8, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						powerSetting.value = terminal.power;
					}
				}, 0L, 0L, Long.MAX_VALUE);
			attributes.add(powerSetting);
			loadSetting = new SettingsStore("Load", "The power rating of the load connected to this terminal", 2, 3, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						loadSetting.value = terminal.loadValue;
					}

					@Override
					public void commitValue()
					{
						terminal.setLoad(loadSetting.value);
					}
				}, 0L, 0L, Long.MAX_VALUE);

			attributes.add(loadSetting);
			groupsSetting = new TextState("Groups", "List of groups used by this terminal", 2, 8, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						groupsSetting.value = terminal.formatGroups();
					}
				}, "");
			attributes.add(groupsSetting);
			logicSetting = new TextState("Logic", "Logic setting for this terminal", 2, 8, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						logicSetting.value = terminal.greaterLogic ? "greater" : "lesser";
					}
				}, "");
			attributes.add(logicSetting);
			nameSetting = new TextState("Name", "Name of this terminal", 2, 3, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						nameSetting.value = terminal.name;
					}

					@Override
					public void commitValue()
					{
						terminal.name = nameSetting.value;
					}
				}, "");
			attributes.add(nameSetting);
		}

		/**
		 * Binds the terminal to its unit and zero-based index and names its log with index + 1. It
		 * also sets all 16 group slots to 0xff, so getAttributes and formatGroups skip them until
		 * they are filled.
		 */
		public CBusTerminal(CBusUnit unit, int index)
		{
			super();
			attributes.add(levelSetting);
			powerSetting = new SettingsStore("Power", "The power output level of this terminal", 2, 8, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						powerSetting.value = terminal.power;
					}
				}, 0L, 0L, Long.MAX_VALUE);
			attributes.add(powerSetting);
			loadSetting = new SettingsStore("Load", "The power rating of the load connected to this terminal", 2, 3, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						loadSetting.value = terminal.loadValue;
					}

					@Override
					public void commitValue()
					{
						terminal.setLoad(loadSetting.value);
					}
				}, 0L, 0L, Long.MAX_VALUE);

			attributes.add(loadSetting);
			groupsSetting = new TextState("Groups", "List of groups used by this terminal", 2, 8, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						groupsSetting.value = terminal.formatGroups();
					}
				}, "");
			attributes.add(groupsSetting);
			logicSetting = new TextState("Logic", "Logic setting for this terminal", 2, 8, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						logicSetting.value = terminal.greaterLogic ? "greater" : "lesser";
					}
				}, "");
			attributes.add(logicSetting);
			nameSetting = new TextState("Name", "Name of this terminal", 2, 3, new ParameterHandler()
				{
					final CBusTerminal terminal = CBusTerminal.this;

					@Override
					public void refreshValue()
					{
						nameSetting.value = terminal.name;
					}

					@Override
					public void commitValue()
					{
						terminal.name = nameSetting.value;
					}
				}, "");
			attributes.add(nameSetting);
			this.unit = unit;
			unitIndex = index;
			log.setIndexedName(unitIndex + 1, unit, true);
			for (int i = 0; i < 16; i++)
				groupLevels[i] = 0xff;
		}

		/**
		 * Recomputes the level from the groups before returning it, so every refresh of the Level
		 * attribute causes unit reads and a reportLevelChange.
		 */
		public int getMethodDescriptions()
		{
			getAttributes();
			return level;
		}

		public void setLevel(int level)
		{
			this.level = unit.computeIndex(level, ramp);
			reportLevelChange();
		}

		/**
		 * Starts from the weakest value for the chosen logic, 0 for greater and 255 for lesser,
		 * skips 0xff slots and -1 replies, and keeps the max or the min: groups at 40 and 200 give
		 * 200 under greater and 40 under lesser. When no group gives a usable level, the start
		 * value goes on to computeIndex.
		 */
		public synchronized void getAttributes()
		{
			int newLevel;

			// First we get the level for this terminal
			newLevel = greaterLogic ? 0 : 255;
			for (int i = 0; i < 16; i++)
			{
				if (groupLevels[i] != 0xff)
				{
					int level = unit.getLevel(groupLevels[i]);

					if (level == -1)
						continue; // Bad value
					if (greaterLogic)
					{
						if (level > newLevel)
							newLevel = level;
					}
					else
					// Lesser
					{
						if (level < newLevel)
							newLevel = level;
					}
				}
			}
			level = unit.computeIndex(newLevel, ramp);
			reportLevelChange();
		}

		protected void reportLevelChange()
		{
			unit.onLevelChange(unitIndex);
			// powerLast stops an unchanged power value from being logged again on each report.
			if (power != powerLast)
			{
				SysEvent.logEvent(6, 720, log, "power=" + Long.toString(power));
				powerLast = power;
			}
		}

		/**
		 * Same steps as setLevel, but holding the terminal's lock like getAttributes and setLoad.
		 */
		private synchronized void setLevelRaw(int level)
		{
			this.level = unit.computeIndex(level, ramp);
			reportLevelChange();
		}

		synchronized void setLoad(long loadValue)
		{
			this.loadValue = loadValue;
			reportLevelChange();
		}

		public final long getPower()
		{
			return power;
		}

		public void onLevelChanged(int level)
		{
		}

		public int retrieveAttributes()
		{
			return -1;
		}

		/**
		 * Joins the used slots with commas and drops the final comma: slots 12 and 30 give 12,30,
		 * a single slot 5 gives 5, and no used slot gives an empty string.
		 */
		String formatGroups()
		{
			String groupList = "";

			for (int i = 0; i < 16; i++)
			{
				if (groupLevels[i] == 0xff)
					continue;
				groupList += (Integer.toString(groupLevels[i]) + ",");
			}
			if (groupList.length() > 1)
				groupList = groupList.substring(0, groupList.length() - 1);
			return groupList;
		}

		@Override
		public final void onReset()
		{
			SysEvent.logEvent(3, 701, log, "level=" + Integer.toString(level));
			SysEvent.logEvent(3, 701, log, "power=" + Long.toString(power));
		}

		private int unusedFlag;
		private String unusedText;
		private String unusedLabel;
		/**
		 * level holds the value mapped by computeIndex rather than a raw group level, and ramp is
		 * passed into every such mapping.
		 */
		int level, ramp;
		/**
		 * Group slots read by getAttributes and formatGroups; 0xff marks a slot both of them skip.
		 */
		int[] groupLevels = new int[16];
		long loadValue;
		public long power;
		private long powerLast;
		boolean greaterLogic;
		int unitIndex;
		String name;
		CBusUnit unit;
		IntState levelSetting = new IntState("Level", "The output level of this terminal", 2, 8, new ParameterHandler()
			{
				final CBusTerminal terminal = CBusTerminal.this;

				@Override
				public void refreshValue()
				{
					levelSetting.value = terminal.getMethodDescriptions();
				}
			}, 0, 0, Integer.MAX_VALUE);
		SettingsStore powerSetting;
		SettingsStore loadSetting;
		TextState groupsSetting;
		TextState logicSetting;
		TextState nameSetting;
	}
