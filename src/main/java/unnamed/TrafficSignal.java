/*
 * Four-colour state flag (red, yellow, green, black) stored as an index into COLOR_NAMES and shown
 * in debug output as Traffic Signal:<colour>. It starts red. reset returns it to red and setGreen
 * moves it to green, with no check of the current colour.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

public final class TrafficSignal
    implements DebugStringsProvider
{
    public final void reset()
    {
        state = TrafficSignal.STATE_RED;
    }

    public final void setGreen()
    {
        state = TrafficSignal.STATE_GREEN;
    }

    private void setYellow()
    {
        state = TrafficSignal.STATE_YELLOW;
    }

    private void setBlack()
    {
        state = TrafficSignal.STATE_BLACK;
    }

    public final boolean isRed()
    {
        return state == STATE_RED;
    }

    private boolean isYellow()
    {
        return state == STATE_YELLOW;
    }

    private boolean isGreen()
    {
        return state == STATE_GREEN;
    }

    public final boolean isBlack()
    {
        return state == STATE_BLACK;
    }

    private String getColorName()
    {
        return COLOR_NAMES[state];
    }

    @Override
    public final DebugStrings getDebugStrings()
    {
        DebugStrings mydbgstrs = new DebugStrings();
        // A fresh signal gives Traffic Signal:red.
        mydbgstrs.add("Traffic Signal:" + COLOR_NAMES[state]);
        return mydbgstrs;
    }

    public TrafficSignal()
    {
        state = STATE_RED;
    }

    /**
     * The codes double as indexes into COLOR_NAMES, so their order must match: 0 is red and 3 is
     * black.
     */
    private static int STATE_RED = 0;
    private static int STATE_YELLOW = 1;
    private static int STATE_GREEN = 2;
    private static int STATE_BLACK = 3;
		
    private static final String COLOR_NAMES[] = {
                                     "red", "yellow", "green", "black"
                                 };
    private int state;

}
