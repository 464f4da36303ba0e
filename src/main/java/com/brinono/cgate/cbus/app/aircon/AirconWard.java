package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.sys.AddressSyntaxException;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.SecurityZone;

/**
 * One air-conditioning ward (address //PROJECT/NET/APP/ward): up to seven zones, and the HVAC and
 * humidity schedules whose periods are addressed below it (ward/hvac/period,
 * ward/humidity/period).
 */
public class AirconWard extends SecurityZone
{
	/** zones 0 to 6, one bit each in a zone mask */
	public static int maxZone = 6;
	/**
	 * 0x7F sets bits 0..6, one for each zone. putWardAndZones uses it as the upper bound for the
	 * zone byte.
	 */
	public static int allZonesMask = 0x7F;

	private int networkId;

	private final AirconSchedule hvacSchedule;
	private final AirconSchedule humiditySchedule;

	public AirconWard(int wardIndex, CBusAirConditioningApplication application)
	{
		super(wardIndex, application);
		log.setIndexedName(wardIndex, application, false);
		// Every ward owns exactly these two schedules, so "*" in matchAddress always adds two
		// entries.
		hvacSchedule = new AirconSchedule("hvac", this);
		humiditySchedule = new AirconSchedule("humidity", this);
	}

	/** the network the ward's application is on */
	public final void setNetworkId(int networkId)
	{
		this.networkId = networkId;
	}

	private AirconSchedule getSchedule(String name) throws AddressSyntaxException
	{
		// Schedule names match without regard to case, so "HVAC" works. The "*" in matchAddress
		// must match exactly.
		if (name.equalsIgnoreCase("hvac"))
			return hvacSchedule;
		if (name.equalsIgnoreCase("humidity"))
			return humiditySchedule;
		throw new AddressSyntaxException("Invalid air-conditioning schedule address");
	}

	/** ward/schedule: the schedule, or both for "*" */
	public final void matchAddress(String name, AddressSet set) throws AddressSyntaxException
	{
		if (name.equals("*"))
		{
			set.add(hvacSchedule);
			set.add(humiditySchedule);
			return;
		}
		set.add(getSchedule(name));
	}

	/** ward/schedule/period: the periods of the schedule */
	public final void matchTokens(String name, StringTokenizer tokens, AddressSet set, boolean canCreate)
	        throws AddressSyntaxException
	{
		// A period token must follow the schedule name. If none is left, nextToken throws
		// NoSuchElementException, not AddressSyntaxException.
		getSchedule(name).addressPeriods(tokens.nextToken(), tokens, set, canCreate);
	}
}
