/*
 * Tracks one of three states, idle, pending or done, as an int that the static block numbers 0 to
 * 2. New machines start idle.
 */
package unnamed;

public final class StateMachine {

    private static int STATE_IDLE, STATE_PENDING, STATE_DONE;

    static {
        int i = 0;
        STATE_IDLE = i++;
        STATE_PENDING = i++;
        STATE_DONE = i;
    }

    /**
     * This field is package-visible, so classes in this package can read or set it without going
     * through the methods.
     */
    int state = STATE_IDLE;

    private void resetState() {
        this.state = STATE_IDLE;
    }

    private void clearState() {
        this.state = STATE_IDLE;
    }

    public final void setPending() {
        this.state = STATE_PENDING;
    }

    public final void setDone() {
        this.state = STATE_DONE;
    }

    public final boolean isIdle() {
        return state == STATE_IDLE;
    }

    private boolean isPending() {
        return state == STATE_PENDING;
    }

    public final boolean isDone() {
        return state == STATE_DONE;
    }
}
