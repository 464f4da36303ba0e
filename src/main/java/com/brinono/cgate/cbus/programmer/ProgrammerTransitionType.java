package com.brinono.cgate.cbus.programmer;

/**
 * Enum containing the possible transition states from one ProgrammerState to
 * another.
 * 
 * @see ProgrammerState
 */
public enum ProgrammerTransitionType
{
    /** The transition type when the programmer is starting. */
    START,
    
    /** The transition type when the programmer is stopping. */
    STOP,
    
    /** The transition type when the programmer is resuming. */
    RESUME,
    
    /** The transition type when the programmer is pausing. */
    PAUSE,
    
    /** The transition type when the programmer has ran into an error. */
    ERROR
}
