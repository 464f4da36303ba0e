/*
 * Holds a list of text lines that can produce indented copies for nested debug output.
 */
package com.brinono.cgate.debug;

import java.util.ArrayList;

public class DebugStrings extends ArrayList<String> {
    private static final long serialVersionUID = 7192493797266001751L;

    public final DebugStrings indent() {
        return indent(1);
    }

    /**
     * Returns a new list with two spaces added per level in front of each line, leaving this list
     * unchanged. A levels value of zero or less copies the lines as they are; level 2 turns x into
     * four spaces then x.
     */
    public final DebugStrings indent(int levels) {
        DebugStrings out = new DebugStrings();
        for (String next : this) {
            for (int level = 0; level < levels; level++) {
                next = "  " + next;
            }
            out.add(next);
        }
        return out;
    }
}
