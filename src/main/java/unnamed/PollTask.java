/*
 * One polling round run by PollCommand's poll scheduler: it resends the command, then decides from
 * the reply whether polling stops.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

final class PollTask extends TimerTask {
    private PollCommand poll;
    private ScheduledExecutorService executor;

    PollTask(final PollCommand poll, final ScheduledExecutorService executor) {
        this.poll = poll;
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            // reset clears the last reply level and the acknowledgement, so each round is judged
            // on its own reply.
            this.poll.reset();
            this.poll.send();
        } catch (CBusCommandException e) {
            SysEvent.log(SysEvent.WARNING, e.getMessage());
            this.poll.errorMessage += "Fail to send POLL command.";
        }	
        // Failures are checked in order: negative acknowledgement, then, when no response came, an
        // unexpected confirmation, a timeout or an unknown reply. A send failure can add a second
        // message.
        if (this.poll.isAcknowledged()) {
        	this.poll.errorMessage += "Got a negative ack from CAL POLL command.";
        } else if (!this.poll.hasResponse()) {
            if (this.poll.hasConfirmation()) {
            	this.poll.errorMessage += "Got a confirmation, unexpectedly, from CAL POLL command.";
            } else if (this.poll.hasTimedOut()) {
            	this.poll.errorMessage += "Timeout. Was executing CAL POLL command.";
            } else {
            	this.poll.errorMessage += "Unknown response from CAL POLL command.";
            }
        }
        // Any error ends polling. Shutting down the executor stops the fixed-rate schedule and
        // lets poll's loop exit and throw.
        if (this.poll.errorMessage != null && !"".equals(this.poll.errorMessage)) {
        	SysEvent.log(SysEvent.WARNING, this.poll.errorMessage);
            this.cancel();
            this.executor.shutdown();
            return;
        } 
        else {
            // A level of 1 keeps polling; any other value, such as "00", ends polling without
            // error.
            if (BaseCommand.parseHex(this.poll.getResponseLevel()) != 1) {
                this.cancel();
                this.executor.shutdown();
            }
        }
    }
}
