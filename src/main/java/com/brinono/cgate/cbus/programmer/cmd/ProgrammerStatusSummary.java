package com.brinono.cgate.cbus.programmer.cmd;

import unnamed.BaseSummary;

/**
 * Contains various information about a programmer instance.
 * 
 */
public class ProgrammerStatusSummary extends BaseSummary
{

    /** The state of the programmer. */
    public final String progState;

    /** The amount of tasks in the queue. */
    public final int queueCount;

    /** The total tasks this programmer contains. */
    public final int totalCount;

    /**
     * The remaining amount of seconds for this programmer to finish running its
     * current task.
     */
    public final Long remainingSeconds;

    /**
     * Constructor.
     */
    public ProgrammerStatusSummary(String progState, int queueCount,
            int totalCount, Long remainingSeconds)
    {
        // queueCount and totalCount are stored independently; nothing here checks that queueCount
        // is no larger than totalCount.
        this.progState = progState;
        this.queueCount = queueCount;
        this.totalCount = totalCount;
        // Boxed Long, so this may be null, unlike the int counts.
        this.remainingSeconds = remainingSeconds;
    }
}
