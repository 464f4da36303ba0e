/*
 * Repeats a CAL read built by sendPoll until the reply level stops being 1. poll runs two
 * single-thread schedulers. PollTask resends at a fixed rate and shuts its own scheduler down when
 * done or on error; PollStopTask shuts the other scheduler down after maxDuration. poll spins
 * until the poll scheduler ends, throwing on timeout, on interruption or when PollTask left text
 * in errorMessage.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * PollCommand sends a CAL poll command repeatedly until the reply level is no longer 1,
 * an error occurs or the maximum duration has passed.
 * 
 */
public final class PollCommand
        extends CALCommand {

    private long initialDelay;
    private long retryInterval;
    private long maxDuration;
    /**
     * Package-private so PollTask can append to it; poll clears it at the start and throws if it
     * is non-empty at the end.
     */
    String errorMessage;
    
    public PollCommand() {
        this.initialDelay = 0L;
        this.retryInterval = 500L;
        this.maxDuration = 10000L;
        this.errorMessage = "";
    }
    
    /**
     * The payload is cleared so text from an earlier command is not appended. sendPoll must run
     * before poll, which resends this command.
     */
    public final void sendPoll(final int sourceGroupAddress, final int registerAddress, final int NumberOfBytesToRead) {
        this.payload = "";
        this.sendCommand(sourceGroupAddress, 227, 130, registerAddress, NumberOfBytesToRead);
    }
    
    public final void poll() throws CBusCommandException {
        this.errorMessage = "";
        final ScheduledExecutorService stopTimer = Executors.newSingleThreadScheduledExecutor();
        // Timeout clock: with the defaults it fires after 10000 ms, by which time about 20 sends
        // at 500 ms spacing have started.
        stopTimer.schedule(new PollStopTask(this, stopTimer), this.maxDuration, TimeUnit.MILLISECONDS);
        final ScheduledExecutorService pollTimer = Executors.newSingleThreadScheduledExecutor();
        pollTimer.scheduleAtFixedRate(new PollTask(this, pollTimer), this.initialDelay, this.retryInterval, TimeUnit.MILLISECONDS);
        try {
            // awaitTermination with zero wait only checks state. The loop spins until PollTask
            // shuts pollTimer down, and treats a terminated stopTimer as the timeout.
            while (!pollTimer.awaitTermination(0L, TimeUnit.MILLISECONDS)) {
                if (stopTimer.isTerminated()) {
                    pollTimer.shutdown();
                    SysEvent.log(SysEvent.WARNING, "Timeout. Reached the maximum duration allowed for Polling operations.");
                    throw new CBusCommandException("Timeout. Reached the maximum duration allowed for Polling operations.");
                }
            }
        } catch (InterruptedException e) {
            pollTimer.shutdown();
            SysEvent.log(SysEvent.WARNING, e.getMessage());
            throw new CBusCommandException("The polling operation is interrupted.");
        }
        // Reached once pollTimer has ended without a timeout; an empty message means the level
        // moved off 1.
        if (this.errorMessage != null && this.errorMessage.length() > 0) {
            throw new CBusCommandException(this.errorMessage);
        }
    }

    private long getRetryInterval() {
        return retryInterval;
    }

    // The given interval is ignored; the interval is always set to 500 ms.
    public final void setRetryInterval(final long interval) throws CBusCommandException {
        if (500L <= 0L) {
            throw new CBusCommandException(new StringBuilder().append("Invalid POLL command retry interval value: ").append(500L).toString());
        }
        this.retryInterval = 500L;
    }

    private long getMaxDuration() {
        return maxDuration;
    }

    /**
     * Must be positive; together with the retry interval it bounds how many sends are made.
     */
    public final void setMaxDuration(final long duration) throws CBusCommandException {
        if (duration <= 0L) {
            throw new CBusCommandException(new StringBuilder().append("Invalid POLL command maximum duration value: ").append(duration).toString());
        }
        this.maxDuration = duration;
    }

    private long getInitialDelay() {
        return this.initialDelay;
    }

    /**
     * Zero sends the first poll straight away; negative values are rejected.
     */
    public final void setInitialDelay(final long delay) throws CBusCommandException {
        if (delay < 0L) {
            throw new CBusCommandException(new StringBuilder().append("Invalid POLL command initial delay value: ").append(delay).toString());
        }
        this.initialDelay = delay;
    }
}
