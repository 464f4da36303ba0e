/*
 * Holds one of four signal states as an int and reports it as a colour name for debugging. The
 * static block numbers the states 0 to 3 in the same order as COLOURS, so a state value is also
 * the index of its colour name. New signals start red.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * A signal with four states: red, yellow, green and black.
 */
public final class TrafficSignal implements Debuggable {

    /**
     * These are not final because the static block assigns them; that block runs once at class
     * initialisation, before any instance field initialiser reads them.
     */
    private static int STATE_RED, STATE_YELLOW, STATE_GREEN, STATE_BLACK;
    private static final String[] COLOURS = {"red", "yellow", "green", "black"};

    static {
        int i = 0;
        STATE_RED = i++;
        STATE_YELLOW = i++;
        STATE_GREEN = i++;
        STATE_BLACK = i; //last state
    }

    int state = STATE_RED;

    public final void setRed() {
        this.state = STATE_RED;
    }

    public final void setGreen() {
        this.state = STATE_GREEN;
    }

    private void setYellow() {
        this.state = STATE_YELLOW;
    }

    private void setBlack() {
        this.state = STATE_BLACK;
    }

    public final boolean isRed() {
        return state == STATE_RED;
    }

    private boolean isYellow() {
        return state == STATE_YELLOW;
    }

    private boolean isGreen() {
        return state == STATE_GREEN;
    }

    public final boolean isBlack() {
        return state == STATE_BLACK;
    }

    private String getColour() {
        return COLOURS[state];
    }

    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings ds = new DebugStrings();
        // COLOURS is indexed directly, so state must stay within 0 to 3; the field is
        // package-visible, and any other value written to it makes this throw
        // ArrayIndexOutOfBoundsException.
        ds.add("Traffic Signal:" + COLOURS[state]);
        return ds;
    }
}
