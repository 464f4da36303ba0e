/*
 * Stores one group number with -1 as the unset marker. Group 0, or any other value, makes isSet
 * true.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class WboEnableGroup implements ParamModel {

    private int group = -1;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return getGroup() != -1;
    }

    @Override
    public final void unset() {
        setGroup(-1);
    }

}
