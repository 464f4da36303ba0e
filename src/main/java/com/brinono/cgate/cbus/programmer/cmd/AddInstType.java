package com.brinono.cgate.cbus.programmer.cmd;

/**
 * Contains the possible types of instruction that can be added to the queue.
 */
public enum AddInstType
{
    /**
     * Reordering these constants changes their ordinal() values; renaming one changes what valueOf
     * accepts.
     */
    PP_COPY,
    PP_SAVE,
    PP_SET,
    PP_END,
    PP_UNLOCK,
    DALI_READ,
    DALI_PROGRAM,
    DALI
}
