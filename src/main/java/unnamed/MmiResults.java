package unnamed;

/**
 * Per-unit results of an MMI (network status) request: the 2-bit value each unit address
 * reported. 0 means no unit answered at that address; 3 is the unit's error value.
 */
public final class MmiResults {

    /** Number of unit addresses held. */
    public final int size;

    /** The 2-bit value reported for each unit address. */
    public final byte[] values;

    public MmiResults(int size) {
        this.size = size;
        this.values = new byte[size];
    }

    /** A status line reports whole groups of addresses; those past the last unit address are padding. */
    public final void setValue(int address, byte value) {
        if (address >= 0 && address < size) {
            values[address] = value;
        }
    }

    /** A unit answered at the address. */
    public final boolean isOn(int address) {
        // No range check here, unlike setValue; an address outside 0 to size-1 throws
        // ArrayIndexOutOfBoundsException.
        return values[address] != 0;
    }

    /** The unit at the address reported its error value. */
    public final boolean isMax(int address) {
        return values[address] == 3;
    }

    /**
     * Adds the results of another block: an address keeps the higher of the two values, so a unit
     * seen in any block counts as present and an error seen in any block is kept.
     */
    public final void merge(MmiResults other) {
        // Only addresses both blocks hold are merged; for sizes 8 and 6 the last two addresses
        // keep their own values.
        int n = Math.min(size, other.size);
        for (int i = 0; i < n; i++) {
            // With values 0 to 3, a 3 replaces a 1 but a 1 never replaces a 3.
            if (other.values[i] > values[i]) {
                values[i] = other.values[i];
            }
        }
    }
}
