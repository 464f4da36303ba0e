/*
 * Holds one updating interval, with -1 as the unset marker. Zero or any other value, even
 * negative, makes isSet true, and unset writes -1 back.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

/**
 * 状态更新周期
 */
public class StatusUpdatingInterval implements ParamModel {

    private int interval = -1;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return getInterval() != -1;
    }

    @Override
    public final void unset() {
        setInterval(-1);
    }
}
