/*
 * Wraps one int level with -1 as its unset marker. isSet is true for any other value, including 0,
 * and unset writes -1 back.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class LogicGroupRestoreLevel implements ParamModel {

    private int level = -1;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public final boolean isSet() {
        if (getLevel() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setLevel(-1);
    }
}
