/*
 * Tracks a small state record made of an armed flag, a phase of 0, 1 or 2, a current state, a
 * five-slot history of state values and a key/value pair. pushHistory records each new state, with
 * the newest value in the last slot. isTriggered and its combinations with isActive and isArmed
 * read that history together with state and armed. reset returns every field to zero, false or
 * null.
 */
package unnamed;

import java.util.Arrays;

public final class StatusTracker {

	private static int MODE_INIT = 0x00000000;
	private static int MODE_ONE  = 0x00000001;
	private static int MODE_TWO  = 0x00000002;

	private static int HISTORY_SIZE = 5;
	private int[] history;

	public boolean armed;
	public int phase;
	public int state;
	public String key;
	public String value;

	public StatusTracker() {
		history = new int[HISTORY_SIZE];
		reset();
	}

	public final void reset() {
		phase = MODE_INIT;
		armed = false;
		state = MODE_INIT;
		Arrays.fill(history, MODE_INIT);
		key = null;
		value = null;
	}

	// Clears every history entry except the most recent one
	public final void clearHistory() {
		for (int i = 0; i < (history.length - 1); i++) {
			history[i] = MODE_INIT;
		}
	}

	/**
	 * Shifts each entry one slot toward index 0, dropping the oldest. Starting from all zeros,
	 * pushing 1 and then 3 gives [0,0,0,1,3].
	 */
	public final void pushHistory(int nval) {
		state = nval;
		for (int i = 0; i < (history.length - 1); i++) {
			history[i] = history[i + 1];
		}
		history[history.length - 1] = nval;
	}

	/**
	 * Changes only state, not the history, so isActive becomes true while isTriggered is
	 * unaffected.
	 */
	public final void activate() {
		state = MODE_ONE;
	}

	public final boolean isActive() {
		return state != MODE_INIT;
	}

	/**
	 * True only when the newest entry is nonzero and some entry equals 3. Pushing 0 onto
	 * [0,0,0,1,3] gives [0,0,1,3,0], which is not triggered even though 3 is still held.
	 */
	public final boolean isTriggered() {
		if (history[history.length - 1] == MODE_INIT) {
			return false;
		}
		for (int i = 0; i < history.length; i++) {
			if (history[i] == 3) {
				return true;
			}
		}
		return false;
	}

	public final boolean isActiveUntriggered() {
		return (!(isTriggered()) && isActive()) ? true : false;
	}

	public final boolean isTriggeredUnarmed() {
		return (isTriggered() && !(isArmed())) ? true : false;
	}

	public final boolean isTriggeredArmed() {
		return (isTriggered() && isArmed()) ? true : false;
	}

	public final boolean isArmed() {
		return armed;
	}

	public final void arm() {
		armed = true;
	}

	public final void disarm() {
		armed = false;
	}

	public final void setEntry(String nkey, String nval) {
		key = nkey;
		value = nval;
	}

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

	private void resetPhase() {
		phase = MODE_INIT;
	}

	public final void enterPhaseOne() {
		phase = MODE_ONE;
	}

	public final void enterPhaseTwo() {
		phase = MODE_TWO;
	}

	public final boolean isPhaseZero() {
		return (phase == MODE_INIT) ? true : false;
	}

	private boolean isPhaseOne() {
		return (phase == MODE_ONE) ? true : false;
	}

	public final boolean isPhaseTwo() {
		return (phase == MODE_TWO) ? true : false;
	}

}
