package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterException;

import java.util.Arrays;

/**
 * Reads a block of bytes starting at an absolute offset. Replies arrive as lines of up to 255
 * responses, and the parsed bytes are cached until the next reset.
 */
public final class PageReadCommand extends FlaggedCommand
{
    private int unitAddress;
    private int pageSize;
    private String[] lines;
    private int byteCount;
    private String unitHex;
    private String headerHex;
    private int bytesRemaining;
    private boolean hasCommand;
    private int responseLimit;
    private int sendIndex;
    private boolean matched;
    private boolean headerFound;
    private boolean complete;
    private int startOffset;
    private int bytesRead;
    private boolean dataLoaded;
    private int[] data;
    public PageReadCommand() {
        super(null);
        this.startOffset = 0;
        this.bytesRead = 0;
        this.dataLoaded = false;
        this.data = null;
        this.lock = null;
        this.pageSize = 255;
        this.lines = new String[this.pageSize];
    }

    
    /**
     * The response and line arrays are resized only if pageSize changed. Lines are blanked to ""
     * so that collectLines never sees stale text, and the cached data is dropped.
     */
    @Override
	public final void resetState() {
		super.resetState();
		this.matched = false;
		this.headerFound = false;
		this.complete = false;
		if ((this.lines == null) || (this.lines.length != pageSize))
			this.lines = new String[pageSize];
		for (int k = 0; k < this.lines.length; k++) {
			this.lines[k] = "";
		}
		this.data = null;
		this.dataLoaded = false;
	}
    
    /**
     * The offset is split into a high byte, which goes into the command, and a low byte.
     * headerHex starts with 128 + count + 1. For a count of 16 that is 145, followed by the
     * offset's low byte. bytesRemaining counts hex characters, so it is twice the byte count.
     */
    public final void startPage(final int unit, final int offset, final int count) {
        this.resetState();
        this.unitAddress = unit;
        this.startOffset = offset;
        final String offsetHigh = encodeParam(offset >>> 8);
        this.byteCount = count;
        this.unitHex = encodeParam(unit);
        this.headerHex = encodeParam(128 + this.byteCount + 1) + encodeParam(offset & 0xFF);
        this.bytesRemaining = this.byteCount << 1;
        this.bytesRead = 0;
        this.commandText = new StringBuilder("\\46").append(encodeParam(unit)).append("001B").append(offsetHigh).append(encodeParam(offset & 0xFF)).append(encodeParam(this.byteCount)).toString();
        this.hasCommand = true;
        this.responseLimit = this.pageSize;
        this.sendIndex = 0;
        // a long read comes back as several reply lines: room for all of them; the last one
        // completes the command (see matchesReply)
        if (this.paramStrings.length <= this.pageSize) {
            this.paramStrings = new String[this.pageSize + 1];
            this.paramObjects = new CommandReply[this.pageSize + 1];
        }
        this.capacity = this.pageSize;
        this.sent = true;
        this.confirmThreshold = this.pageSize;
    }
    
    /**
     * A reply line has four header characters, then data, then two trailing characters. So
     * dataBytes = (length - 6) / 2, and a 38-character line gives 16 bytes. The header must carry
     * dataBytes + 129 and the low byte of the next expected offset, so lines are accepted only in order.
     */
    private boolean matchesHeader(final String line) {
        if (line.startsWith("3B")) {
            this.headerFound = true;
            return true;
        }
        final int dataBytes = (line.length() - 4 - 2) / 2;
        final String expectedHeader = encodeParam(dataBytes + 128 + 1) + encodeParam(this.startOffset + this.bytesRead & 0xFF);
        // A line carrying more hex characters than are still expected is rejected, and nothing is
        // counted for it.
        if (dataBytes << 1 > this.bytesRemaining) {
            return false;
        }
        if (line.startsWith(expectedHeader)) {
            this.bytesRead += dataBytes;
            this.bytesRemaining -= dataBytes << 1;
            // Completion happens only when the byte total matches exactly.
            if (this.bytesRead == this.byteCount) {
                this.complete = true;
            }
            return true;
        }
        return false;
    }
    
    private boolean hasData() {
        return this.data != null && this.dataLoaded;
    }
    
    public final int[] readAll(final int n) {
        return this.readRange(this.startOffset, this.byteCount);
    }
    
    /**
     * The argument offset is absolute, shifted by startOffset, and count is the number of bytes
     * to return. Any failure, including no response, a timeout, bad hex or an out-of-range copy,
     * yields null instead of an exception.
     */
    public final int[] readRange(final int offset, final int count) {
        try {
            if (this.paramCount > 0) {
                if (this.isCompleted()) {
                    if (!this.hasData()) {
                        // A matched reply has an 8-character prefix, so parsing starts 8
                        // characters later.
                        final int prefixLength = this.matched ? 8 : 0;
                        this.data = new int[this.byteCount];
                        int position = 0;
                        try {
                            final String[] replyLines;
                            for (int length = (replyLines = this.collectLines()).length, lineIndex = 0; lineIndex < length; ++lineIndex) {
                                final String line;
                                if ((line = replyLines[lineIndex]) != null && !line.isEmpty()) {
	                                    final int lineBytes;
	                                    // The first byte encodes the data count plus 129. A value
	                                    // of 129 or below means the line carries no data bytes.
	                                    if ((lineBytes = parseHexByte(line.substring(prefixLength, prefixLength + 2)) - 1 - 128) <= 0) {
	                                        throw new ParameterException("no data");
	                                    }
	                                    for (int i = 0; i < lineBytes; ++i) {
	                                        // The data begins 4 characters past the prefix, which
	                                        // skips the length and offset bytes. Each value is
	                                        // written at the running position across all lines.
	                                        final int value = parseHexByte(line.substring(prefixLength + 4 + 2 * i, prefixLength + 4 + 2 * i + 2));
	                                        this.data[position + i] = value;
	                                    }
	                                    position += lineBytes;
                                }
                            }
                        }
                        catch (NumberFormatException ex) {
                            throw new ParameterException(new StringBuilder("malformed hex data: ").append(ex.getMessage()).toString());
                        }
                        // Set only after every line has parsed, so a failed parse is retried on
                        // the next call.
                        this.dataLoaded = true;
                    }
                    return Arrays.copyOfRange(this.data, offset - this.startOffset, offset - this.startOffset + count);
                }
                throw new ParameterException("response timed out");
            }
            else {
                throw new ParameterException("no response");
            }
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    private int toIndex(final int offset) {
        return offset - this.startOffset;
    }
    
    /**
     * Follows the same parsing rules as readRange but reports failure through ParameterException
     * instead of returning null.
     */
    private void fetchData() throws ParameterException {
        if (this.paramCount <= 0) {
            throw new ParameterException("no response");
        }
        if (!this.isCompleted()) {
            throw new ParameterException("response timed out");
        }
        if (this.hasData()) {
            return;
        }
        final int prefixLength = this.matched ? 8 : 0;
        this.data = new int[this.byteCount];
        int position = 0;
        try {
            final String[] replyLines;
            for (int length = (replyLines = this.collectLines()).length, i = 0; i < length; ++i) {
                final String line;
                if ((line = replyLines[i]) != null && !line.isEmpty()) {
                    final int lineBytes;
                    if ((lineBytes = parseHexByte(line.substring(prefixLength, prefixLength + 2)) - 1 - 128) <= 0) {
                        throw new ParameterException("no data");
                    }
                    for (int j = 0; j < lineBytes; ++j) {
                        final int value = parseHexByte(line.substring(prefixLength + 4 + 2 * j, prefixLength + 4 + 2 * j + 2));
                        this.data[position + j] = value;
                    }
                    position += lineBytes;
                }
            }
        }
        catch (NumberFormatException ex) {
            throw new ParameterException(new StringBuilder("malformed hex data: ").append(ex.getMessage()).toString());
        }
        this.dataLoaded = true;
    }
    
    /**
     * With a lock set, the recall runs while holding it, so it cannot interleave with other
     * commands that share the same lock object.
     */
    public final void awaitAtomic() {
        if (this.lock == null) {
            this.sendAndAwait();
            return;
        }
        SysEvent.debug("Waiting for atomic operations to be started: PAGE RECALLED");
        synchronized (this.lock) {
            SysEvent.debug("Started the atomic operations: PAGE RECALLED");
            this.sendAndAwait();
        }
        SysEvent.debug("Finished the atomic operations: PAGE RECALLED");
    }
    /** Sends the recall and waits for the unit's reply lines (or the retries to run out). */
    private void sendAndAwait() {
        try {
            send();
        } catch (CBusCommandException e) {
            throw sneakyThrow(e);
        }
        awaitCompletion();
    }

    /** The reply lines received, in order. */
    private String[] collectLines() {
        return Arrays.copyOf(this.paramStrings, this.paramCount);
    }

    private static String encodeParam(final int value) {
        return toHexByte(value);
    }

    // A reply of this unit to a point-to-point request: 86 UU NN 00, then the recall reply.
    @Override
    protected final boolean matchesAck(final String reply) {
        if (reply.length() >= 12 && reply.startsWith("86") && parseHexByte(reply.substring(2, 4)) == this.unitAddress) {
            this.matched = true;
            return matchesReply(reply.substring(8));
        }
        return false;
    }

    @Override
    protected final boolean matchesNack(final String reply) {
        return false;
    }

    /** The recall reply rules of matchesHeader; the last expected line or a 3B reply completes the command. */
    @Override
    protected final boolean matchesReply(final String reply) {
        final boolean ok = matchesHeader(reply);
        if (this.headerFound) {
            this.finished = true;
        }
        if (this.complete || this.headerFound) {
            this.forceComplete = true;
        }
        return ok;
    }

    public final boolean hasResponse() {
        return isCompleted();
    }

    // The names the extended-parameter reader uses for the same steps.
    public final void setExpectReply(final boolean expect) {
        this.sent = expect;
    }

    public final void setReadRange(final int unit, final int offset, final int count) {
        startPage(unit, offset, count);
    }

    public final void execute() {
        awaitAtomic();
    }

    public final boolean isSuccessful() {
        return isCompleted() && !isDisabled();
    }

    public final int[] getValues(final int offset, final int count) {
        return readRange(offset, count);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    public Object lock;
    public final void setLock(final Object lock) {
        this.lock = lock;
    }
}
