package com.brinono.cgate.cbus.deploy_queue;

import unnamed.BaseSummary;

/**
 * One task group (programmer) of the deployment queue, as "deploy_queue list" shows it.
 */
public class TaskGroupSummary extends BaseSummary
{
    /** The name of the programmer. */
    public final String progName;

    /** The state of the programmer. */
    public final String progState;

    /** Where the task group is in the queue: pending, running, completed or failed. */
    public final String queueState;

    /** The position among the pending task groups (0 = next), or -1 when not pending. */
    public final int position;

    /**
     * Values are stored as given; nothing checks that position is -1 when queueState is not
     * pending.
     */
    public TaskGroupSummary(String progName, String progState, String queueState, int position)
    {
        this.progName = progName;
        this.progState = progState;
        this.queueState = queueState;
        this.position = position;
    }
}
