package com.brinono.cgate.cbus.programmer;

import unnamed.BaseSummary;

/**
 * Contains various information about a programmer instance.
 * 
 */
public class ProgrammerSummary extends BaseSummary
{

    /** The name of the programmer. */
    public final String progName;

    /** The state of the programmer. */
    public final String progState;

    /** Name of the current task. */
    public final String taskName;

    /** The route of the current task. */
    public final String taskRoute;

    /**
     * The remaining amount of seconds for this programmer to finish running its
     * current task.
     */
    public final Long remainingSeconds;

    /** The amount of tasks in the queue. */
    public final int queueCount;

    /**
     * Constructor.
     */
    public ProgrammerSummary(String progName, String progState,
            String taskName, String taskRoute, Long remainingSeconds,
            int queueCount)
    {
        // All fields are final and set only here; the arguments are stored as given, without
        // checks or copies.
        this.progName = progName;
        this.progState = progState;
        this.taskName = taskName;
        this.taskRoute = taskRoute;
        // Boxed Long, so unlike queueCount this can hold null.
        this.remainingSeconds = remainingSeconds;
        this.queueCount = queueCount;
    }
}
