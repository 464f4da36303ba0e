/*
 * Holds fourteen configuration values for one object, twelve ints and two Booleans, with getters,
 * setters, a one-line text form and the ParamModel set and unset checks. Each int counts as unset
 * at -1 and each Boolean at null. A new instance, however, starts with the ints at 0, except
 * fadeInstantLvl at 4, and the Booleans at null. isSet needs every value to be present, and unset
 * writes the unset markers into all fourteen.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class ObjectProperties implements ParamModel {

    /**
     * Int fields without an initializer start at the Java default of 0, not at -1, so a fresh
     * instance already counts these as having values.
     */
    private int groupAddress;
    private int warnBeforeOffLevel;
    private int logicAssignmentBitmask16;
    private int applicationIndex;
    /**
     * The two Boolean fields start null, and that alone keeps isSet false on a fresh instance
     * until both are assigned.
     */
    private Boolean disableDaliToCbus;
    private Boolean minLogic;
    private int warnBeforeOffTime;
    private int colourZone;
    private int colourType;
    /**
     * The three fade fields start at 0, 0 and 4. After unset they hold -1, and these starting
     * values are not restored.
     */
    private int fadeInstantOff = 0;
    private int fadeInstantMax = 0;
    private int fadeInstantLvl = 4;
    private int secondaryGroupAddress;
    private int tertiaryGroupAddress;

    public int getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(int groupAddress) {
        this.groupAddress = groupAddress;
    }

    public int getWarnBeforeOffLevel() {
        return warnBeforeOffLevel;
    }

    public void setWarnBeforeOffLevel(int warnBeforeOffLevel) {
        this.warnBeforeOffLevel = warnBeforeOffLevel;
    }

    public int getLogicAssignmentBitmask16() {
        return logicAssignmentBitmask16;
    }

    public void setLogicAssignmentBitmask16(int logicAssignmentBitmask16) {
        this.logicAssignmentBitmask16 = logicAssignmentBitmask16;
    }

    public int getApplicationIndex() {
        return applicationIndex;
    }

    public void setApplicationIndex(int applicationIndex) {
        this.applicationIndex = applicationIndex;
    }

    public Boolean getDisableDaliToCbus() {
        return disableDaliToCbus;
    }

    public void setDisableDaliToCbus(Boolean disableDaliToCbus) {
        this.disableDaliToCbus = disableDaliToCbus;
    }

    public Boolean getMinLogic() {
        return minLogic;
    }

    public void setMinLogic(Boolean minLogic) {
        this.minLogic = minLogic;
    }

    public int getWarnBeforeOffTime() {
        return warnBeforeOffTime;
    }

    public void setWarnBeforeOffTime(int warnBeforeOffTime) {
        this.warnBeforeOffTime = warnBeforeOffTime;
    }

    public int getColourZone() {
        return colourZone;
    }

    public void setColourZone(int colourZone) {
        this.colourZone = colourZone;
    }

    public int getColourType() {
        return colourType;
    }

    public void setColourType(int colourType) {
        this.colourType = colourType;
    }

    public int getFadeInstantOff() {
        return fadeInstantOff;
    }

    public void setFadeInstantOff(int fadeInstantOff) {
        this.fadeInstantOff = fadeInstantOff;
    }

    public int getFadeInstantMax() {
        return fadeInstantMax;
    }

    public void setFadeInstantMax(int fadeInstantMax) {
        this.fadeInstantMax = fadeInstantMax;
    }

    public int getFadeInstantLvl() {
        return fadeInstantLvl;
    }

    public void setFadeInstantLvl(int fadeInstantLvl) {
        this.fadeInstantLvl = fadeInstantLvl;
    }

    public int getSecondaryGroupAddress() {
        return secondaryGroupAddress;
    }

    public void setSecondaryGroupAddress(int secondaryGroupAddress) {
        this.secondaryGroupAddress = secondaryGroupAddress;
    }

    public int getTertiaryGroupAddress() {
        return tertiaryGroupAddress;
    }

    public void setTertiaryGroupAddress(int tertiaryGroupAddress) {
        this.tertiaryGroupAddress = tertiaryGroupAddress;
    }

    /**
     * Builds text such as "{ groupAddress='0', ... tertiaryGroupAddress='0'}" with each value in
     * single quotes. Null Booleans print as null, and the three fade fields are not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{ ");
        sb.append("groupAddress='").append(getGroupAddress()).append("', ");
        sb.append("warnBeforeOffLevel='").append(getWarnBeforeOffLevel()).append("', ");
        sb.append("logicAssignmentBitmask16='").append(getLogicAssignmentBitmask16()).append("', ");
        sb.append("applicationIndex='").append(getApplicationIndex()).append("', ");
        sb.append("disableDaliToCbus='").append(getDisableDaliToCbus()).append("', ");
        sb.append("minLogic='").append(getMinLogic()).append("', ");
        sb.append("warnBeforeOffTime='").append(getWarnBeforeOffTime()).append("', ");
        sb.append("colourZone='").append(getColourZone()).append("', ");
        sb.append("colourType='").append(getColourType()).append("', ");
        sb.append("secondaryGroupAddress='").append(getSecondaryGroupAddress()).append("', ");
        sb.append("tertiaryGroupAddress='").append(getTertiaryGroupAddress()).append("'");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean isSet() {
        // Checks all fourteen values. For example, a new instance with setDisableDaliToCbus(false)
        // and setMinLogic(true) gives true even though no int setter was called, because the ints
        // are 0 rather than -1.
        if (getGroupAddress() == -1 || getWarnBeforeOffLevel() == -1 || getLogicAssignmentBitmask16() == -1 ||
                getApplicationIndex() == -1 || getDisableDaliToCbus() == null || getMinLogic() == null ||
                getWarnBeforeOffTime() == -1 || getColourZone() == -1 || getColourType() == -1 ||
                getFadeInstantOff() == -1 || getFadeInstantMax() == -1 || getFadeInstantLvl() == -1 ||
                getSecondaryGroupAddress() == -1 || getTertiaryGroupAddress() == -1)
            return false;
        return true;
    }

    @Override
    public final void unset() {
        // Uses -1 for each int and null for each Boolean, matching the markers that isSet tests,
        // so isSet is false straight after this call.
        setGroupAddress(-1);
        setWarnBeforeOffLevel(-1);
        setLogicAssignmentBitmask16(-1);
        setApplicationIndex(-1);
        setDisableDaliToCbus(null);
        setMinLogic(null);
        setWarnBeforeOffTime(-1);
        setColourZone(-1);
        setColourType(-1);
        setFadeInstantOff(-1);
        setFadeInstantMax(-1);
        setFadeInstantLvl(-1);
        setSecondaryGroupAddress(-1);
        setTertiaryGroupAddress(-1);
    }
}
