package com.brinono.cgate.cbus.core;

import java.lang.reflect.Constructor;

/**
 * One unit type of the unit catalogue (or of the old unit specification file): which firmware
 * versions it covers, the class that models it and the catalogue data the calculators and the
 * catalogue commands read.
 */
public final class UnitDetails
{
    /** unit type as the unit reports it (e.g. "RELDN12") */
    public String unitType;
    /** lowest and highest firmware version covered */
    public String minVersion;
    public String maxVersion;
    /** class name as written in the catalogue, and the class and constructor loaded from it */
    public String className;
    public Class unitClass;
    /**
     * Nothing here keeps className, unitClass and constructor in step, and any of the three may be
     * null.
     */
    public Constructor constructor;
    /** name of the unit's parameter specification (unitspec) */
    public String unitSpecName;
    /** variant (catalogue number) of the unit and its description for the catalogue lookups */
    public String variant;
    public String variantInfo;
    /** the three numbers of an old specification entry */
    public int firstSpecValue;
    public int secondSpecValue;
    public int thirdSpecValue;
    /** counts from the catalogue */
    public int inputCount;
    public int outputCount;
    public int groupCount;
    /**
     * Reported firmware version, kept separate from the minVersion to maxVersion range. Like every
     * field here, it starts as null and is never checked.
     */
    public String firmwareVersion;
}
