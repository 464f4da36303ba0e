/*
 * Holds a major and a minor number, each -1 until assigned, and counts as set only when both
 * differ from -1.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ConfigVersion implements ParamModel {

    private int major = -1;
    private int minor = -1;

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    @Override
    public final boolean isSet() {
        // Major 2 with minor still -1 gives false, and a deliberately assigned -1 also reads as
        // unset.
        if (getMajor() == -1 || getMinor() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setMajor(-1);
        setMinor(-1);
    }
}
