package com.brinono.cgate.cbus.programmer.instruction;

/**
 * Enum class that contains the possible state of a ProgrammerInstruction.
 */
public enum ProgrammerInstructionState
{
    /** The instruction is being created/initialised. */
    INIT,
    /** The instruction is running. */
    RUNNING,
    /** The instruction has been paused. */
    PAUSED,
    /** The instruction has been cancelled. */
    CANCELLED,
    /** The instruction has finished successfully. */
    FINISHED,
    /** The instruction ran into an error. */
    ERROR;
    
    /**
     * Returns a copy of the values of this enum type.
     * 
     * @return A copy of the values array.
     */
    public static ProgrammerInstructionState[] cloneValues()
    {
        // Callers get their own array, so writing into it never changes the constant order other
        // callers see.
        return (ProgrammerInstructionState[]) values().clone();
    }
    
    /**
     * Creates and returns a object from its name
     * @param name The name of the enum.
     * @return The corresponding object.
     */
    private static ProgrammerInstructionState fromName(String name)
    {
        // The name must match a constant exactly, case included; an unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        return valueOf(ProgrammerInstructionState.class, name);
    }
}
