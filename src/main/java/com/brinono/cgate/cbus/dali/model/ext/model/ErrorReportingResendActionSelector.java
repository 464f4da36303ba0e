/*
 * Holds one int selector that is -1 until assigned. isSet is true for every other value, and after
 * unset a cleared selector looks the same as one that was never set.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ErrorReportingResendActionSelector implements ParamModel {

    private int selector = -1;

    public int getSelector() {
        return selector;
    }

    public void setSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean isSet() {
        if (getSelector() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setSelector(-1);
    }
}
