package com.brinono.cgate.cbus.label;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.LazyCommand;

/**
 * Groups the DLT / eDLT labelling unit commands under LABEL (the dispatcher's "label" word): clearing
 * a unit's labels, reading and setting its key function indicators, and the eDLT write. Every leaf
 * asks access level 4, so the group does too. Each sub-command class is loaded on its first use.
 */
public class LabelPrimaryCommand extends CommandGroup {

    /**
     * The class names given to LazyCommand are resolved only on first use. A misspelt name
     * therefore fails at that point, not when this group is built.
     */
    public LabelPrimaryCommand() {
        accessControl = new AccessLevel(4);
        commandWord = "LABEL";
        // label clear_dlt <application> <unit-id> [<key-number>]
        registerCommand("clear_dlt", new LazyCommand("unnamed.ClearDltLabelCommand"));
        // label get_kfi <application> <unit-id>
        registerCommand("get_kfi", new LazyCommand("unnamed.KfiCommand"));
        // label set_kfi <application> <unit-id> <kfi-1> ... <kfi-8>
        registerCommand("set_kfi", new LazyCommand("unnamed.SetKeyFunctionIndicatorsCommand"));
        // label edlt_write <unit-address>
        registerCommand("edlt_write", new LazyCommand("unnamed.EdltWriteCommand"));
    }
}
