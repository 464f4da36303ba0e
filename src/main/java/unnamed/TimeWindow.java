/*
 * Holds a start date and a length in milliseconds, and tests whether a timestamp lies strictly
 * inside that window.
 */
package unnamed;

import java.util.Date;

public final class TimeWindow {
    // The start of the time window
    public Date start;
    // The length of the time window in milliseconds
    public Long length = Long.valueOf(0);

    public TimeWindow(Date start, int timeLength) {
        this.start = start;
        this.length = (Long.valueOf(timeLength));

    }

    public final long getEndTime() {
        return start.getTime() + length;
    }

    public final boolean contains(Date ts) {
        if (ts == null) return false;
        if (start == null) return false;
        // Both ends are exclusive: with start at 1000 ms and length 500, times 1000 and 1500 fall
        // outside while 1001 to 1499 fall inside.
        return ((ts.getTime() > start.getTime()) && (ts.getTime() < (start.getTime() + length)));
    }

    @Override
    public final String toString() {
        return (start.toString() + " - " + new Date(getEndTime()).toString());
    }
}
