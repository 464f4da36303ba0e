/*
 * Holds eighteen tri-state fault flags and reports, through the ParamModel methods, whether the
 * whole mask has been filled in. Each flag is a Boolean that stays null until it is assigned.
 * Callers assign flags one by one through the setters, check isSet before treating the mask as
 * complete, and call unset to return every flag to null. The getters and setters do no checking,
 * so flags can be filled in any order, and passing null clears a single flag again.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import unnamed.ParamModel;

public class BrokenDeviceDefinitionMask implements ParamModel {

    /**
     * Each flag has three states: null means not yet known, while TRUE and FALSE are both real
     * values, so a FALSE flag counts as set.
     */
    private Boolean controlGearFailure = null;
    private Boolean lampFailure = null;
    private Boolean circuitFailure = null;
    private Boolean batteryDurationFailure = null;
    private Boolean batteryFailure = null;
    private Boolean emergencyLampFailure = null;
    private Boolean functionTestMaxDelayExceeded = null;
    private Boolean durationTestMaxDelayExceeded = null;
    private Boolean functionTestFailed = null;
    private Boolean durationTestFailed = null;
    private Boolean openCircuit = null;
    private Boolean shortCircuit = null;
    private Boolean loadDecrease = null;
    private Boolean loadIncrease = null;
    private Boolean currentProtectorActive = null;
    private Boolean thermalShutdown = null;
    private Boolean thermalOverloadWithLightLevelReduction = null;
    private Boolean referenceMeasurementFailed = null;

    /**
     * Returns the Boolean object itself, so callers must check for null before unboxing it into a
     * boolean, because unboxing an unset flag throws NullPointerException.
     */
    public Boolean getControlGearFailure() {
        return controlGearFailure;
    }

    /**
     * Accepts null as well as a value. Passing null clears only this flag, which makes isSet false
     * again until the flag is reassigned. The other setters behave the same way for their own
     * flags.
     */
    public void setControlGearFailure(Boolean controlGearFailure) {
        this.controlGearFailure = controlGearFailure;
    }

    public Boolean getLampFailure() {
        return lampFailure;
    }

    public void setLampFailure(Boolean lampFailure) {
        this.lampFailure = lampFailure;
    }

    public Boolean getCircuitFailure() {
        return circuitFailure;
    }

    public void setCircuitFailure(Boolean circuitFailure) {
        this.circuitFailure = circuitFailure;
    }

    public Boolean getBatteryDurationFailure() {
        return batteryDurationFailure;
    }

    public void setBatteryDurationFailure(Boolean batteryDurationFailure) {
        this.batteryDurationFailure = batteryDurationFailure;
    }

    public Boolean getBatteryFailure() {
        return batteryFailure;
    }

    public void setBatteryFailure(Boolean batteryFailure) {
        this.batteryFailure = batteryFailure;
    }

    public Boolean getEmergencyLampFailure() {
        return emergencyLampFailure;
    }

    public void setEmergencyLampFailure(Boolean emergencyLampFailure) {
        this.emergencyLampFailure = emergencyLampFailure;
    }

    public Boolean getFunctionTestMaxDelayExceeded() {
        return functionTestMaxDelayExceeded;
    }

    public void setFunctionTestMaxDelayExceeded(Boolean functionTestMaxDelayExceeded) {
        this.functionTestMaxDelayExceeded = functionTestMaxDelayExceeded;
    }

    public Boolean getDurationTestMaxDelayExceeded() {
        return durationTestMaxDelayExceeded;
    }

    public void setDurationTestMaxDelayExceeded(Boolean durationTestMaxDelayExceeded) {
        this.durationTestMaxDelayExceeded = durationTestMaxDelayExceeded;
    }

    public Boolean getFunctionTestFailed() {
        return functionTestFailed;
    }

    public void setFunctionTestFailed(Boolean functionTestFailed) {
        this.functionTestFailed = functionTestFailed;
    }

    public Boolean getDurationTestFailed() {
        return durationTestFailed;
    }

    public void setDurationTestFailed(Boolean durationTestFailed) {
        this.durationTestFailed = durationTestFailed;
    }

    public Boolean getOpenCircuit() {
        return openCircuit;
    }

    public void setOpenCircuit(Boolean openCircuit) {
        this.openCircuit = openCircuit;
    }

    public Boolean getShortCircuit() {
        return shortCircuit;
    }

    public void setShortCircuit(Boolean shortCircuit) {
        this.shortCircuit = shortCircuit;
    }

    public Boolean getLoadDecrease() {
        return loadDecrease;
    }

    public void setLoadDecrease(Boolean loadDecrease) {
        this.loadDecrease = loadDecrease;
    }

    public Boolean getLoadIncrease() {
        return loadIncrease;
    }

    public void setLoadIncrease(Boolean loadIncrease) {
        this.loadIncrease = loadIncrease;
    }

    public Boolean getCurrentProtectorActive() {
        return currentProtectorActive;
    }

    public void setCurrentProtectorActive(Boolean currentProtectorActive) {
        this.currentProtectorActive = currentProtectorActive;
    }

    public Boolean getThermalShutdown() {
        return thermalShutdown;
    }

    public void setThermalShutdown(Boolean thermalShutdown) {
        this.thermalShutdown = thermalShutdown;
    }

    public Boolean getThermalOverloadWithLightLevelReduction() {
        return thermalOverloadWithLightLevelReduction;
    }

    public void setThermalOverloadWithLightLevelReduction(Boolean thermalOverloadWithLightLevelReduction) {
        this.thermalOverloadWithLightLevelReduction = thermalOverloadWithLightLevelReduction;
    }

    public Boolean getReferenceMeasurementFailed() {
        return referenceMeasurementFailed;
    }

    public void setReferenceMeasurementFailed(Boolean referenceMeasurementFailed) {
        this.referenceMeasurementFailed = referenceMeasurementFailed;
    }

    /**
     * Final, so subclasses cannot change the completeness rule, although it reads the flags
     * through the overridable getters rather than the fields.
     */
    @Override
    public final boolean isSet() {
        // Stops at the first null flag, so the mask counts as set only when all eighteen flags are
        // non-null. For example, seventeen flags set to FALSE with thermalShutdown left null gives
        // false, while all eighteen set to FALSE gives true even though no fault is flagged.
        if (getControlGearFailure() == null || getLampFailure() == null || getCircuitFailure() == null ||
                getBatteryDurationFailure() == null || getBatteryFailure() == null || getEmergencyLampFailure() == null ||
                getFunctionTestMaxDelayExceeded() == null || getDurationTestMaxDelayExceeded() == null ||
                getFunctionTestFailed() == null || getDurationTestFailed() == null || getOpenCircuit() == null ||
                getShortCircuit() == null || getLoadDecrease() == null || getLoadIncrease() == null ||
                getCurrentProtectorActive() == null || getThermalShutdown() == null ||
                getThermalOverloadWithLightLevelReduction() == null || getReferenceMeasurementFailed() == null)
            return false;
        return true;
    }

    /**
     * Resets all eighteen flags to null through the setters, so afterwards isSet is false until
     * every flag is assigned again. Like isSet, this method is final.
     */
    @Override
    public final void unset() {
        setControlGearFailure(null);
        setLampFailure(null);
        setCircuitFailure(null);
        setBatteryDurationFailure(null);
        setBatteryFailure(null);
        setEmergencyLampFailure(null);
        setFunctionTestMaxDelayExceeded(null);
        setDurationTestMaxDelayExceeded(null);
        setFunctionTestFailed(null);
        setDurationTestFailed(null);
        setOpenCircuit(null);
        setShortCircuit(null);
        setLoadDecrease(null);
        setLoadIncrease(null);
        setCurrentProtectorActive(null);
        setThermalShutdown(null);
        setThermalOverloadWithLightLevelReduction(null);
        setReferenceMeasurementFailed(null);
    }
}
