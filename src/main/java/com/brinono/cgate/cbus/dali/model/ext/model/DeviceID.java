/*
 * Wraps one int identifier that is -1 until assigned. isSet is true for any other value, including
 * 0 or other negatives, and unset restores -1.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class DeviceID implements ParamModel {

    private int deviceId = -1;

    public int getId() {
        return deviceId;
    }

    public void setId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final boolean isSet() {
        if (getId() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setId(-1);
    }
}
