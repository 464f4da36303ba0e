/*
 * Holds four int application slots, each -1 until assigned, and counts as set only when all four
 * differ from -1. unset returns every slot to -1.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class LightingApplications implements ParamModel {

    private int app1 = -1;
    private int app2 = -1;
    private int app3 = -1;
    private int app4 = -1;

    public int getApp1() {
        return app1;
    }

    public void setApp1(int app1) {
        this.app1 = app1;
    }

    public int getApp2() {
        return app2;
    }

    public void setApp2(int app2) {
        this.app2 = app2;
    }

    public int getApp3() {
        return app3;
    }

    public void setApp3(int app3) {
        this.app3 = app3;
    }

    public int getApp4() {
        return app4;
    }

    public void setApp4(int app4) {
        this.app4 = app4;
    }

    @Override
    public final boolean isSet() {
        // For example, app1 to app3 assigned with app4 still -1 gives false, so a partly filled
        // list never reports set.
        if (getApp1() == -1 || getApp2() == -1 || getApp3() == -1 || getApp4() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setApp1(-1);
        setApp2(-1);
        setApp3(-1);
        setApp4(-1);
    }
}
