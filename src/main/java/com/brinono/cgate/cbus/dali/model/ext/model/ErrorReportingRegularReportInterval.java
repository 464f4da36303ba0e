/*
 * Stores one int interval that reads as unset while it equals -1, its starting value. unset puts
 * -1 back, and a value of 0 still counts as set.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ErrorReportingRegularReportInterval implements ParamModel {

    private int interval = -1;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public final boolean isSet() {
        if (getInterval() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setInterval(-1);
    }
}
