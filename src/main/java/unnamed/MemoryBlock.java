package unnamed;

/**
 * A run of bytes of a programming session's memory image that is written to the unit in one
 * command: same protection, same program method, within one page.
 */
final class MemoryBlock {
    /** The session the block belongs to. */
    final UnitProgrammer owner;

    /** Address of the first byte. */
    int start;

    /** Number of bytes. */
    int length;

    /** Protection code of the bytes. */
    byte protectCode;

    /** Program method of the bytes. */
    byte programMethod;

    /** The last byte ends a parameter. */
    boolean endMarker;

    /**
     * Only the owner is set here. Start, length, both codes and the end marker stay zero or false
     * until the caller fills them in.
     */
    MemoryBlock(UnitProgrammer owner) {
        this.owner = owner;
    }
}
