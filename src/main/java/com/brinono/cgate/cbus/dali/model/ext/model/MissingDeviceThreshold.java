/*
 * Wraps one int threshold that is -1 until assigned. isSet is false only for -1, so a threshold of
 * 0 counts as set, and unset returns the field to -1.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class MissingDeviceThreshold implements ParamModel {

    private int threshold = -1;

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean isSet() {
        if (getThreshold() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setThreshold(-1);
    }
}
