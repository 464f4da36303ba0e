/*
 * Holds five tri-state Boolean options, made of two A/B pairs plus errorReportingEnable. Each
 * option is null until assigned, and the options count as set only when all five have a value.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class EnableGroupLevelStoreOptions implements ParamModel {

    /**
     * A null option means not yet assigned, while FALSE is a value and counts toward isSet just as
     * TRUE does.
     */
    private Boolean wboEnableA = null;
    private Boolean wboEnableB = null;
    private Boolean errorReportingEnable = null;
    private Boolean colourModeA = null;
    private Boolean colourModeB = null;

    public Boolean getWboEnableA() {
        return wboEnableA;
    }

    public void setWboEnableA(Boolean wboEnableA) {
        this.wboEnableA = wboEnableA;
    }

    public Boolean getWboEnableB() {
        return wboEnableB;
    }

    public void setWboEnableB(Boolean wboEnableB) {
        this.wboEnableB = wboEnableB;
    }

    public Boolean getErrorReportingEnable() {
        return errorReportingEnable;
    }

    public void setErrorReportingEnable(Boolean errorReportingEnable) {
        this.errorReportingEnable = errorReportingEnable;
    }

    public Boolean getColourModeA() {
        return colourModeA;
    }

    public void setColourModeA(Boolean colourModeA) {
        this.colourModeA = colourModeA;
    }

    public Boolean getColourModeB() {
        return colourModeB;
    }

    public void setColourModeB(Boolean colourModeB) {
        this.colourModeB = colourModeB;
    }

    @Override
    public final boolean isSet() {
        // For example, both A/B pairs set with errorReportingEnable still null gives false.
        if (getWboEnableA() == null || getWboEnableB() == null || getErrorReportingEnable() == null ||
                getColourModeA() == null || getColourModeB() == null)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        // Clears all five options to null through the setters, so isSet is false until each one is
        // assigned again.
        setWboEnableA(null);
        setWboEnableB(null);
        setErrorReportingEnable(null);
        setColourModeA(null);
        setColourModeB(null);
    }
}
