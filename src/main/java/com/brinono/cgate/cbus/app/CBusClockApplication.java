package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import unnamed.Callback;
import unnamed.CommandSource;
import unnamed.Address;
import unnamed.Config;
import unnamed.Hex;
import unnamed.Log;
import unnamed.LongSetting;
import unnamed.Notifier;
import unnamed.Responder;

public class CBusClockApplication extends CBusBaseApplication implements Runnable
{
	public int			count			= 0;

	/**
	 * Offset in milliseconds from the system time to the network time.
	 */
	public long		timeOffset		= 0;

	/**
	 * The clock update thread, or null when it is not running.
	 */
	public Thread thread = null;

	public long		lastSyncTime;
	
	public long		lastCheckTime;
	
	/**
	 * Time the application was created.
	 */
	public long		startTime		= 0;

	/**
	 * True when the mastermode setting is primary.
	 */
	public boolean		masterMode		= false;

	/**
	 * Time of the next update push.
	 */
	public long		nextUpdateTime	= 0;

	/**
	 * True once this application has set the clock, or when running as primary master.
	 */
	public boolean		timeSet			= false;

	/**
	 * Issue warning for bad update interval setting
	 */
	public boolean		warnOnBadInterval	= true;

	/**
	 * Number of clock updates received from other units. While this is zero
	 * the update loop marks the time as set.
	 */
	public int			adjustCount = 0;

	public LongSetting	offsetSetting;

	public CBusClockApplication(CBusNetwork network, int _unit, String _name, String _description)
	{
		super(network, _unit, _name, _description);

		this.offsetSetting = new LongSetting("Offset", "Offset from the system time to the network time", 2, 3, new Callback() {
			private final CBusClockApplication		app			= CBusClockApplication.this;
			public final void call()
			{
				app.offsetSetting.value = app.timeOffset;
			}
		}, 0, 0, Long.MAX_VALUE);
		this.settings.register(offsetSetting);

		startTime = System.currentTimeMillis();
		masterMode = getSetting( "mastermode", "secondary" ).equalsIgnoreCase( "primary" );
	}

	public final boolean start()
	{
	    if (getSetting("master", "no").equalsIgnoreCase("yes") && (thread == null))
	    {
	        thread = new Thread(this, "Clock Application Thread (" + logSource.getName() + ")");
	        thread.start();
	    }

		return true;
	}

	public final void stop()
	{
		this.setState(4);
		Thread t = thread;
		thread = null;
		if (t != null)
		{
			t.interrupt();
		}
	}

	public final void shutdown()
	{
		Thread t = thread;
		thread = null;
		if (t != null)
		{
			t.interrupt();
		}
		this.setState(2);
	}

	public final void reschedule()
	{
		scheduleNextUpdate();
	}
	
	public final void logState()
	{
		Log.write(3, 701, logSource, "state=" + this.getState());
	}

	/**
	 * Parses time and date SAL responses.
	 */
	public final boolean parseResponse(final String _packet, int _source, CommandSource _originator[])
	{
		int i = 0;
		int length = _packet.length();
		Responder responder = new Responder(_originator);

		// Each record is at least 12 hex characters (code, length and four two-digit fields), so a
		// shorter tail ends the loop and is silently ignored; a packet under 12 characters returns
		// true without parsing anything.
		while (i <= length - 12)
		{
			// first byte is always command/control
			int code;
			try
			{
				code = Hex.parse(_packet.substring(i, i + 2));
			}
			catch (java.lang.NumberFormatException ex)
			{
				Log.write(4, 824, logSource, "bad SAL response: " + _packet);
				return false;
			}
			switch (code)
			{
				case 0x0D:
					// time
					try
					{
						// The length field is only checked to be 1, not used; a time record is
						// always 12 characters, e.g. "0D0117050A00" is 23:05:10 with flag 0.
						parseBoundedHex(_packet.substring(i + 2, i + 4), 1, 1);
					    applyTimeResponse(
					        parseBoundedHex(_packet.substring(i + 4, i + 6), 0, 23),
					        parseBoundedHex(_packet.substring(i + 6, i + 8), 0, 59),
					        parseBoundedHex(_packet.substring(i + 8, i + 10), 0, 59),
					        parseBoundedHex(_packet.substring(i + 10, i + 12), 0, 1),
					        _source, responder
				        );
				        i += 12;
					}
					catch (java.lang.NumberFormatException ex)
					{
						Log.write(4, 824, logSource, "unknown response: " + _packet);
						return false;
					}
					break;

				case 0x0E:
					// date
					if (i > length - 14)
					{
						Log.write(4, 824, logSource, "unknown response: " + _packet);
						return false;
					}
					try
					{
						parseBoundedHex(_packet.substring(i + 2, i + 4), 2, 2);
					    applyDateResponse(
				            parseBoundedHex(_packet.substring(i + 4, i + 8), 0, Integer.MAX_VALUE),
				            parseBoundedHex(_packet.substring(i + 8, i + 10), 1, 12),
				            parseBoundedHex(_packet.substring(i + 10, i + 12), 1, 31),
				            parseBoundedHex(_packet.substring(i + 12, i + 14), 0, 6),
				            _source, responder
				        );
				        i += 14;
					}
					catch (java.lang.NumberFormatException ex)
					{
						Log.write(4, 824, logSource, "unknown response: " + _packet);
						return false;
					}
					break;

				default:
					Log.write(4, 824, logSource, "unknown SAL command: " + _packet);
					return false;
			}
		}
		return true;
	}

	/**
	 * Parse the string as hex into an int. Throw a NumberFormatException
	 * if the value is outside the limits specified.
	 */
	private static int parseBoundedHex(String _value, int _min, int _max)
	throws java.lang.NumberFormatException
	{
		// Integer.parseInt also throws NumberFormatException on non-hex input, so callers only
		// need to catch one exception type for bad or out-of-range fields.
		if ((_value == null) || (_value.length() < 1)) throw new java.lang.NumberFormatException("no num");
		int value;
		if (((value = Integer.parseInt(_value, 16)) < _min) || (value > _max))
		{
			throw new java.lang.NumberFormatException("value out of range");
		}
		return value;
	}
	
    private boolean applyDateResponse(int _year, int _month, int _day, int _dow, int _sourceUnit, Responder _responder)
    {
        // Starting from the offset-adjusted clock keeps the time of day unchanged while only the
        // date fields are replaced, so a date record does not disturb a previously learned time.
        GregorianCalendar cal = newOffsetCalendar();
        
        cal.set( Calendar.YEAR, _year );
        cal.set( Calendar.MONTH, _month - 1 );
        cal.set( Calendar.DAY_OF_MONTH, _day );
        
        // The offset is recomputed against a fresh system reading, so time spent between the two
        // calendar reads is folded into the offset.
        updateOffset(cal);
        
        String value =  Integer.toString(_year) + "-" + padTwoDigits( Integer.toString(_month) ) + "-" + padTwoDigits( Integer.toString(_day) ) + " " +  Integer.toString(_dow);
        logMessage( "date " + value + " sourceUnit=" + Integer.toString(_sourceUnit) + _responder.getSuffix() );
        Notifier.notifyChange( true, isRelative(), "date", logSource, value, _sourceUnit, _responder.getSourceList() );
        
        recordAdjustment(_sourceUnit);
        return true;
    }
	
	private boolean applyTimeResponse(int _hour, int _minute, int _second, int _dst, int _sourceUnit, Responder _responder)
	{
		GregorianCalendar cal = newOffsetCalendar();

		cal.set( Calendar.HOUR_OF_DAY, _hour );
		cal.set( Calendar.MINUTE, _minute );
		cal.set( Calendar.SECOND, _second );
		
		updateOffset(cal);
		
		String value = padTwoDigits( Integer.toString(_hour) ) + ":" + padTwoDigits( Integer.toString(_minute) ) + ":" + padTwoDigits( Integer.toString(_second) ) + " " +  Integer.toString(_dst);
		logMessage( "time " + value + " sourceUnit=" + Integer.toString(_sourceUnit) + _responder.getSuffix() );
		Notifier.notifyChange( true, isRelative(), "time", logSource, value, _sourceUnit, _responder.getSourceList() );

		recordAdjustment(_sourceUnit);
		return true;
	}
	
	/**
	 * Common code: After a c-bus time or date change has been received
	 * adjust the next scheduled update time.
	 */
	private void recordAdjustment(int _sourceUnit)
	{
		long thisTime = System.currentTimeMillis();
		// A received update postpones our own push; before this unit has set the time it waits two
		// intervals, e.g. 60 minutes with the 30 minute default.
		nextUpdateTime = thisTime + (timeSet ? getUpdateInterval() : 2 * getUpdateInterval());
		// An update whose source matches our own delay value is not counted, so it does not stop
		// the update loop from marking the time as set.
		if (_sourceUnit != getDelay()) ++ adjustCount;
	}

	/**
	 * Create a new calendar instance that has the correct time taking into account
	 * the time offset.
	 */
	private GregorianCalendar newOffsetCalendar()
	{
        GregorianCalendar cal = new GregorianCalendar();
        // The full long offset is applied to the current time.
        cal.setTimeInMillis(cal.getTimeInMillis() + timeOffset);
        return cal;
	}
	
	/**
	 * Based on the time provided in the passed calendar, update the timeOffset value.
	 */
	private void updateOffset(GregorianCalendar _calendar)
	{
        GregorianCalendar now = new GregorianCalendar();
        long nowValue = now.getTimeInMillis();
        long calValue = _calendar.getTimeInMillis();
        timeOffset = calValue - nowValue;
	}
	
	private static String padTwoDigits(String _value)
	{
		return (_value.length() < 2) ? "0" + _value : _value;
	}

	public final String dateMethod(StringTokenizer _parameters, CommandSource _source) throws MethodException
	{
		if (!_parameters.hasMoreTokens())
		{
		    //
		    // Return the current date
		    //
    	    GregorianCalendar cal = newOffsetCalendar();

	        int year = cal.get( Calendar.YEAR );
	        int month = cal.get( Calendar.MONTH ) + 1;
	        int day = cal.get( Calendar.DAY_OF_MONTH );
	        // Calendar counts Sunday as 1 and Monday as 2, so this maps Monday to 0 through
	        // Saturday to 5, and Sunday's -1 becomes 6.
	        int dow = cal.get( Calendar.DAY_OF_WEEK ) - 2;
	        if (dow < 0) dow = 6;

	        return Integer.toString(year) + "-" + padTwoDigits( Integer.toString(month) ) + "-" + padTwoDigits( Integer.toString(day) ) + " " +  Integer.toString(dow);
		}
		
        Date date = null;
		String dateStr = _parameters.nextToken();
		if (dateStr.equalsIgnoreCase("system"))
		{
		    date = new Date();
		    // Resetting the offset before newOffsetCalendar makes the date sent equal the system
		    // date.
		    timeOffset = 0;
		}
		else
		{
    		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    		try
    		{
    			date = fmt.parse( dateStr );
    		}
    		catch (ParseException ex)
    		{
    			throw new MethodParameterException("Bad date value");
    		}
		}
		
		GregorianCalendar cal = newOffsetCalendar();
		// setTime replaces the whole instant, so the time of day here comes from the parsed date
		// (midnight), not from the offset clock; only the date fields are used afterwards.
		cal.setTime(date);
		
		int year = cal.get( Calendar.YEAR );
		int month = cal.get( Calendar.MONTH ) + 1;
		int day = cal.get( Calendar.DAY_OF_MONTH );
		int dow = cal.get( Calendar.DAY_OF_WEEK ) - 2;
		if (dow < 0) dow = 6;

		CBusClockDateCommand dateCommand = new CBusClockDateCommand(_source);
        dateCommand.source = unit;
        dateCommand.setDate(address, year, month, day, dow);
        try
        {
            dateCommand.send();
        }
        catch (CBusCommandException ex)
        {
            throw new MethodException("sending command failed");
        }

		String value = Integer.toString(year) + "-" + padTwoDigits( Integer.toString(month) ) + "-" + padTwoDigits( Integer.toString(day) ) + " " +  Integer.toString(dow);
		// Marking the time as set shortens the wait after the next received update to a single
		// interval.
		timeSet = true;
		return value;	
	}
	
	public final String timeMethod(StringTokenizer _parameters, CommandSource _source) throws MethodException
	{
	    if (!_parameters.hasMoreTokens())
	    {
	        //
	        // Get the current time
	        //
	        GregorianCalendar cal = newOffsetCalendar();
	        
	        int hour = cal.get(Calendar.HOUR_OF_DAY);
	        int minute = cal.get( Calendar.MINUTE );
	        int second = cal.get( Calendar.SECOND );
	        TimeZone timeZone = cal.getTimeZone();
	        int flag = 0;
	        if (timeZone.inDaylightTime(cal.getTime())) flag = 1;
	        
	        return padTwoDigits( Integer.toString(hour) ) + ":" + padTwoDigits( Integer.toString(minute) ) + ":" + padTwoDigits( Integer.toString(second) ) + " " +  Integer.toString(flag);
	    }
	    
	    Date date = null;
	    String timeStr = _parameters.nextToken();
	    if (timeStr.equalsIgnoreCase("system"))
		{
	    	date = new Date();
	    	timeOffset = 0;
		}
	    else
		{
		    SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
		    try
		    {
		    	date = fmt.parse( timeStr );
		    }
		    catch (ParseException ex)
		    {
			    throw new MethodParameterException("Bad time value");
		    }
		}
	    GregorianCalendar cal = newOffsetCalendar();
	    // A parsed "HH:mm:ss" lands on the epoch date, so only the hour, minute and second fields
	    // read below are meaningful.
	    cal.setTime(date);

	    int hour = cal.get(Calendar.HOUR_OF_DAY);
	    int minute = cal.get( Calendar.MINUTE );
	    int second = cal.get( Calendar.SECOND );
	    int flag = 0;
	    boolean hasFlag = false;
	    if (_parameters.hasMoreTokens())
	    {
	        String zoneStr = _parameters.nextToken();
	        if (zoneStr.equals("0"))
	        {
	            flag = 0;
	            hasFlag = true;
	        }
	        else if (zoneStr.equals("1"))
	        {
	            flag = 1;
	            hasFlag = true;
	        }
	        else
	        {
	        	throw new MethodParameterException("Bad time zone flag (should be 0 or 1)");
	        }
	    }
	    // Without an explicit flag, daylight saving is taken from the local zone, evaluated on the
	    // current offset-adjusted date.
	    if (!hasFlag)
	    {
		    flag = 0;
		    TimeZone timeZone = cal.getTimeZone();
		    if (timeZone.inDaylightTime(newOffsetCalendar().getTime())) flag = 1;
	    }

	    CBusClockTimeCommand timeCommand = new CBusClockTimeCommand(_source);
	    timeCommand.source = unit;
	    timeCommand.setTime(address, hour, minute, second, flag);
	    try
	    {
	        timeCommand.send();
	    }
	    catch (CBusCommandException ex)
	    {
	        throw new MethodException("sending command failed");
	    }
	    // Unlike the date method, the hour here is not zero-padded, so 7 o'clock is returned as
	    // "7:05:00 0".
	    String value = Integer.toString(hour) + ":" + padTwoDigits( Integer.toString(minute) ) + ":" + padTwoDigits( Integer.toString(second) ) + " " +  Integer.toString(flag);
	    timeSet = true;
	    return value;
	}
	
	/**
	 * Push the offset-adjusted system time and date to the c-bus network.
	 */
	private void pushMasterTime()
	{
		logMessage("Setting date and time (master mode)");
		
		GregorianCalendar cal = newOffsetCalendar();

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get( Calendar.MINUTE );
		int second = cal.get( Calendar.SECOND );
		TimeZone timeZone = cal.getTimeZone();
		int flag = 0;
		if (timeZone.inDaylightTime(cal.getTime())) flag = 1;

		int year = cal.get( Calendar.YEAR );
		int month = cal.get( Calendar.MONTH ) + 1;
		int day = cal.get( Calendar.DAY_OF_MONTH );
		int dow = cal.get( Calendar.DAY_OF_WEEK ) - 2;
		if (dow < 0) dow = 6;

		CBusClockTimeCommand timeCommand = new CBusClockTimeCommand(null);
		timeCommand.source = unit;
		timeCommand.setTime(address, hour, minute, second, flag);
		try
		{
			timeCommand.send();
		}
		catch (CBusCommandException ex)
		{
			// A failed time send is reported but does not stop the date from being sent.
			ex.log();
		}

		CBusClockDateCommand dateCommand = new CBusClockDateCommand(null);
		dateCommand.source = unit;
		dateCommand.setDate(address, year, month, day, dow);
		try
		{
			dateCommand.send();
		}
		catch (CBusCommandException ex)
		{
			ex.log();
		}
	}

	public final int getCount()
	{
		return count;
	}
	
	public static boolean isForced()
	{
		return false;
	}
	
	/**
	 * True if the clock.master setting is yes.
	 */
	public static boolean isClockMaster()
	{
		return Config.getSetting("clock.master", "no").equalsIgnoreCase("yes");
	}

	/**
	 * Main thread body.
	 */
	public void run()
	{
		Thread thisThread = Thread.currentThread();

		long interval = getUpdateInterval();

		scheduleNextUpdate();
		
		// Clearing the count means only updates received after the thread starts can keep timeSet
		// false.
		adjustCount = 0;
		
		/*
		 * Loop, sending the time every `interval' milliseconds.
		 */
		while (thisThread == thread)
		{
			try
			{
				// Check once a minute whether an update is due.
				Thread.sleep(60 * 1000);
			}
			catch (InterruptedException e)
			{
				// An interrupt only re-checks the loop condition; stop and shutdown null the
				// thread field first so this exits.
				continue;
			}

			/*
			 * If it's time to reset the date/time, then do so.
			 */
			long now = System.currentTimeMillis();
			// The check runs once a minute, so a push can be up to a minute later than
			// nextUpdateTime.
			if (now > (nextUpdateTime))
			{
				// If we are not adjusting the time then set the time set flag to true.
				if (adjustCount == 0) timeSet = true;

				// The interval was read once when the thread started, so later changes to
				// update-interval do not affect this loop.
				nextUpdateTime = now + interval;
				pushMasterTime();
			}
		}
	}
	
	/**
	 * Schedule the first update push. In primary master mode the delay is
	 * derived from the unit delay; otherwise twice the update interval plus
	 * the unit delay is allowed.
	 */
    private void scheduleNextUpdate()
    {
        int offset = getDelay();
        if (masterMode)
        {
            // In primary mode the unit ID, in seconds, staggers the first push, e.g. unit 12
            // pushes 12 seconds after start.
            nextUpdateTime = startTime + offset * 1000;
            timeSet = true;
        }
        else
        {
            // Here the unit delay is added in milliseconds, not seconds, so it barely staggers
            // secondary units.
            nextUpdateTime = startTime + (2 * getUpdateInterval()) + 256 + offset;
            timeSet = false;
        }    
    }
    
    /**
     * Use the unit ID to determine the delay before updating the time,
     * or 256 if there is none.
     */
    private int getDelay()
    {
        if (unit == null) return 256;
        int offset = unit.getId();
        // A negative ID is treated as no unit and gets the same 256 delay.
        if (offset < 0) offset = 256;
        return offset;
    }

    /**
	 * Returns the sleep time between updates
	 */
	private long getUpdateInterval()
	{
	    int minutes;
		try
		{
			// The setting is in minutes and is converted to milliseconds; values over about 35791
			// minutes overflow int.
			minutes = Integer.parseInt(getSetting("update-interval", "30")) * 60 * 1000;
		}
		catch (NumberFormatException ex)
		{
			minutes = 30 * 60 * 1000;
			if (warnOnBadInterval)
			{
				logWarning("Bad value for " + appName + ".update-interval, using default value of 30");
				warnOnBadInterval = false;
			}
		}
		// Any interval below 30 minutes, including zero, negative or overflowed values, is raised
		// to 30 minutes.
		if (minutes < (30 * 60 * 1000))
		{
			minutes = (30 * 60 * 1000);
		}
		return minutes;
	}

	public final boolean supportsClock()
	{
		return true;
	}

	/*
	 * These applications do not have an address.
	 */

	public final void setAddressed(String name, Address source, boolean all, String version) throws AddressParseException
	{
		throw new DoesNotExistException();
	}
}
