/*
 * Describes a weekly recurring time window as a seven-bit day mask, a start time and a duration,
 * both in milliseconds since midnight. The parse methods fill these fields from text. isActiveAt
 * and nextActiveTime test a Date against the fields in the default time zone. A window may run
 * past midnight, so both tests also check the previous day's bit when the time of day is before
 * the start.
 */
package unnamed;

import java.util.Date;
import java.util.GregorianCalendar;

public class WeeklySchedule
{

    /**
     * MILLIS_PER_DAY works out to 86,400,000, so a start plus a duration stays under two days and
     * fits in an int.
     */
    private static int MILLIS_PER_SECOND = 1000;
    public static int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Bit n is the day whose Calendar DAY_OF_WEEK is n+1. Sunday is 1, Saturday is 64, and 127
     * sets every day.
     */
    public int daysOfWeek = 0;
    /**
     * The duration may carry the end of the window past midnight into the next day.
     */
    public int timeStart = 0;
    public int timeDuration = 0;

    private int getDaysOfWeek()
    {
        return daysOfWeek;
    }

    public final boolean isDaySet(int aDay)
    {
        // aDay is a bit position from 0 (Sunday) to 6. For example, aDay 3 tests the bit with
        // value 8.
        int i = (int)Math.pow(2, aDay);

        return (daysOfWeek & i) == i;
    }

    private void setDaysOfWeek(int aDaysOfWeek)
    {
        // Accepts 0 to 127, exactly the values that seven day bits can hold.
        if (aDaysOfWeek < 0)
        {
            throw new IllegalArgumentException("daysOfWeek cannot be negative.");
        }
        else if (aDaysOfWeek > 127)
        {
            throw new IllegalArgumentException("daysOfWeek cannot exceed 127.");
        }
        else
        {
            daysOfWeek = aDaysOfWeek;
        }
    }

    public final int getTimeStart()
    {
        return timeStart;
    }

    private void setTimeStart(int aTimeStart)
    {
        if (aTimeStart < 0)
        {
            throw new IllegalArgumentException("timeStart cannot be negative.");
        }
        else if (aTimeStart >= MILLIS_PER_DAY)
        {
            throw new IllegalArgumentException("timeStart cannot exceed " + (MILLIS_PER_DAY - 1) + ".");
        }
        else
        {
            timeStart = aTimeStart;
        }
    }

    public final int getTimeDuration()
    {
        return timeDuration;
    }

    private void setTimeDuration(int aTimeDuration)
    {
        if (aTimeDuration < 0)
        {
            throw new IllegalArgumentException("timeDuration cannot be negative.");
        }
        else if (aTimeDuration > MILLIS_PER_DAY)
        {
            throw new IllegalArgumentException("timeDuration cannot exceed " + (MILLIS_PER_DAY - 1) + ".");
        }
        else
        {
            timeDuration = aTimeDuration;
        }
    }

    /**
     * Parse the days of the week either as a binary string or an integer.
     * Binary example: "1000101" (bit mask with Sunday->Saturday from
     * left->right). The string length of the binary mask must be exactly 7
     * with only '0' and '1' characters. Integer representation is similar to
     * the binary representation but it is an integer in the range 0..127
     * instead of a string of length 7.
     * @param days
     */
    public final void parseDaysOfWeek(String days)
    {
        // A seven-character string is always read as binary, so an integer mask must be written at
        // another length, e.g. "81".
        if (days.length() == 7)
        {
            int mask = 0;
            for (int j = 0; j < 7; j++)
            {
                if (days.charAt(j) == '1')
                {
                    // Character j sets bit j, so "1000101" gives 1 + 16 + 64 = 81: Sunday,
                    // Thursday and Saturday.
                    mask += (int)Math.pow(2, j);
                }
                else if (days.charAt(j) == '0')
                {
                    continue;
                }
                else
                {
                    throw new IllegalArgumentException("Invalid day of week binary string.");
                }
            }

            daysOfWeek = mask;
        }
        else
        {
            try
            {
                // The out-of-range IllegalArgumentException is not a NumberFormatException, so the
                // catch below lets it through with its own message.
                daysOfWeek = Integer.parseInt(days);
                if (daysOfWeek < 0 || daysOfWeek > 127)
                {
                    throw new IllegalArgumentException("Out of range day of week integer mask.");
                }
            }
            catch (NumberFormatException e)
            {
                throw new IllegalArgumentException("Invalid day of week integer mask.");
            }
        }
    }

    /**
     * Parse a period string of 9 characters: HHMM-HHMM gives the start and
     * end times, HHMM+HHMM gives the start time and the duration. An end
     * time not after the start time wraps past midnight.
     * @param period
     */
    public final void parsePeriod(String period)
    {
        // Characters 0-1 and 2-3 are the start hour and minute, character 4 is the delimiter, and
        // 5-6 and 7-8 are the second hour and minute.
        if (period.length() != 9)
        {
            throw new IllegalArgumentException("Invalid length for period string.");
        }

        try
        {
            if (period.substring(4, 5).equals("-"))
            {
                int start = Integer.parseInt(period.substring(0, 2)) * MILLIS_PER_HOUR
                        + Integer.parseInt(period.substring(2, 4)) * MILLIS_PER_MINUTE;
                int end = Integer.parseInt(period.substring(5, 7)) * MILLIS_PER_HOUR
                        + Integer.parseInt(period.substring(7, 9)) * MILLIS_PER_MINUTE;

                // When the end is not after the start, the window wraps. For "2200-0200" the start
                // is 79,200,000 and the end 7,200,000, so the duration is 86,400,000 - 79,200,000
                // + 7,200,000 = 14,400,000, four hours. Equal start and end times give a full day.
                if (end > start)
                {
                    timeStart = start;
                    timeDuration = end - start;
                }
                else
                {
                    timeStart = start;
                    timeDuration = MILLIS_PER_DAY - start + end;
                }
            }
            else if (period.substring(4, 5).equals("+"))
            {
                int start = Integer.parseInt(period.substring(0, 2)) * MILLIS_PER_HOUR
                        + Integer.parseInt(period.substring(2, 4)) * MILLIS_PER_MINUTE;
                int duration = Integer.parseInt(period.substring(5, 7)) * MILLIS_PER_HOUR
                        + Integer.parseInt(period.substring(7, 9)) * MILLIS_PER_MINUTE;
                // For "0830+0130" the start is 30,600,000 and the duration is 5,400,000.
                timeStart = start;
                timeDuration = duration;
            }
            else
            {
                throw new IllegalArgumentException("Invalid delimiter.");
            }
        }
        catch (NumberFormatException e)
        {
            // The fields are set only after all four numbers parse, so a bad string leaves the
            // previous start and duration in place.
            throw new IllegalArgumentException("Invalid period format.");
        }
    }

    private boolean isActiveAt(Date aDate)
    {
        if (aDate != null)
        {
            // GregorianCalendar uses the default time zone and locale, so the day and time of day
            // are local ones.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(aDate);

            int todayBit = (int)Math.pow(2, calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1);
            int timeOfDay = calendar.get(GregorianCalendar.HOUR_OF_DAY) * MILLIS_PER_HOUR
                    + calendar.get(GregorianCalendar.MINUTE) * MILLIS_PER_MINUTE
                    + calendar.get(GregorianCalendar.SECOND) * MILLIS_PER_SECOND
                    + calendar.get(GregorianCalendar.MILLISECOND);

            // From the start onward only today's bit counts. In a 22:00 four-hour window, 23:00 is
            // 82,800,000, which is below 79,200,000 + 14,400,000 = 93,600,000, so the schedule is
            // active.
            if (timeOfDay >= timeStart)
            {
                if ((todayBit & daysOfWeek) == todayBit && timeOfDay < timeStart + timeDuration)
                {
                    return true;
                }
            }
            else
            {
                // Before the start, a period that began the previous day may still run past
                // midnight. On Sunday, the previous day is Saturday, bit 6.
                int previousDayBit = (todayBit == 1) ? 64 : todayBit >> 1;
                // At 01:00 the next day, 3,600,000 is below 93,600,000 - 86,400,000 = 7,200,000,
                // so a window that began on an enabled previous day still counts.
                if ((previousDayBit & daysOfWeek) == previousDayBit && timeOfDay < timeStart + timeDuration - MILLIS_PER_DAY)
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            throw new IllegalArgumentException("Date cannot be null.");
        }
    }

    /**
     * Returns the moment the window covering aDate ends, using the same tests as isActiveAt.
     */
    private Date nextActiveTime(Date aDate)
    {
        if (aDate != null)
        {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(aDate);

            int todayBit = (int)Math.pow(2, calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1);
            int timeOfDay = calendar.get(GregorianCalendar.HOUR_OF_DAY) * MILLIS_PER_HOUR
                    + calendar.get(GregorianCalendar.MINUTE) * MILLIS_PER_MINUTE
                    + calendar.get(GregorianCalendar.SECOND) * MILLIS_PER_SECOND
                    + calendar.get(GregorianCalendar.MILLISECOND);

            if (timeOfDay >= timeStart)
            {
                if ((todayBit & daysOfWeek) == todayBit)
                {
                    if (timeOfDay < timeStart + timeDuration)
                    {
                        // At 23:00 in the 22:00 four-hour window, 93,600,000 - 82,800,000 =
                        // 10,800,000 ms are added, which gives 02:00 the next day.
                        calendar.add(GregorianCalendar.MILLISECOND, (timeStart + timeDuration - timeOfDay));
                        return calendar.getTime();
                    }
                }
            }
            else
            {
                // On Sunday, the previous day is Saturday, bit 6.
                int previousDayBit = (todayBit == 1) ? 64 : todayBit >> 1;
                if (daysOfWeek > 0)
                {
                    if ((previousDayBit & daysOfWeek) == previousDayBit)
                    {
                        if (timeOfDay < timeStart + timeDuration - MILLIS_PER_DAY)
                        {
                            // At 01:00 after that window began, 7,200,000 - 3,600,000 = 3,600,000
                            // ms are added, which again gives 02:00.
                            calendar.add(GregorianCalendar.MILLISECOND,
                                    (timeStart + timeDuration - MILLIS_PER_DAY - timeOfDay));
                            return calendar.getTime();
                        }
                    }
                }
            }

            // When no window covers aDate, the same Date object is returned.
            return aDate;
        }
        else
        {
            throw new IllegalArgumentException("Date cannot be null.");
        }
    }
}
