/*
 * One-shot task that shuts down the executor it runs on; PollCommand.poll reads that executor's
 * termination as its timeout.
 */
package unnamed;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

final class PollStopTask extends TimerTask {
    private PollCommand poll;
    private ScheduledExecutorService executor;

    PollStopTask(final PollCommand poll, final ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        this.executor.shutdown();
    }
}
