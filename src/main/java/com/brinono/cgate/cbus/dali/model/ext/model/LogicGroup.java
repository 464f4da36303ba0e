/*
 * Combines a group address and an application index, both -1 until assigned, with a Boolean
 * restore flag that starts null. The group counts as set only when all three have values.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class LogicGroup implements ParamModel {

    private int groupAddress = -1;
    private int applicationIndex = -1;
    private Boolean restoreToPreviousLevel = null;

    public int getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(int groupAddress) {
        this.groupAddress = groupAddress;
    }

    public int getApplicationIndex() {
        return applicationIndex;
    }

    public void setApplicationIndex(int applicationIndex) {
        this.applicationIndex = applicationIndex;
    }

    public Boolean getRestoreToPreviousLevel() {
        return restoreToPreviousLevel;
    }

    public void setRestoreToPreviousLevel(Boolean restoreToPreviousLevel) {
        this.restoreToPreviousLevel = restoreToPreviousLevel;
    }

    @Override
    public final boolean isSet() {
        // A restore flag of FALSE counts as a value, so group address 5, index 0 and FALSE give
        // true. A null flag gives false whatever the numbers are.
        if (getGroupAddress() == -1 || getApplicationIndex() == -1 || getRestoreToPreviousLevel() == null)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        setGroupAddress(-1);
        setApplicationIndex(-1);
        setRestoreToPreviousLevel(null);
    }
}
