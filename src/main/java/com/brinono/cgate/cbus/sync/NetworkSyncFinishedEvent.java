package com.brinono.cgate.cbus.sync;

import java.util.EventObject;

/**
 * Event raised when a network sync has finished; its source is the NetworkSync.
 */
public class NetworkSyncFinishedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * EventObject throws IllegalArgumentException for a null source, so one is required.
     */
    public NetworkSyncFinishedEvent(Object source) {
        super(source);
    }
}
