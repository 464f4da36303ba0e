package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.sys.AddressSyntaxException;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.ManagedObject;
import unnamed.ParameterHandler;
import unnamed.TextState;

/**
 * Schedule that holds up to 256 lazily created periods, indexes 0 to 255, each attached to this
 * schedule.
 */
public class AirconSchedule extends ManagedObject
{

	// -------------------------------------------------------------------------
	// periods
	// -------------------------------------------------------------------------

	private static int unusedLimit = 255;
	private static int unusedValue;
	static int periodLimit = 255;
	private static int periodSlots = 255 + 1;
	private AirconPeriod periodArray[] = new AirconPeriod[periodSlots];

	// internal constants

	static int minPeriodIndex = 0;
	static int maxDayIndex = 7;
	static int minPeriodCount = 1;

	// limits of a schedule entry as the bus reports it (entry index, format field)

	static int maxEntry = periodLimit;
	static int defaultFormat = 0;
	static int maxFormat = 7;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------

	public AirconSchedule(String scheduleName, AirconWard parent)
	{
		attributes.add(periods);
		log.setNameAndParent(scheduleName, parent, false);
	}

	// -------------------------------------------------------------------------
	// getActivePeriods
	// -------------------------------------------------------------------------

	public final String getActivePeriods()
	{
		int periodNumber;
		String ret = "";

		// loop through all the possible periods searching for defined values
		// - build a comma separated string of them

		for (periodNumber = 0; periodNumber < periodSlots; periodNumber++)
		{
			if (periodArray[periodNumber] != null)
			{
				ret += (Integer.toString(periodNumber) + ",");
			}
		}

		// remove trailing comma

		if (ret.length() > 1)
		{
			return ret.substring(0, ret.length() - 1);
		}
		return ret;

	}

	// -------------------------------------------------------------------------
	// addressPeriods
	// -------------------------------------------------------------------------

	public final void addressPeriods(String remainder, StringTokenizer st, AddressSet set, boolean canCreate)
	        throws AddressSyntaxException
	{
		int periodIndex;
		int atIndex;
		AirconPeriod period;
		// A period address must be the last token; any token after it is rejected.
		String after = null;

		// if there are further tokens, addressing is invalid

		if (st.hasMoreTokens())
		{
			after = st.nextToken();
		}

		if (after != null)
		{
			throw new AddressSyntaxException("Invalid air-conditioning schedule variable address");
		}

		// select all periods as current address set, creating missing ones
		// if allowed

		if (remainder.equals("*"))
		{
			// For "*", missing periods are created only when canCreate is set. Existing ones are
			// always added.
			for (periodIndex = 0; periodIndex < periodSlots; periodIndex++)
			{
				if (periodArray[periodIndex] != null)
				{
					set.add(periodArray[periodIndex]);
				}
				else if (canCreate)
				{
					period = new AirconPeriod(periodIndex, this);
					periodArray[periodIndex] = period;
					set.add(period);
				}
			}
			return;
		}

		// parse the address

		try
		{
			// Indexes 0 to 255; anything else, or non-numeric text, is an address syntax error.
			atIndex = AddressParser.parseNumberInRange(remainder, minPeriodIndex, periodSlots - 1);
		}

		catch (NumberFormatException nfe)
		{
			throw new AddressSyntaxException("Invalid air-conditioning period address");
		}

		// if the period already exists, just add it to the working address set

		if (periodArray[atIndex] != null)
		{
			set.add(periodArray[atIndex]);
			return;
		}

		// create the object

		period = new AirconPeriod(atIndex, this);
		periodArray[atIndex] = period;
		set.add(period);
	}

	TextState periods = new TextState("Periods", "List of periods in this schedule", 2, 8,
	        new ParameterHandler()
	        {
		        // Fills Periods with the comma-separated list of existing period indexes, or an empty string.
		        @Override
		        public final void refreshValue()
		        {
			        periods.value = getActivePeriods();
		        }
	        }, "");

}
