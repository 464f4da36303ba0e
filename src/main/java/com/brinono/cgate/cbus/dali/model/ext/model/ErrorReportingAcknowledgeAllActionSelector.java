/*
 * Holds one int selector that starts at -1 as its unset marker. The setter takes any int without
 * checking, isSet is false only for -1, and unset restores -1.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ErrorReportingAcknowledgeAllActionSelector implements ParamModel {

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
