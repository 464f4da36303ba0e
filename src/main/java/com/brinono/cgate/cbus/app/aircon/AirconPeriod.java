/*
 * Represents one schedule period as a managed object whose attributes are the active zone list,
 * the format, start time, set level and plant mode values, and four boolean flags. The constructor
 * creates each attribute with a refresh handler and registers it, then names the object by its
 * period index under the parent schedule. On each refresh getActiveZones rebuilds the ZonesActive
 * text from the seven per-zone flags and StartTime reports startTimeValue, while the other
 * handlers set fixed zero or false values.
 */
package com.brinono.cgate.cbus.app.aircon;

import unnamed.BooleanParameter;
import unnamed.IntState;
import unnamed.ManagedObject;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class AirconPeriod extends ManagedObject
{
	// -------------------------------------------------------------------------
	// zones
	// -------------------------------------------------------------------------

	private static int minValue = 0;
	/**
	 * Start times range over 0 to 65535, and a new period's startTimeValue begins at this maximum,
	 * so StartTime refreshes to 65535 until that field changes.
	 */
	private static int maxStartTime = 65535;
	private static int defaultStartTime = maxStartTime;
	private static int maxFormat = 7;
	private static int zeroValue = 0;
	/**
	 * Seven zone flags, numbered 0 to 6, all false when the period is created.
	 */
	private static int zoneCount = 7;
	private boolean zoneFlags[] = new boolean[zoneCount];

	int formatValue = zeroValue;
	int startTimeValue = defaultStartTime;
	int setLevelValue = zeroValue;
	int plantModeValue = zeroValue;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------

	public AirconPeriod(int periodIndex, AirconSchedule parent)
	{
		attributes.add(zonesActive);
		// The attributes other than zonesActive are built here, after the field initializers have
		// run, and each one is added to attributes right after it is created; each handler reads
		// its field only at refresh time, when the field is already assigned.
		scheduleFormat = new IntState("ScheduleFormat", "Schedule period format", 2, 8, new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		scheduleFormat.value = 0;
		        	}
		        }, 0,
		        0, maxFormat);
		attributes.add(scheduleFormat);
		// The initial value passed is 0, but each refresh sets it to startTimeValue.
		startTime = new IntState("StartTime", "Starting Time in minutes since Sunday 12:00am", 2, 8,
		        new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		startTime.value = startTimeValue;
		        	}
		        }, 0, 0, maxStartTime);
		attributes.add(startTime);
		setLevel = new IntState("SetLevel", "Set Operating Level", 2, 8, new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		setLevel.value = 0;
		        	}
		        }, 0, 0,
		        CBusAirConditioningApplication.maxLevel);
		attributes.add(setLevel);
		plantMode = new IntState("PlantMode", "Mode of Operation", 2, 8, new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		plantMode.value = 0;
		        	}
		        }, 0, 0,
		        CBusAirConditioningApplication.maxPlantMode);
		attributes.add(plantMode);
		useRawLevel = new BooleanParameter("UseRawLevel", "Level is a raw value", 2, 8, new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		useRawLevel.enabled = false;
		        	}
		        },
		        false);
		attributes.add(useRawLevel);
		setbackEnabled = new BooleanParameter("SetbackEnabled", "Setback Level is enabled", 2, 8,
		        new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		setbackEnabled.enabled = false;
		        	}
		        }, false);
		attributes.add(setbackEnabled);
		guardEnabled = new BooleanParameter("GuardEnabled", "Guard Levels are enabled", 2, 8,
		        new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		guardEnabled.enabled = false;
		        	}
		        }, false);
		attributes.add(guardEnabled);
		useAuxiliary = new BooleanParameter("UseAuxiliary", "Auxiliary Level used", 2, 8, new ParameterHandler()
		        {
		        	@Override
		        	public final void refreshValue()
		        	{
		        		useAuxiliary.enabled = false;
		        	}
		        },
		        false);
		attributes.add(useAuxiliary);

		// attach to parent

		this.log.setIndexedName(periodIndex, parent, false);
	}

	// -------------------------------------------------------------------------
	// getActiveZones
	// -------------------------------------------------------------------------

	public final String getActiveZones()
	{
		// Example: flags set at 1 and 4 produce "1,4,", and the trim below returns "1,4"; with no
		// flags set the result is an empty string.
		int zoneNumber;
		String ret = "";

		// loop through zones for this period

		for (zoneNumber = 0; zoneNumber < zoneCount; zoneNumber++)
		{
			if (zoneFlags[zoneNumber] == true)
			{
				ret += (Integer.toString(zoneNumber) + ",");
			}
		}

		// remove trailing comma

		if (ret.length() > 1)
		{
			return ret.substring(0, ret.length() - 1);
		}
		return ret;

	}

	/**
	 * Built as a field initializer, so it exists before the constructor adds it to attributes as
	 * the first attribute.
	 */
	TextState zonesActive = new TextState("ZonesActive", "List of zones applicable to this schedule entry", 2, 8,
	        new ParameterHandler()
		        {
		        	// Fills ZonesActive from the zone flags each time it is refreshed.
		        	@Override
		        	public final void refreshValue()
		        	{
		        		zonesActive.value = getActiveZones();
		        	}
		        }, "");

	IntState scheduleFormat;

	IntState startTime;

	IntState setLevel;

	IntState plantMode;

	BooleanParameter useRawLevel;

	BooleanParameter setbackEnabled;

	BooleanParameter guardEnabled;

	BooleanParameter useAuxiliary;

	boolean rawLevelFlag = false;
	boolean setbackFlag = false;
	boolean guardFlag = false;
	boolean auxiliaryFlag = false;
}
