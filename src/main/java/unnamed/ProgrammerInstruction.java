/*
 * A prioritised, timestamped unit of programmer work that drives a ProgrammerStep through a state
 * machine. The states go from INIT to RUNNING, then to PAUSED, FINISHED, CANCELLED or ERROR, and
 * restart brings a terminal instruction back to INIT. advance and restart are serialised on lock,
 * while state transitions are serialised on stateLock. Each transition checks the volatile state,
 * takes stateLock and checks again, so only one thread performs it. compareTo sorts by ascending
 * priority value and then by id.
 */
package unnamed;

import com.brinono.cgate.cbus.programmer.instruction.ProgrammerInstructionState;

import java.util.function.Predicate;

public final class ProgrammerInstruction implements Comparable {

    public int getId() {
        return id;
    }

    public Throwable getError() {
        return error;
    }

    private long getFinishedAtMillis() {
        return finishedAtMillis;
    }

    /**
     * Returns 0 when there is no step or the state is CANCELLED, FINISHED or ERROR. Otherwise it
     * returns the step's estimate with negatives clamped, so an estimate of -5 gives 0.
     */
    public long remainingMillis() {
        if (step == null) {
            return 0;
        }

        boolean done = matchesState((s) -> {
            if (s == ProgrammerInstructionState.CANCELLED || s == ProgrammerInstructionState.FINISHED || s == ProgrammerInstructionState.ERROR) {
                return true;
            }

            return false;
        });

        if (done) {
            return 0;
        }

        long remaining = step.estimateDuration();

        if (remaining < 0) {
            return 0;
        }

        return remaining;
    }

    /**
     * Gives the same ordering as compareTo, but typed.
     */
    private int compareWith(ProgrammerInstruction o) {

        boolean samePriority = priority == o.priority;

        if (samePriority && id == o.id) {
            return 0;
        }

        if (samePriority) {
            if (id < o.id) {
                return -1;
            }
            else {
                return 1;
            }
        }

        if (priority == o.priority) {
            return 0;
        }

        if (priority < o.priority) {
            return -1;
        }
        else {
            return 1;
        }
    }

    private static int counter = 0;

    /**
     * Performs one tick. In INIT it only moves to RUNNING, so the step first runs on the next
     * advance. In RUNNING it makes one runStep call and turns any exception into ERROR. Other
     * states are ignored. A missing step fails with a null error.
     */
    public void advance() {
        synchronized (lock) {
            if (step == null) {
                fail(null);
                return;
            }

            switch (getState()) {
                case INIT:
                    start();
                    break;

                case RUNNING:
                    try {
                        // The step may call finish() on this instruction from here; finish takes
                        // stateLock, a different monitor from lock.
                        step.runStep(this);
                    }
                    catch (Exception e) {
                        fail(e);
                    }
                    break;

                case PAUSED:
                case CANCELLED:
                case FINISHED:
                case ERROR:
                default:
                    break;
            }

        }

    }

    public ProgrammerInstructionState getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    public boolean matchesState(Predicate<ProgrammerInstructionState> pred) {
        return pred.test(getState());
    }

    /**
     * Moves to RUNNING only from INIT or PAUSED. From INIT it stamps startedAtMillis, and from
     * PAUSED it stamps resumedAtMillis.
     */
    public void start() {
        if (state == ProgrammerInstructionState.INIT || state == ProgrammerInstructionState.PAUSED) {
            // enter cs
            synchronized (stateLock) {

                if (state == ProgrammerInstructionState.INIT || state == ProgrammerInstructionState.PAUSED) {

                    if (state == ProgrammerInstructionState.INIT) {
                        startedAtMillis = System.currentTimeMillis();
                    } else {
                        resumedAtMillis = System.currentTimeMillis();
                    }

                    state = ProgrammerInstructionState.RUNNING;
                }
            }

        }
    }

    /**
     * Acts only from RUNNING, recording when the pause happened.
     */
    public void pause() {
        if (state == ProgrammerInstructionState.RUNNING) {
            // enter cs
            synchronized (stateLock) {

                if (state == ProgrammerInstructionState.RUNNING) {
                    state = ProgrammerInstructionState.PAUSED;
                    pausedAtMillis = System.currentTimeMillis();
                }
            }

        }
    }

    /**
     * Applies from every state except ERROR, including FINISHED and CANCELLED, and overwrites
     * finishedAtMillis on each such call.
     */
    public void finish() {
        if (state != ProgrammerInstructionState.ERROR) {
            // enter cs
            synchronized (stateLock) {

                if (state != ProgrammerInstructionState.ERROR) {

                    state = ProgrammerInstructionState.FINISHED;
                    finishedAtMillis = System.currentTimeMillis();

                }
            }

        }
    }

    /**
     * Acts only from INIT, RUNNING or PAUSED; terminal states are left as they are.
     */
    public void cancel() {
        if (state == ProgrammerInstructionState.RUNNING || state == ProgrammerInstructionState.PAUSED || state == ProgrammerInstructionState.INIT) {
            synchronized (stateLock) {
                if (state == ProgrammerInstructionState.RUNNING || state == ProgrammerInstructionState.PAUSED || state == ProgrammerInstructionState.INIT) {
                    state = ProgrammerInstructionState.CANCELLED;
                    finishedAtMillis = System.currentTimeMillis();
                }
            }

        }
    }

    /**
     * Acts from the same states as cancel. The stored error may be null, as it is when advance
     * finds no step.
     */
    public void fail(Exception e) {
        if (state == ProgrammerInstructionState.RUNNING || state == ProgrammerInstructionState.PAUSED || state == ProgrammerInstructionState.INIT) {
            synchronized (stateLock) {
                if (state == ProgrammerInstructionState.RUNNING || state == ProgrammerInstructionState.PAUSED || state == ProgrammerInstructionState.INIT) {
                    state = ProgrammerInstructionState.ERROR;
                    error = e;
                    finishedAtMillis = System.currentTimeMillis();
                }
            }

        }
    }

    /**
     * Only terminal states are reset. The step is reset before this instruction, and a running,
     * paused or fresh instruction is left untouched.
     */
    public void restart() {
        synchronized (lock) {

            if (step == null) {
                fail(null);
                return;
            }

            switch (getState()) {
                case ERROR:
                case FINISHED:
                case CANCELLED:
                    try {
                        step.reset();

                        this.reset();
                    }
                    catch (Exception e) {
                        fail(e);
                    }
                    break;

                case RUNNING:
                    break;
                case PAUSED:
                    break;
                case INIT:
                default:
                    break;
            }
        }
    }

    /**
     * Writes state without stateLock; its only caller, restart, holds lock. runCount counts the
     * restarts, and createdAtMillis restarts the clock.
     */
    private void reset() {
        this.createdAtMillis = System.currentTimeMillis();
        this.startedAtMillis = 0;
        this.pausedAtMillis = 0;
        this.resumedAtMillis = 0;
        this.finishedAtMillis = 0;

        this.state = ProgrammerInstructionState.INIT;
        this.error = null;
        this.runCount++;

    }

    /**
     * The first line is "id, state, error message or -, priority, ", followed by one timestamp per
     * line.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append(id).append(", ").append(getState()).append(", ").append((error != null ? error.getMessage() : "-")).append(", ").append(priority).append(", ");

        b.append("\ncreatedAtMillis:  ").append(createdAtMillis);

        b.append("\nstartedAtMillis:  ").append(startedAtMillis);

        b.append("\npausedAtMillis:   ").append(pausedAtMillis);

        b.append("\nresumedAtMillis:  ").append(resumedAtMillis);

        b.append("\nfinishedAtMillis: ").append(finishedAtMillis);

        return b.toString();

    }

    /**
     * These hold the int range limits, Integer.MIN_VALUE and Integer.MAX_VALUE.
     */
    private static int minPriority = -2147483648, maxPriority = 2147483647;

    public final int id;
    private int priority;
    public final ProgrammerStep step;
    /**
     * Serialises advance and restart so that a step is never run and reset at the same time.
     */
    public final Object lock = new Object();

    public long runCount = 0;

    public volatile long createdAtMillis = System.currentTimeMillis();
    public volatile long startedAtMillis = 0;

    public volatile long pausedAtMillis = 0;
    public volatile long resumedAtMillis = 0;

    public volatile long finishedAtMillis = 0;

    public final Object stateLock = new Object();
    /**
     * Volatile so that the unlocked pre-checks in the transition methods read the current value
     * before taking stateLock.
     */
    public volatile ProgrammerInstructionState state = ProgrammerInstructionState.INIT;

    public Throwable error = null;

    public ProgrammerInstruction(int id, int priority, ProgrammerStep step) {
        this.step = step;

        this.id = id;
        this.priority = priority;
    }

    private ProgrammerInstruction(int id, ProgrammerStep step) {
        this.step = step;

        this.id = id;
        this.priority = 0;
    }

    /**
     * A lower priority value sorts first: priority 1 with id 9 comes before priority 2 with id 3.
     * Equal priorities fall back to ascending id, so (0, 4) comes before (0, 7). The raw
     * Comparable cast throws ClassCastException for any other type.
     */
    @Override
    public int compareTo(Object other) {
        ProgrammerInstruction o = (ProgrammerInstruction) other;

        boolean samePriority = priority == o.priority;

        if (samePriority && id == o.id) {
            return 0;
        }

        if (samePriority) {
            if (id < o.id) {
                return -1;
            }
            else {
                return 1;
            }
        }

        if (priority == o.priority) {
            return 0;
        }

        if (priority < o.priority) {
            return -1;
        }
        else {
            return 1;
        }

    }
}
