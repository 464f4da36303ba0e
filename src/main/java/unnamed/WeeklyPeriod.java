/*
 * Parses one colon-separated period string of type, days of week and time range into the inherited
 * start time and duration, both in milliseconds. Only type W is accepted, and the days token goes
 * to the inherited parseDaysOfWeek. Any missing or malformed part throws IllegalArgumentException.
 */
package unnamed;

import java.util.StringTokenizer;

public final class WeeklyPeriod extends WeeklySchedule {

    public WeeklyPeriod() {}

    public WeeklyPeriod(String periodString) {
        StringTokenizer st = new StringTokenizer(periodString, ":");
        String type;
        if (st.hasMoreTokens()) {
            type = st.nextToken();

            //type
            if (type.equals("W")) {

                //days of week
                if (st.hasMoreTokens()) {
                    parseDaysOfWeek(st.nextToken());

                    //start and duration
                    if (st.hasMoreTokens()) {
                        // Only the first three tokens are read; anything after the time token is
                        // ignored.
                        String s = st.nextToken();
                        int start = 0;
                        int end = 0;
                        // The time token must be exactly nine characters: HHMM, a delimiter, then
                        // HHMM, as in 0830-1700.
                        if (s.length() != 9) {
                            throw new IllegalArgumentException("Invalid length for period string.");
                        }
                        try {

                            //start and end times
                            if (s.substring(4, 5).equals("-")) {
                                start = (Integer.parseInt(s.substring(0, 2))
                                        * MILLIS_PER_HOUR) +
                                        (Integer.parseInt(s.substring(2, 4)) * MILLIS_PER_MINUTE);
                                end = (Integer.parseInt(s.substring(5, 7))
                                        * MILLIS_PER_HOUR) +
                                        (Integer.parseInt(s.substring(7, 9)) * MILLIS_PER_MINUTE);
                                if (end > start) {
                                    this.timeStart = start;
                                    this.timeDuration = end - start;
                                } else {
                                    this.timeStart = start;
                                    this.timeDuration = MILLIS_PER_DAY - start + end;
                                }
                            } //start and duration times
                            else if (s.substring(4, 5).equals("+")) {
                                start = (Integer.parseInt(s.substring(0, 2)) *
                                        MILLIS_PER_HOUR) +
                                        (Integer.parseInt(s.substring(2, 4)) * MILLIS_PER_MINUTE);
                                end = (Integer.parseInt(s.substring(5, 7)) *
                                        MILLIS_PER_HOUR) +
                                        (Integer.parseInt(s.substring(7, 9)) * MILLIS_PER_MINUTE);
                                this.timeStart = start;
                                this.timeDuration = end;
                            } else {
                                throw new IllegalArgumentException("Invalid delimiter.");
                            }
                        } catch (NumberFormatException ex) {
                            throw new IllegalArgumentException("Invalid period format.");
                        }
                    } else {
                        throw new IllegalArgumentException("Missing time information.");
                    }
                } else {
                    throw new IllegalArgumentException("Missing days of week information.");
                }
            } else {
                throw new IllegalArgumentException("Unknown type.");
            }
        } else {
            throw new IllegalArgumentException("Missing type.");
        }
    }
}
