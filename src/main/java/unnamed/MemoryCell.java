package unnamed;

/**
 * One byte of a programming session's memory image: the value read from the unit or database, the
 * bits changed since, and how the byte is protected and written.
 */
final class MemoryCell {
    /** The session the byte belongs to. */
    final UnitProgrammer owner;

    /** Value read from the unit or the database. */
    byte value;

    /** Bits of value that hold read data (-1 = the whole byte). */
    byte validMask;

    /** Value being set, for the bits of changeMask. */
    byte current;

    /** Bits set since the last read or write (-1 = the whole byte). */
    byte changeMask;

    /** Protection code of the parameter that owns the byte. */
    byte protect;

    /** Program method (how the byte is read and written on the unit). */
    byte programMethod;

    /** The byte is to be read from the unit on the next read. */
    boolean toLoad;

    /** The byte is the last of a parameter; a write block ends here. */
    boolean endMarker;

    /**
     * Only the owner is set here. The value and both masks start at zero, which means no bits read
     * and no bits changed, and toLoad starts false.
     */
    MemoryCell(UnitProgrammer owner) {
        this.owner = owner;
    }
}
