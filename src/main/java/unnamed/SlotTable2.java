/*
 * Fixed table of StatusTracker objects, one per unit index from 0 to NetworkNode.MAX_UNITS - 1,
 * all created up front. Callers fetch trackers by index, count or list the active and armed ones,
 * and move a tracker between indexes.
 */
package unnamed;

public final class SlotTable2 {
    public StatusTracker[] slots = new StatusTracker[NetworkNode.MAX_UNITS];

    //Create event slots
    public SlotTable2() //initializing event slots
    {
        for (int j = 0; j < NetworkNode.MAX_UNITS; j++) {
            slots[j] = new StatusTracker();

        }
    }

    private void resetAll() {
        for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
            (slots[i]).reset();

        }
    }

    public final StatusTracker getSlot(int i) {
        // Indexes outside 0 to MAX_UNITS - 1 throw ArrayIndexOutOfBoundsException.
        return (slots[i]);

    }

    public final int countActive() {
        int total = 0;
        for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
            if (slots[i].isActive()) {
                total++;
            }
        }
        return (total);
    }

    /**
     * Example: active slots 3 and 7 give "3, 7", and no active slot gives an empty string, not
     * null.
     */
    public final String activeList() {
        String result = null;

        for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
            if (slots[i].isActive()) {
                if (result == null) {
                    result = Integer.toString(i);
                } else {
                    result += ", " + Integer.toString(i);
                }
            }
        }
        if (result == null) {
            result = "";
        }
        return (result);

    }

    public final int countFlagged() {
        StatusTracker ev;
        int total = 0;
        for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
            ev = slots[i];
            // Counts on the armed field directly rather than on isActive, so the two counts can
            // differ.
            if (ev.armed) {
                total++;
            }
        }
        return (total);
    }

    public final String flaggedList() {
        StatusTracker ev;
        String result = null;
        for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
            ev = slots[i];
            if (ev.armed) {
                if (result == null) {
                    result = Integer.toString(i);
                } else {
                    result += ", " + Integer.toString(i);
                }
            }
        }
        if (result == null) {
            result = "";
        }
        return (result);

    }

    public final void swapSlots(int from, int to) {
        StatusTracker temp;
        // The tracker at from moves to to, and the one that was at to lands at from and is reset.
        // Example: swapSlots(2, 5) puts tracker 2 at index 5 and a reset tracker at index 2.
        temp = slots[to];
        slots[to] = slots[from];
        slots[from] = temp;
        (slots[from]).reset();

    }

}
