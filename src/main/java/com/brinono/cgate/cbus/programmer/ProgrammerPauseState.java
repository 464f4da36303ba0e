package com.brinono.cgate.cbus.programmer;

/**
 * The possible pause states of a programmer.
 */
public enum ProgrammerPauseState
{
    /** Programmer pause requested. */
    REQUEST_PAUSE,
    /** Programmer is paused. */
    IS_PAUSED,
    /** Programmer resume requested. */
    REQUEST_RESUME,
    /** Programmer is resumed. */
    IS_RESUMED;
    
    /**
     * Returns a copy of the values of this enum type.
     * 
     * @return A copy of the values array.
     */
    public static ProgrammerPauseState[] cloneValues()
    {
        // values() gives a new array, and the clone adds another, so callers may reorder or
        // overwrite the result without affecting other callers.
        return (ProgrammerPauseState[]) values().clone();
    }

    /**
     * Creates and returns a object from its name
     * @param name The name of the enum.
     * @return The corresponding object.
     */
    private static ProgrammerPauseState fromName(String name)
    {
        // The name must match a constant exactly, case included; an unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        return valueOf(ProgrammerPauseState.class, name);
    }
}
