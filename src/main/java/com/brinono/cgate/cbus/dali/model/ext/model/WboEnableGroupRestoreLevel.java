/*
 * Stores one restore level with -1 as the unset marker. A level of 0, or any other value, makes
 * isSet true.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class WboEnableGroupRestoreLevel implements ParamModel {

    private int level = -1;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return getLevel() != -1;
    }

    @Override
    public final void unset() {
        setLevel(-1);
    }

}
