package com.brinono.cgate.cbus.sync;

import java.util.EventObject;

/**
 * Event raised when a sync worker thread has finished; its source is the thread.
 */
public class ThreadFinishedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * A null source makes EventObject throw IllegalArgumentException.
     */
    public ThreadFinishedEvent(Object source) {
        super(source);
    }
}
