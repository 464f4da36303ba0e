/*
 * Wraps one int group number that is -1 when unset. Because only -1 is tested, isSet and unset
 * treat 0, and negative numbers other than -1, as real values.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ErrorReportingTriggerGroup implements ParamModel {

    private int group = -1;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    @Override
    public final boolean isSet() {
        if (getGroup() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setGroup(-1);
    }
}
