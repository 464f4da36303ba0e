/*
 * Wraps one int time value whose unset state is -1. isSet is true for any other value, including
 * 0, and unset restores -1.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class LampRunningTime implements ParamModel {

    private int time = -1;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public final boolean isSet() {
        if (getTime() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setTime(-1);
    }
}
