package com.brinono.cgate.cbus.core;

import unnamed.AbstractCommand;
import unnamed.CommandRunner;

public abstract class CBusUnitAddressSeekerBaseCommand extends CommandRunner {
    protected int unitAddress;
    protected boolean found = false;
    private int seekState = 0;


    /**
     * The command object passed in is not forwarded; the superclass always receives null.
     */
    public CBusUnitAddressSeekerBaseCommand(AbstractCommand threadObject) {
        super(null);
    }

    public abstract CBusUnitAddressSeekerBaseCommand$SeekerResponse runTask();

    /**
     * Returns the unit address field under this name.
     */
    public final int getError() {
        return this.unitAddress;
    }

    public final boolean noop() {
        return this.found;
    }

    @Override
    public void run() {
        super.run();
    }
}
