/*
 * Holds seven tri-state Boolean switches and reports whether all of them have been given a value.
 * Six switches form A and B pairs, and the seventh is factoryResetDisabled. Each starts as null
 * and the setters store whatever they receive. isSet needs every switch to be non-null, and unset
 * clears them all back to null.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class FrontPanelUiControl implements ParamModel {

    /**
     * A null switch means not yet assigned, while TRUE and FALSE are both values, so a switch set
     * to FALSE still counts toward isSet.
     */
    private Boolean localToggleDisabledA = null;
    private Boolean localToggleDisabledB = null;
    private Boolean commissioningDisabledA = null;
    private Boolean commissioningDisabledB = null;
    private Boolean cbusPriorityDisabledA = null;
    private Boolean cbusPriorityDisabledB = null;
    private Boolean factoryResetDisabled = null;

    /**
     * Returns the Boolean object itself, so callers that unbox it into a boolean before isSet is
     * true can get a NullPointerException.
     */
    public Boolean getLocalToggleDisabledA() {
        return localToggleDisabledA;
    }

    public void setLocalToggleDisabledA(Boolean localToggleDisabledA) {
        this.localToggleDisabledA = localToggleDisabledA;
    }

    public Boolean getLocalToggleDisabledB() {
        return localToggleDisabledB;
    }

    public void setLocalToggleDisabledB(Boolean localToggleDisabledB) {
        this.localToggleDisabledB = localToggleDisabledB;
    }

    public Boolean getCommissioningDisabledA() {
        return commissioningDisabledA;
    }

    public void setCommissioningDisabledA(Boolean commissioningDisabledA) {
        this.commissioningDisabledA = commissioningDisabledA;
    }

    public Boolean getCommissioningDisabledB() {
        return commissioningDisabledB;
    }

    public void setCommissioningDisabledB(Boolean commissioningDisabledB) {
        this.commissioningDisabledB = commissioningDisabledB;
    }

    public Boolean getCbusPriorityDisabledA() {
        return cbusPriorityDisabledA;
    }

    public void setCbusPriorityDisabledA(Boolean cbusPriorityDisabledA) {
        this.cbusPriorityDisabledA = cbusPriorityDisabledA;
    }

    public Boolean getCbusPriorityDisabledB() {
        return cbusPriorityDisabledB;
    }

    public void setCbusPriorityDisabledB(Boolean cbusPriorityDisabledB) {
        this.cbusPriorityDisabledB = cbusPriorityDisabledB;
    }

    public Boolean getFactoryResetDisabled() {
        return factoryResetDisabled;
    }

    public void setFactoryResetDisabled(Boolean factoryResetDisabled) {
        this.factoryResetDisabled = factoryResetDisabled;
    }

    @Override
    public final boolean isSet() {
        // Stops at the first null getter. For example, all six A and B switches set with
        // factoryResetDisabled still null gives false.
        if (getLocalToggleDisabledA() == null || getLocalToggleDisabledB() == null ||
                getCommissioningDisabledA() == null || getCommissioningDisabledB() == null ||
                getCbusPriorityDisabledA() == null || getCbusPriorityDisabledB() == null ||
                getFactoryResetDisabled() == null)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        // Clears all seven switches through their setters, so a fully set instance reports false
        // from isSet right afterwards.
        setLocalToggleDisabledA(null);
        setLocalToggleDisabledB(null);
        setCommissioningDisabledA(null);
        setCommissioningDisabledB(null);
        setCbusPriorityDisabledA(null);
        setCbusPriorityDisabledB(null);
        setFactoryResetDisabled(null);
    }
}
