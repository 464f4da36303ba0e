/*
 * Holds one period of an air-conditioning schedule as an addressable node with eight named
 * parameters. Each parameter is built with its own inner handler. When a value is set, the handler
 * range-checks it and copies it into a plain field: level, time, flags, mode, one of four
 * booleans, or the zone flag array. The constructor registers the parameters in a fixed order and
 * then attaches the node under the parent schedule at the given entry number. getActiveZones turns
 * the zone flag array back into a comma-separated list.
 */
package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.Address;
import unnamed.BooleanParameter;
import unnamed.IntParameter;
import unnamed.Parameter;
import unnamed.ParameterSetHandler;
import unnamed.StringParameter;

public class AirconPeriod extends Address
{
	/**
	 * Bounds used by the handlers: start time must lie in 0..65535 and the schedule format in
	 * 0..7. zeroValue is the lower bound for the zone, format, mode and level checks.
	 */
	private static int minValue = 0;
	private static int maxValue = 65535;
	private static int defaultTime = 65535;
	private static int maxScheduleFormat = 7;
	private static int zeroValue = 0;
	
	/**
	 * zoneFlags, every array the zone handler builds, and the getActiveZones loop are all sized
	 * from this count, so they must agree; valid zone numbers run from 0 to 6.
	 */
	static int zoneCount = 7;
	
	/**
	 * Indexed by zone number, where true means the period applies to that zone. The zone handler
	 * replaces the whole array rather than editing it in place.
	 */
	boolean zoneFlags[] = new boolean[AirconPeriod.zoneCount];
	int level = 0;
	/**
	 * Starts at 65535, the top of the start-time range, until a StartTime value is accepted.
	 */
	int time = AirconPeriod.defaultTime;
	int flags = 0; 
	int mode = 0;
	boolean enabled = false;
	boolean active = false;
	boolean changed = false;
	boolean dirty = false;
	
	public AirconPeriod(int entryNumber, AirconSchedule parent)
	{
		// zonesActive comes from its field initializer, which runs before this constructor body,
		// so it is already non-null here and is registered first.
		parameters.add(this.zonesActive);
		// The handler enforces the same upper bound that is passed as the last constructor
		// argument; the other int parameters below follow the same pattern.
		this.scheduleFormat = new IntParameter("ScheduleFormat", "Schedule period format", 2, 8, new AirconPeriod.SchedulePeriodFormatParameter(), 0, 0, AirconPeriod.maxScheduleFormat);
		parameters.add(this.scheduleFormat);

		this.startTime = new IntParameter("StartTime", "Starting Time in minutes since Sunday 12:00am", 2, 8, new AirconPeriod.SchedulePeriodStartTimeParameter(), 0, 0, AirconPeriod.maxValue);
		parameters.add(this.startTime);
		
		this.setLevel = new IntParameter("SetLevel", "Set Operating Level", 2, 8, new AirconPeriod.SchedulePeriodSetLevelParameter(), 0, 0, CBusAirConditioningApplication.maxSetLevel);
		parameters.add(this.setLevel);
		
		this.plantMode = new IntParameter("PlantMode", "Mode of Operation", 2, 8, new AirconPeriod.SchedulePeriodPlantModeParameter(), 0, 0, CBusAirConditioningApplication.maxPlantMode);
		parameters.add(this.plantMode);
		
		this.useRawLevel = new BooleanParameter("UseRawLevel", "Level is a raw value", 2, 8, new AirconPeriod.SchedulePeriodUseRawLevelParameter(), false);
		parameters.add(this.useRawLevel);
		
		this.setbackEnabled = new BooleanParameter("SetbackEnabled", "Setback Level is enabled", 2, 8, new AirconPeriod.SchedulePeriodSetbackEnabledParameter(), false);
		parameters.add(this.setbackEnabled);
		
		this.guardEnabled = new BooleanParameter("GuardEnabled", "Guard Levels are enabled", 2, 8, new AirconPeriod.SchedulePeriodGuardEnabledParameter(), false);
		parameters.add(this.guardEnabled);
		
		this.useAuxiliary = new BooleanParameter("UseAuxiliary", "Auxiliary Level used", 2, 8, new AirconPeriod.SchedulePeriodUseAuxiliaryParameter(), false);
		parameters.add(this.useAuxiliary);

		// The node is attached to the parent schedule only after all eight parameters have been
		// added to the list.
		addressNode.attach(entryNumber, parent, false);
	}
	
	StringParameter zonesActive = (StringParameter)new StringParameter("ZonesActive","List of zones applicable to this schedule entry", 2, 8, new AirconPeriod.SchedulePeriodZonesActiveParameter(), "");

	IntParameter scheduleFormat;

	IntParameter startTime;

	IntParameter setLevel;

	IntParameter plantMode;

	BooleanParameter useRawLevel;

	BooleanParameter setbackEnabled;

	BooleanParameter guardEnabled;
	
	BooleanParameter useAuxiliary;

	private class SchedulePeriodZonesActiveParameter implements ParameterSetHandler {
	    /**
	     * Parses the whole list into a fresh array and assigns it only at the end, so a bad entry
	     * throws and leaves the previous zone set unchanged. A null or empty value yields all
	     * false, which clears every zone. Example: " 1, 3" splits into " 1" and " 3", trims to 1
	     * and 3, and sets zones[1] and zones[3]. "7" fails with "valid range is 0 to 6", and a
	     * repeated zone just sets the same flag twice.
	     */
	    public void handleParameterSet(AccessContext context, Parameter param, String value) throws MethodParameterException {
			boolean zones[] = new boolean[AirconPeriod.zoneCount];
			if (value != null && value.length() > 0) {
				// comma-separated list of zone numbers
				String zonearray[] = value.split(",");
				for (int i = 0; i < zonearray.length; i++) {
					int zone;
					try {
						zone = Integer.parseInt(zonearray[i].trim());
					} catch (NumberFormatException e) {
						throw new MethodParameterException("invalid zone " + zonearray[i]);
					}
					if (zone < AirconPeriod.zeroValue || zone >= AirconPeriod.zoneCount) {
						throw new MethodParameterException("valid range is " + AirconPeriod.zeroValue + " to " + (AirconPeriod.zoneCount - 1));
					}
					zones[zone] = true;
				}
			}
			AirconPeriod.this.zoneFlags = zones;
		}
	}

	public final String getActiveZones()
	{
		// Builds the list by appending each set zone followed by a comma.
		String zones = "";
		int i = 0;
		while (i < AirconPeriod.zoneCount) {
			if (this.zoneFlags[i] == true)
			{
				zones = String.valueOf(zones) + Integer.toString(i) + ",";
			}
			i++;
		}
		// Any non-empty result is at least two characters, such as "3,", so this test trims the
		// trailing comma exactly when a zone was found. Example: zones 1 and 3 give "1,3," and
		// then "1,3"; no zones give an empty string.
		if (zones.length() > 1)
		{
			zones = zones.substring(0, zones.length() - 1);
		}
		return zones;		
	}

	private class SchedulePeriodFormatParameter implements ParameterSetHandler {
	    /**
	     * Values outside 0..7 throw before assignment, so flags keeps its previous value on
	     * failure.
	     */
	    public void handleParameterSet(AccessContext context, Parameter param, int value) throws MethodParameterException {
			if (value < AirconPeriod.zeroValue || value > AirconPeriod.maxScheduleFormat) {
				throw new MethodParameterException("valid range is " + AirconPeriod.zeroValue + " to " + AirconPeriod.maxScheduleFormat);
			}
			
			AirconPeriod.this.flags = value;
		}
	}

	private class SchedulePeriodPlantModeParameter implements ParameterSetHandler {
	    public void handleParameterSet(AccessContext context, Parameter param, int value) throws MethodParameterException {
			// The mode and level handlers below check against limits held by
			// CBusAirConditioningApplication instead of local constants.
			if (value < AirconPeriod.zeroValue || value > CBusAirConditioningApplication.maxPlantMode) {
				throw new MethodParameterException("valid range is " + AirconPeriod.zeroValue + " to " + CBusAirConditioningApplication.maxPlantMode);
			}
						
			AirconPeriod.this.mode = value;
		}
	}

	private class SchedulePeriodSetLevelParameter implements ParameterSetHandler {
	    public void handleParameterSet(AccessContext context, Parameter param, int value) throws MethodParameterException {
			if (value < AirconPeriod.zeroValue || value > CBusAirConditioningApplication.maxSetLevel) {
				throw new MethodParameterException("valid range is " + AirconPeriod.zeroValue + " to " + CBusAirConditioningApplication.maxSetLevel);
			}
			
			AirconPeriod.this.level = value;
		}
	}

	private class SchedulePeriodStartTimeParameter implements ParameterSetHandler {
	    public void handleParameterSet(AccessContext context, Parameter param, int value) throws MethodParameterException {
			if (value < AirconPeriod.minValue || value > AirconPeriod.maxValue) {
				throw new MethodParameterException("valid range is " + AirconPeriod.minValue + " to " + AirconPeriod.maxValue);
			}
			
			AirconPeriod.this.time = value;
		}
	}

	private class SchedulePeriodUseRawLevelParameter implements ParameterSetHandler {
	    /**
	     * The four boolean handlers store their value without any check: UseRawLevel into enabled,
	     * SetbackEnabled into active, GuardEnabled into changed, UseAuxiliary into dirty.
	     */
	    public void handleParameterSet(AccessContext context, Parameter param, boolean value) throws MethodParameterException {
			AirconPeriod.this.enabled = value;
		}
	}

	private class SchedulePeriodSetbackEnabledParameter implements ParameterSetHandler {
	    public void handleParameterSet(AccessContext context, Parameter param, boolean value) throws MethodParameterException {
			AirconPeriod.this.active = value;
		}
	}

	private class SchedulePeriodGuardEnabledParameter implements ParameterSetHandler {
	    public void handleParameterSet(AccessContext context, Parameter param, boolean value) throws MethodParameterException {
			AirconPeriod.this.changed = value;
		}
	}
	
	private class SchedulePeriodUseAuxiliaryParameter implements ParameterSetHandler {
	    public void handleParameterSet(AccessContext context, Parameter param, boolean value) throws MethodParameterException {
			AirconPeriod.this.dirty = value;
		}
	}
}
