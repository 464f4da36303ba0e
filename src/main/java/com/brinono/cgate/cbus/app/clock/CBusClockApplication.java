/*
 * Keeps a network clock for one unit. It parses incoming time, date and refresh messages, sends
 * time and date commands on request, and in master mode rebroadcasts the clock from a background
 * thread. Network time is held as timeOffset, the milliseconds between the received clock and the
 * system clock; updateOffset sets it and currentCalendar applies it. Each parsed time or date
 * pushes nextUpdateTime later through scheduleNextUpdate, and run sends only once that moment has
 * passed, so traffic from another clock keeps this one quiet. start and stop end the thread by
 * clearing the thread field before interrupting it.
 */
package com.brinono.cgate.cbus.app.clock;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import unnamed.AbstractCommand;
import unnamed.CbusMemoryRequest;
import unnamed.ParameterList;
import unnamed.CBusConnection;
import unnamed.NetworkNode;
import unnamed.Category;
import unnamed.LoadChangeLog;
import unnamed.SettingsStore;
import unnamed.AddressSet;
import unnamed.CommandIterator;

public class CBusClockApplication extends CBusBaseApplication implements Runnable
{
	/**
	 * Clock groups cannot be bound, so every call fails with DoesNotExistException.
	 */
	@Override
	public final void bindAddress(String what, AddressSet allgrps, boolean clear, String flags) throws DoesNotExistException
	{
		throw new DoesNotExistException();
	}

	@Override
	public final boolean isReady()
	{
		return true;
	}

	/**
	 * Starts the broadcast thread lazily, only when the "master" setting is "yes" and no thread is
	 * running. The result is always true.
	 */
	@Override
	public final boolean isActive()
	{
		if (getSetting("master", "no").equalsIgnoreCase("yes") && (thread == null))
		{
			thread = new Thread(this, "Clock Application Thread (" + log.getName() + ")");
			thread.start();
		}
		return true;
	}

	/**
	 * Sets state 4 and stops any running broadcast thread; a later isActive call can start a new
	 * one.
	 */
	@Override
	public final void start()
	{
		setState(4);

		// Clearing the field before interrupting makes run's loop test fail, so the old thread
		// exits instead of going back to sleep.
		Thread closing_thread = thread;
		thread = null;
		if (closing_thread != null) closing_thread.interrupt();
	}

	@Override
	public final void stop()
	{
		Thread closing_thread = thread;
		thread = null;
		if (closing_thread != null) closing_thread.interrupt();

		setState(2);
	}

	@Override
	public final void reset()
	{
        // Recomputes the first broadcast time from baseTime, which has not changed since
        // construction.
        initNextUpdate();
	}

    @Override
    public final void onReset()
    {
        SysEvent.logEvent(3, 701, log, "state=" + getStateName());
    }

	/**
	 * Walks a hex response as a run of commands, each starting with a one-byte type: 0x0D time
	 * needs 12 characters, 0x0E date 14 and 0x11 refresh 4. Bad hex, a short command, a field
	 * outside its range or an unknown type logs and returns false, but commands earlier in the
	 * same string have already been applied. For "0D010C1E0001" it reads 12:30:00 with daylight 1,
	 * moves startpos to 12 and stops, since 12 exceeds length minus 4.
	 */
	@Override
	protected final boolean matchResponse(String response, int sourceaddr, CBusConnection conn[])
	{
		int startpos = 0;
		int length = response.length();
		CommandIterator iter = new CommandIterator(conn);

		// At least 4 characters must remain, the size of the shortest command.
		while (startpos <= (length - 4))
		{
			int cmdtype = 0;

			try
			{
				// Only the first two characters are the type; every branch skips the byte after
				// it.
				cmdtype = (AbstractCommand.parseHexByte(response.substring(startpos, startpos + 2)));
			}
			catch (NumberFormatException nfe)
			{
				SysEvent.logEvent(4, 824, log, "bad SAL response: " + response);
				return false;
			}

			if (cmdtype == 0x0D)
			{
				// A time command is six bytes: type, a skipped byte, hours, minutes, seconds and
				// daylight flag.
				if (startpos > (length - 12))
				{
					SysEvent.logEvent(4, 824, log, "unknown response: " + response);
					return false;
				}
				try
				{
					int hours = parseHexInRange(response.substring(startpos + 4, startpos + 6), 0, 23);
					int minutes = parseHexInRange(response.substring(startpos + 6, startpos + 8), 0, 59);
					int seconds = parseHexInRange(response.substring(startpos + 8, startpos + 10), 0, 59);
					int isdaylight = parseHexInRange(response.substring(startpos + 10, startpos + 12), 0, 255);

					// Daylight must be 0, 1 or 255. Throwing here reuses the catch below, so a bad
					// flag is reported like a bad number.
					if ((isdaylight > 1) && (isdaylight < 255))
					{
						throw new NumberFormatException();
					}

					// The time is set on the current network calendar, so the network date already
					// held is kept and only the hour, minute and second change.
					GregorianCalendar calendar = currentCalendar();
					calendar.set(Calendar.HOUR_OF_DAY, hours);
					calendar.set(Calendar.MINUTE, minutes);
					calendar.set(Calendar.SECOND, seconds);

					// If the network reports one hour later than the system clock, timeOffset
					// becomes 3,600,000.
					updateOffset(calendar);


					String timestring = padTwoDigits(Integer.toString(hours)) + ":" +
							padTwoDigits(Integer.toString(minutes)) + ":" +
							padTwoDigits(Integer.toString(seconds)) + " " +
							Integer.toString(isdaylight);

					logInfo("time " + timestring + " sourceUnit=" + Integer.toString(sourceaddr) + iter.describeCurrent());
					LoadChangeLog.logChange(true, getName(), "time", log, timestring, sourceaddr, iter.nextItem());
					// Postpones this unit's own broadcast, since another clock is active.
					scheduleNextUpdate(sourceaddr);

					startpos += 12;
				}
				catch (NumberFormatException nfe)
				{
					SysEvent.logEvent(4, 824, log, "unknown response: " + response);
					return false;
				}
			}
			else if (cmdtype == 0x0E)
			{
				// A date command is seven bytes: type, a skipped byte, a two-byte year, month, day
				// and weekday.
				if (startpos > (length - 14))
				{
					SysEvent.logEvent(4, 824, log, "unknown response: " + response);
					return false;
				}
				try
				{
					// The four hex characters are used directly as the calendar year, so 07E8
					// gives 2024.
					int centuryrel1900 = parseHexInRange(response.substring(startpos + 4, startpos + 8), 0, Integer.MAX_VALUE);
					int months = parseHexInRange(response.substring(startpos + 8, startpos + 10), 1, 12);
					int days = parseHexInRange(response.substring(startpos + 10, startpos + 12), 1, 31);
					// The weekday is range-checked but only logged; the calendar's weekday follows
					// from year, month and day.
					int daysofweek = parseHexInRange(response.substring(startpos + 12, startpos + 14), 0, 6);
					GregorianCalendar calendar = currentCalendar();
					calendar.set(Calendar.YEAR, centuryrel1900);
					// Calendar months count from 0, so wire month 1 becomes 0.
					calendar.set(Calendar.MONTH, months - 1);
					calendar.set(Calendar.DAY_OF_MONTH, days);

					updateOffset(calendar);

					String datestring = Integer.toString(centuryrel1900) + "-" +
							padTwoDigits(Integer.toString(months)) + "-" +
							padTwoDigits(Integer.toString(days)) + " " +
							Integer.toString(daysofweek);

					logInfo("date " + datestring + " sourceUnit=" + Integer.toString(sourceaddr) + iter.describeCurrent());
					LoadChangeLog.logChange(true, getName(), "date", log, datestring, sourceaddr, iter.nextItem());
					scheduleNextUpdate(sourceaddr);

					startpos += 14;
				}
				catch (NumberFormatException nfe)
				{
					SysEvent.logEvent(4, 824, log, "unknown response: " + response);
					return false;
				}
			}
			else if (cmdtype == 0x11)
			{
				// A refresh request carries no fields. It is logged with an empty parameter list
				// and does not reschedule the broadcast.
				logInfo("request_refresh, sourceUnit=" + Integer.toString(sourceaddr) + iter.describeCurrent());
				ParameterList reqobj = new ParameterList();
				LoadChangeLog.logChange(true, getName(), "request_refresh", log, reqobj.toParameterString(), sourceaddr, iter.nextItem());

				startpos += 4;
			}
			else
			{
				SysEvent.logEvent(4, 824, log, "unknown SAL command: " + response);
				return false;
			}
		}

		return true;
	}

	private boolean applyDateResponse(int year, int month, int day, int dow, int sourceunit, CommandIterator iter)
	{
		GregorianCalendar calendar = currentCalendar();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		updateOffset(calendar);

		String datestring = Integer.toString(year) + "-" +
				padTwoDigits(Integer.toString(month)) + "-" +
				padTwoDigits(Integer.toString(day)) + " " +
				Integer.toString(dow);

		logInfo("date " + datestring + " sourceUnit=" + Integer.toString(sourceunit) + iter.describeCurrent());
		LoadChangeLog.logChange(true, getName(), "date", log, datestring, sourceunit, iter.nextItem());
		scheduleNextUpdate(sourceunit);
		return true;
	}

	private boolean applyTimeResponse(int hour, int minute, int second, int dst, int sourceaddr, CommandIterator iter)
	{
		GregorianCalendar calendar = currentCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);

		updateOffset(calendar);

		String timestring = padTwoDigits(Integer.toString(hour)) + ":" +
				padTwoDigits(Integer.toString(minute)) + ":" +
				padTwoDigits(Integer.toString(second)) + " " +
				Integer.toString(dst);

		logInfo("time " + timestring + " sourceUnit=" + Integer.toString(sourceaddr) + iter.describeCurrent());
		LoadChangeLog.logChange(true, getName(), "time", log, timestring, sourceaddr, iter.nextItem());
		scheduleNextUpdate(sourceaddr);
		return true;
	}

	/**
	 * Moves the next broadcast one update interval ahead when synced, or two when not, so an
	 * unsynced clock at 30 minutes waits 60. A message from a unit other than getUnitAddress
	 * counts as a mismatch, and any mismatch stops run from setting timeSynced itself.
	 */
	private void scheduleNextUpdate(int sourceunit)
	{
		long now = System.currentTimeMillis();

		if (timeSynced)
		{
			nextUpdateTime = now + getUpdateInterval();
		}
		else
		{
			nextUpdateTime = now + (2 * getUpdateInterval());
		}

		if (sourceunit != getUnitAddress())
		{
			mismatchCount++;
		}
	}

	/**
	 * Returns network time: the system time plus timeOffset.
	 */
	private GregorianCalendar currentCalendar()
	{
		GregorianCalendar now = new GregorianCalendar();
		// The offset is applied as a long, so offsets of any size are kept.
		now.setTimeInMillis(now.getTimeInMillis() + timeOffset);
		return now;
	}

	/**
	 * Stores how far newcalendar is from the system clock now. currentCalendar adds this back, so
	 * the received time then advances with the system clock.
	 */
	private void updateOffset(GregorianCalendar newcalendar)
	{
		GregorianCalendar now = new GregorianCalendar();
		long nowms = now.getTimeInMillis();
		long newms = newcalendar.getTimeInMillis();
		timeOffset = newms - nowms;
	}

	/**
	 * Left-pads one-character strings with a zero, so "7" becomes "07"; longer strings pass
	 * through unchanged.
	 */
	private static String padTwoDigits(String s)
	{
		if (s.length() < 2)
		{
			s = "0" + s;
		}
		return s;
	}

	/**
	 * With null or empty input, only reports the current network date as "yyyy-MM-dd d". Otherwise
	 * it sends a date command and returns what was sent. "system" sends the system date and drops
	 * the offset; other text must parse as yyyy-MM-dd or MethodParameterException is thrown. A
	 * send failure becomes MethodException, and only a successful send marks the clock synced.
	 */
	public final String handleDate(String datestring, CBusConnection conn) throws MethodException
	{
		if (datestring == null || datestring.length() == 0)
		{
			GregorianCalendar calendar = currentCalendar();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar weekdays run from Sunday=1 to Saturday=7. Subtracting 2 gives Monday 0 to
			// Saturday 5, and Sunday's -1 is replaced by 6 below.
			int dow = calendar.get(Calendar.DAY_OF_WEEK) - 2;

            if (dow < 0)
            {
            	dow = 6;
            }
            String totalDateString = Integer.toString(year) + "-" +
                    padTwoDigits(Integer.toString(month)) + "-" +
                    padTwoDigits(Integer.toString(day)) + " " +
                    Integer.toString(dow);
            return totalDateString;
		}

		Date newdate;

		if (datestring.equalsIgnoreCase("system"))
		{
			newdate = new Date();
			timeOffset = 0;
		}
		else
		{
			SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
			try
			{
				newdate = dateformatter.parse(datestring);
			}
			catch (ParseException pe)
			{
				throw new MethodParameterException("Bad date value");
			}
		}

		// The calendar supplies the time zone. setTime then replaces its offset-adjusted instant
		// entirely, so the parsed date is used as given.
		GregorianCalendar calendar = currentCalendar();

		calendar.setTime(newdate);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int dow = calendar.get(Calendar.DAY_OF_WEEK) - 2;

		if (dow < 0)
		{
			dow = 6;
		}

		CBusClockDateCommand cmdobj = new CBusClockDateCommand(conn);
		cmdobj.bind(resolveEntity(conn), getNetwork());
		// Outgoing commands carry this application's unitAddress as the source.
		cmdobj.setDate(unitAddress, year, month, day, dow);
		try
		{
			cmdobj.send();
		}
		catch (CBusCommandException e)
		{
			throw new MethodException("sending command failed");
		}

		String totalDateString = Integer.toString(year) + "-" +
				padTwoDigits(Integer.toString(month)) + "-" +
				padTwoDigits(Integer.toString(day)) + " " +
				Integer.toString(dow);

		timeSynced = true;
		return totalDateString;
	}

	/**
	 * Mirrors handleDate for HH:mm:ss text. With null or empty input it reports the current
	 * network time, with a daylight flag taken from the calendar's time zone. isdaylight must be
	 * 0, 1 or 255; it is checked after parsing, so a bad time string is reported first. A
	 * successful send marks the clock synced.
	 */
	public final String handleTime(String timestring, int isdaylight, CBusConnection conn) throws MethodException
	{
		if (timestring == null || timestring.length() == 0)
		{
			GregorianCalendar calendar = currentCalendar();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			int seconds = calendar.get(Calendar.SECOND);
			int dst = 0;
			TimeZone tz = calendar.getTimeZone();
			if (tz.inDaylightTime(calendar.getTime())) dst = 1;

			String totalTimeString = padTwoDigits(Integer.toString(hour)) + ":" +
					padTwoDigits(Integer.toString(minutes)) + ":" +
					padTwoDigits(Integer.toString(seconds)) + " " +
					Integer.toString(dst);
			return totalTimeString;
		}

		Date newtime;

		if (timestring.equalsIgnoreCase("system"))
		{
			newtime = new Date();
			timeOffset = 0;
		}
		else
		{
			SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm:ss");
			try
			{
				newtime = timeformatter.parse(timestring);
			}
			catch (ParseException pe)
			{
				throw new MethodParameterException("Bad time value");
			}
		}

		GregorianCalendar calendar = currentCalendar();
		calendar.setTime(newtime);

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);

		if (isdaylight != 0 && isdaylight != 1 && isdaylight != 255)
		{
			throw new MethodParameterException("Bad daylight-flag (should be 0, 1, or $FF)");
		}

		CBusClockTimeCommand cmdobj = new CBusClockTimeCommand(conn);
		cmdobj.bind(resolveEntity(conn), getNetwork());
		cmdobj.setTime(unitAddress, hour, minutes, seconds, isdaylight);
		try
		{
			cmdobj.send();
		}
		catch (CBusCommandException e)
		{
			throw new MethodException("sending command failed");
		}

		String totalTimeString = Integer.toString(hour) + ":" +
				padTwoDigits(Integer.toString(minutes)) + ":" +
				padTwoDigits(Integer.toString(seconds)) + " " +
				Integer.toString(isdaylight);

		timeSynced = true;
		return totalTimeString;
	}

	/**
	 * Broadcasts the network clock on category as a time command, then a date command, with no
	 * connection. A failed send is logged and does not stop the other. The daylight flag here is
	 * always 0 or 1, from the time zone.
	 */
	private void sendCurrentDateTime(Category category)
	{
		logInfo("Setting date and time (master mode)");

		GregorianCalendar calendar = currentCalendar();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		int dst = 0;
		TimeZone tz = calendar.getTimeZone();
		if (tz.inDaylightTime(calendar.getTime())) dst = 1;
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int dow = calendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (dow < 0)
		{
			dow = 6;
		}

		CBusClockTimeCommand timecmdobj = new CBusClockTimeCommand(null);
		timecmdobj.bind(category, getNetwork());
		timecmdobj.setTime(unitAddress, hour, minutes, seconds, dst);
		try
		{
			timecmdobj.send();
		}
		catch (CBusCommandException e)
		{
			e.log();
		}

		CBusClockDateCommand datecmdobj = new CBusClockDateCommand(null);
		datecmdobj.bind(category, getNetwork());
		datecmdobj.setDate(unitAddress, year, month, day, dow);
		try
		{
			datecmdobj.send();
		}
		catch (CBusCommandException e)
		{
			e.log();
		}
	}

	/**
	 * Sends a refresh request from unitAddress. A send failure is logged and rethrown as
	 * MethodException with the same message.
	 */
	public final void requestRefresh(CBusConnection conn) throws MethodException
	{
		CBusClockRequestRefreshCommand cmdobj = new CBusClockRequestRefreshCommand(conn);
		cmdobj.bind(resolveEntity(conn), getNetwork());
		cmdobj.buildRequestRefresh(unitAddress);
		try
		{
			cmdobj.send();
		}
		catch (CBusCommandException e)
		{
			e.log();
			throw new MethodException(e.getMessage());
		}
	}

	@Override
	public final int getPriority()
	{
		return 0;
	}

	private static boolean isDisabled()
	{
		return false;
	}

	/**
	 * Reads the global clock.master configuration value, which is separate from the
	 * per-application "master" setting that isActive checks.
	 */
	public static boolean isMasterEnabled()
	{
		return CbusMemoryRequest.getConfigValue("clock.master", "no").equalsIgnoreCase("yes");
	}

	/**
	 * Wakes once a minute and broadcasts when nextUpdateTime has passed, then sets the next
	 * broadcast a full interval ahead. The interval is read once here, so a changed
	 * update-interval setting applies only to a new thread. An interrupt just repeats the loop
	 * test, which ends the loop once start or stop has cleared the thread field.
	 */
	@Override
	public void run()
	{
		Thread mythread = Thread.currentThread();
		long intervalms = getUpdateInterval();

		initNextUpdate();
		mismatchCount = 0;

		while (mythread == thread)
		{
			try
			{
				Thread.sleep(1 * 60 * 1000);
			}
			catch (InterruptedException ie)
			{
				continue;
			}
			long now = System.currentTimeMillis();

			if (now > nextUpdateTime)
			{
				// With no messages from other units since this thread began, the clock is taken as
				// synced.
				if (mismatchCount == 0)
				{
					timeSynced = true;
				}
				nextUpdateTime = now + intervalms;
				sendCurrentDateTime(getCategory());
			}
		}
	}

	/**
	 * Sets the first broadcast time from baseTime. Primary mode staggers units by one second each,
	 * so unit 5 sends 5 s after start and counts as synced. Secondary mode waits two intervals
	 * plus 256 plus the unit in ms (3,600,261 ms for unit 5 at 30 minutes) and starts unsynced.
	 */
	private void initNextUpdate()
	{
		int unitaddr = getLocalUnit();

		if (primaryMode)
		{
			nextUpdateTime = baseTime + (unitaddr * 1000);
			timeSynced = true;
		}
		else
		{
			nextUpdateTime = baseTime + (2 * getUpdateInterval()) + 256 + unitaddr;
			timeSynced = false;
		}
	}

	/**
	 * Returns the network's current unit, or 256 when no network is attached or the unit is
	 * negative.
	 */
	private int getLocalUnit()
	{
		int unitaddr;
		if (network == null)
		{
			unitaddr = 256;
		}
		else
		{
			unitaddr = network.getCurrentUnit();
			if (unitaddr < 0)
			{
				unitaddr = 256;
			}
		}
		return unitaddr;
	}

	/**
	 * Converts the update-interval setting from minutes to milliseconds, never below 30 minutes:
	 * "45" gives 2,700,000 and "10" is raised to 1,800,000. A non-numeric value falls back to 30
	 * minutes and is reported only the first time, after which warnedBadInterval turns false.
	 */
	private long getUpdateInterval()
	{
		long intervalms = 0;
		try
		{
			intervalms = Integer.parseInt(getSetting("update-interval", "30")) * 60 * 1000;
		}
		catch (NumberFormatException nfe)
		{
			intervalms = 30 * 60 * 1000;
			if (warnedBadInterval)
			{
				logError("Bad value for " + getName() + ".update-interval, using default value of 30");
				warnedBadInterval = false;
			}
		}
		if (intervalms < 30 * 60 * 1000)
		{
			intervalms = 30 * 60 * 1000;
		}

		return intervalms;
	}

	/**
	 * offsetSetting is already built by its field initializer when it is added to attributes.
	 * baseTime anchors the first broadcast in initNextUpdate, and a "mastermode" of "primary", in
	 * any case, selects primary mode.
	 */
	public CBusClockApplication(NetworkNode net, int unit, String appname, String identifier)
	{
		super(net, unit, appname, identifier);
		attributes.add(offsetSetting);
		baseTime = System.currentTimeMillis();
        primaryMode = getSetting("mastermode", "secondary").equalsIgnoreCase("primary");
	}

	/**
	 * Milliseconds from system time to network time; package-private so OffsetHandler can copy it
	 * into offsetSetting.
	 */
	long timeOffset = 0;
    private int unusedCounter = 0;
    private Thread thread = null;
    private boolean primaryMode = false;
    /**
     * System time in ms after which run broadcasts; zero until initNextUpdate runs.
     */
    private long nextUpdateTime = 0;
	private long baseTime = 0;
	/**
	 * True once a date or time has been sent, or once run finds no mismatches. While false,
	 * scheduleNextUpdate doubles the delay.
	 */
	private boolean timeSynced = false;
	/**
	 * True until the first bad-interval message is logged, then false.
	 */
	private boolean warnedBadInterval = true;
	/**
	 * Count of received messages whose source was not this application's unit; reset only when run
	 * starts.
	 */
	private int mismatchCount = 0;

    /**
     * OffsetHandler refreshes this setting's value from timeOffset.
     */
    SettingsStore offsetSetting = new SettingsStore("Offset", "Offset from the system time to the network time", 2, 3, new OffsetHandler(this), 0L, 0L, Long.MAX_VALUE);
}
