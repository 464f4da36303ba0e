package unnamed;

import com.brinono.cgate.cbus.core.CBusInvalidDataException;
import com.brinono.cgate.sys.CGateCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Schedule time calculations.
 */
public final class ScheduleCalculator {

    private static int millisPerSecond = 1000;
    private static int millisPerMinute = 60 * millisPerSecond;
    private static int millisPerHour = 60 * millisPerMinute;
    private static int millisPerDay = 24 * millisPerHour;

    /**
     * Moves the calendar forward by the given offset, then adjusts it while it falls
     * inside any period or leg window.
     *
     * @param calendar the starting calendar, which is changed in place
     * @param dstShift milliseconds to add to the calendar first
     * @param periods the weekly periods
     * @param legPeriods the leg times; each is shifted back by occurrenceLength
     * @param occurrenceLength half the width of the window around each leg time, in milliseconds
     * @return the computed next run date
     */
    public static Date computeNextRun(CGateCalendar calendar, int dstShift,
            ArrayList<WeeklyPeriod> periods,
            ArrayList<CGateCalendar> legPeriods, int occurrenceLength) {
        // The caller's calendar is the one changed and returned; no copy is taken.
        CGateCalendar nextRun = calendar;
        nextRun.add(Calendar.MILLISECOND, dstShift);
        Date nextRunDate = nextRun.getTime();
        ArrayList<TimeWindow> occurrences;
        // Period windows are built from the date after the offset is applied, so the offset must
        // be added first.
        occurrences = occurrencesForPeriods(nextRunDate, periods);
        // Leg calendars are shifted in place too, so each call moves them back again.
        occurrences.addAll(shiftWindowsBack(legPeriods, occurrenceLength));
        advancePastWindows(nextRun, occurrences);
        return nextRun.getTime();
    }

    /**
     * Returns true if the run time was moved. After a move the whole list is rescanned, because
     * the new time may sit inside a window checked earlier.
     */
    private static boolean advancePastWindows(CGateCalendar nextRun,
            ArrayList<TimeWindow> windows) {
        for (TimeWindow w : windows) {
            Date date = nextRun.getTime();
            // Both ends are exclusive: a time exactly on a window start or end is left alone.
            if ((date != null) && (w.start != null) && (date.getTime() > w.start.getTime())
                    && (date.getTime() < (w.start.getTime() + w.duration))) {
                // Moves the run time to the window's end, that is, past the window edge.
                nextRun.setTimeInMillis(w.start.getTime() + w.duration);
                advancePastWindows(nextRun, windows);
                return true;
            }
        }
        return false;
    }

    /**
     * One list of windows for every period, each expanded over the coming week.
     */
    private static ArrayList<TimeWindow> occurrencesForPeriods(Date date, ArrayList<WeeklyPeriod> periods) {
        ArrayList<TimeWindow> occurrences = new ArrayList<>();
        for (WeeklyPeriod w : periods) {
            occurrences.addAll(occurrencesOnDays(date, w));
        }
        return occurrences;
    }

    private static ArrayList<TimeWindow> occurrencesOnDays(Date date, WeeklyPeriod w) {
        if (date == null) throw new IllegalArgumentException("Date cannot be null.");
        ArrayList<TimeWindow> occurrences = new ArrayList<>();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar days run from 1 for Sunday, so this gives 0 for Sunday through 6 for Saturday,
        // matching the bit order of daysOfWeek.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int timeOfDay = cal.get(Calendar.HOUR_OF_DAY) * millisPerHour +
                cal.get(Calendar.MINUTE) * millisPerMinute + cal.get(Calendar.SECOND) * millisPerSecond +
                cal.get(Calendar.MILLISECOND);
        if (millisPerDay == 0) throw new CBusInvalidDataException("Milliseconds per day cannot be zero.");
        // If today's window has already ended, scanning starts tomorrow. Example: a window of
        // 22:00 plus 3 h ends past midnight, so at 02:00 today is not skipped.
        int firstApplicableDay = (timeOfDay > (w.timeStart + w.timeDuration)) ? 1 : 0;
        // Seven days are checked from the first applicable day, so every set weekday yields
        // exactly one window.
        for (int i = firstApplicableDay; i < (firstApplicableDay + 7); i++) {
            int currentDay = (day + i) % 7;
            // Sunday is bit 1, Monday bit 2, and so on up to Saturday, bit 64.
            int dayBitMask = (int) Math.pow(2, currentDay);
            if ((w.daysOfWeek & dayBitMask) == dayBitMask) {
                // Midnight of the current day plus i whole days; fixed 24 h days, so a DST change
                // shifts the result by an hour.
                long t = cal.getTimeInMillis() - timeOfDay + (i * millisPerDay);
                occurrences.add(new TimeWindow(new Date(t + w.timeStart), w.timeDuration));
            }
        }
        return occurrences;
    }

    /**
     * Each leg time becomes a window of width 2 × occurrenceLength centred on it. Example: leg
     * 10:00 and length 5 min give 09:55 to 10:05.
     */
    private static ArrayList<TimeWindow> shiftWindowsBack(ArrayList<CGateCalendar> legPeriods,
            int occurrenceLength) {
        ArrayList<TimeWindow> retVal = new ArrayList<>();
        for (CGateCalendar c : legPeriods) {
            // Changes the caller's calendar in place.
            c.add(Calendar.MILLISECOND, -occurrenceLength);
            retVal.add(new TimeWindow(c.getTime(), occurrenceLength << 1));
        }
        return retVal;
    }

    /**
     * Parses a comma-delimited period string into a list of WeeklyPeriod objects.
     *
     * @param periodString the comma-delimited period string
     * @return the list of parsed weekly periods
     */
    public static ArrayList<WeeklyPeriod> parsePeriods(String periodString) {
        ArrayList<WeeklyPeriod> periods = new ArrayList<>();
        // Empty tokens are skipped, so ",," or an empty string gives fewer periods or an empty
        // list.
        StringTokenizer st = new StringTokenizer(periodString, ",");
        while (st.hasMoreTokens()) {
            periods.add(new WeeklyPeriod(st.nextToken()));
        }
        return periods;
    }

    /**
     * Computes a duration share scaled down by the network count and clamped between
     * a minimum and a maximum value.
     *
     * @param occurrenceLength the full occurrence length
     * @param factor the scaling factor
     * @param networkCount the number of networks
     * @param minimum the minimum clamp value
     * @param maximum the maximum clamp value
     * @return the clamped share
     */
    public static int clampedShare(int occurrenceLength, double factor, int networkCount, int minimum, int maximum) {
        if (networkCount == 0) throw new CBusInvalidDataException("NetworkCount cannot be zero");
        // The fraction is truncated toward zero before clamping. Example: 1000 × 0.5 / 3 gives
        // 166.
        int share = (int) ((occurrenceLength * factor) / networkCount);
        // If minimum is above maximum, maximum wins because it is applied last.
        if (share < minimum) share = minimum;
        if (share > maximum) share = maximum;
        return share;
    }

}
