package com.brinono.cgate.cbus.dali.model.line.model;

import java.util.HashSet;
import java.util.Set;

import unnamed.Model;

/**
 * The device type codes an ECG reported that the model does not handle.
 */
public class DaliEcgUnmatchedDeviceType implements Model
{
    private Set<Integer> unmatchedDeviceTypes = new HashSet<>();

    public DaliEcgUnmatchedDeviceType()
    {
    }

    /**
     * Stores the given set as it is, without copying. Null replaces the default empty set, so
     * getUnmatchedDeviceTypes can then return null.
     */
    public DaliEcgUnmatchedDeviceType(final Set<Integer> unmatchedDeviceTypes)
    {
        this.unmatchedDeviceTypes = unmatchedDeviceTypes;
    }

    public Set<Integer> getUnmatchedDeviceTypes()
    {
        return unmatchedDeviceTypes;
    }

    public void setUnmatchedDeviceTypes(final Set<Integer> unmatchedDeviceTypes)
    {
        this.unmatchedDeviceTypes = unmatchedDeviceTypes;
    }

    @Override
    public String toString()
    {
        return "DaliEcgUnmatchedDeviceType{unmatchedDeviceTypes=" + unmatchedDeviceTypes + "}";
    }
}
