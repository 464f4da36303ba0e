/*
 * Wraps a single int value in which -1 stands for unset. isSet reports whether anything other than
 * -1 is held, and unset writes -1 back.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ByteElement implements ParamModel {

    private int value = -1;

    public int getEl() {
        return value;
    }

    public void setEl(int value) {
        this.value = value;
    }

    @Override
    public final boolean isSet() {
        if (getEl() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setEl(-1);
    }
}
