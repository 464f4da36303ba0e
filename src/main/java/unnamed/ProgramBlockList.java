package unnamed;

import java.util.Vector;

/**
 * The program blocks of one unit as the tag database holds them (memory type, start address and
 * bytes of each block), handed to the network so it can compare them with what the unit reports.
 */
public final class ProgramBlockList {

    /**
     * A raw Vector: insertion order is kept, duplicates are allowed, and each call is synchronized
     * on its own.
     */
    private final Vector blocks = new Vector();

    public final void put(CbusMemoryRequest block) {
        blocks.add(block);
    }
}
