package com.brinono.cgate.cbus.programmer;

/**
 * Holds the possible states of a programmer
 */
public enum ProgrammerState
{
    /** Programmer is being initialised. */
    INIT,
    /** Programmer is running. */
    RUNNING,
    /** Programmer is paused */
    PAUSED,
    /** Programmer is stopped. */
    STOPPED,
    /** Programmer ran into an error. */
    ERROR;
    
    /**
     * Returns a copy of the values of this enum type.
     * 
     * @return A copy of the values array.
     */
    public static ProgrammerState[] cloneValues()
    {
        // Callers get their own array, so writing into it never changes the constant order other
        // callers see.
        return (ProgrammerState[]) values().clone();
    }
    
    /**
     * Creates and returns a object from its name
     * @param name The name of the enum.
     * @return The corresponding object.
     */
    private static ProgrammerState fromName(String name)
    {
        // The name must match a constant exactly, case included; an unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        return valueOf(ProgrammerState.class, name);
    }
}
