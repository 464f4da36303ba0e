/*
 * Base for a command that seeks a unit address. Subclasses store the address in unitAddress, set
 * found when the search ends, and implement runTask to judge the replies gathered so far.
 * getResponse, getAddress and isComplete read that state and nothing else. The constructor passes
 * null to CommandRunner whatever argument it is given.
 */
package com.brinono.cgate.cbus.core;

import unnamed.AbstractCommand;
import unnamed.CommandRunner;

public abstract class CBusUnitAddressSeekerBaseCommand extends CommandRunner {
    protected int unitAddress;
    protected boolean found = false;
    private int seekState = 0;


    public CBusUnitAddressSeekerBaseCommand(AbstractCommand threadObject) {
        super(null);
    }

    public enum SeekerResponse
    {
      NONE, OLD, SINGLE, DUPLICATES;

      public static SeekerResponse[] copyValues()
      {
        return (SeekerResponse[])values().clone();
      }

      private static SeekerResponse fromName(String paramString) {
        return Enum.valueOf(SeekerResponse.class, paramString);
      }
    }

    /**
     * getResponse caches nothing and calls this on every use, so it must give the current
     * judgement each time and should not change state.
     */
    public abstract SeekerResponse runTask();

    /**
     * The outcome judged from the replies gathered so far (see runTask).
     */
    public final SeekerResponse getResponse() {
        return runTask();
    }

    /**
     * Returns the unit address sought.
     */
    public final int getAddress() {
        return this.unitAddress;
    }

    public final boolean isComplete() {
        return this.found;
    }

    @Override
    public void run() {
        super.run();
    }
}
