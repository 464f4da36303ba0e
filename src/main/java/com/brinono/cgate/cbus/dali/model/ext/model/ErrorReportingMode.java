/*
 * Wraps one int mode that starts at -1. isSet compares against -1 only, so the unchecked value
 * passed to the setter decides whether the parameter counts as set.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ErrorReportingMode implements ParamModel {

    private int mode = -1;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean isSet() {
        if (getMode() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setMode(-1);
    }
}
