/*
 * Lists the actions a clock fix can take; the ClockFixData constructor that takes a project starts
 * at UNKNOWN.
 */
package com.brinono.cgate.cbus.core.fix;

public enum ClockFixData$ClockAction
{
    UNKNOWN,
    ENABLE_FIRST_CLOCK,
    ENABLE_CLOCK,
    DISABLE_CLOCK,
    DISABLE_LAST_CLOCK,
    DO_NOTHING;

    private static ClockFixData$ClockAction[] copyValues()
    {
        return values().clone();
    }

    private static ClockFixData$ClockAction findByName(final String name)
    {
        return valueOf(ClockFixData$ClockAction.class, name);
    }

}
