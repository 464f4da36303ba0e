package unnamed;

/**
 * Scratch buffer used when assembling binary data.
 */
public final class ScratchBuffer {
    private SegmentAssembler owner = null;
    /**
     * buffer starts null; index and offset start at zero.
     */
    public  StringBuffer     buffer = null;
    public  int              index  = 0;
    int         offset = 0;
    ScratchBuffer(SegmentAssembler parent) {}
}
