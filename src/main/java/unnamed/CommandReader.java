/*
 * Polls a Programmer every 50 ms on a thread of its own. While the programmer is RUNNING or
 * PAUSED, it drains the shared output buffer that the command session writes into and logs the
 * contents as one string. The loop ends once the state is STOPPED or ERROR. An exception escaping
 * the loop moves the programmer to ERROR. Programmer.startProgram creates this reader after the
 * buffer and session exist, and cleanup joins its thread before nulling them.
 */
package unnamed;

import com.brinono.cgate.cbus.programmer.ProgrammerState;

import java.io.UnsupportedEncodingException;

final class CommandReader implements Runnable {
    //fields
    private Programmer programmer = null;

    //ctor
    CommandReader(Programmer self) {
        programmer = self;
    }


    @Override
    public final void run() {
        programmer.log("enter run");
        try {
            while (!programmer.checkState(s -> {
                if (s == ProgrammerState.STOPPED || s == ProgrammerState.ERROR) return true;
                else return false;
            })) {
                // check output buffer. read and output
                if (programmer.checkState(s -> {
                    if (s == ProgrammerState.RUNNING || s == ProgrammerState.PAUSED) return true;
                    else return false;
                })) {
                    flushOutput();
                }
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException iex) {
                    programmer.log("onRunCmd tick interrupted");
                }
            }
        } catch (Exception ex) {
            programmer.log("capture run exception");
            programmer.transitionToError(ex);
        }
        programmer.log("exit run");
    }

    private void flushOutput() {
        // Both fields are null before start and after cleanup or reset, so nothing is flushed
        // then.
        if (programmer.cmdSocket == null || programmer.outputBuffer == null)
            return;
        String outputString;
        if (programmer.outputBuffer.size() > 0) {
            try {
                // The bytes are decoded with the programmer's shared charset, UTF-8.
                outputString = programmer.outputBuffer.toString(Programmer.charset.name());
                programmer.log(outputString);
            } catch (UnsupportedEncodingException uee) {
                programmer.log(uee.getMessage());
            } finally {
                // Resetting in finally empties the buffer even when decoding fails, so the same
                // bytes are not logged again on the next poll.
                programmer.outputBuffer.reset();
            }
        }

    }

}
