package unnamed;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterException;

import java.util.Arrays;

/**
 * Reads a block of bytes starting at an absolute offset. Replies arrive as lines of up to 255
 * responses, and the parsed bytes are cached until the next reset.
 */
public final class PageReadCommand extends BlockReadCommand
{
    private int startOffset;
    private int bytesRead;
    private boolean dataLoaded;
    private int[] data;
    public PageReadCommand() {
        super();
        this.startOffset = 0;
        this.bytesRead = 0;
        this.dataLoaded = false;
        this.data = null;
        this.lock = null;
        this.pageSize = 255;
        this.lines = new String[this.pageSize];
        this.responses = new CBusResponse[this.pageSize];
    }

    
    /**
     * The response and line arrays are resized only if pageSize changed. Lines are blanked to ""
     * so that collectLines never sees stale text, and the cached data is dropped.
     */
    @Override
	public final void reset() {
		super.reset();
		if ((this.responses == null) || (this.responses.length != pageSize))
			this.responses = new CBusResponse[pageSize];
		if ((this.lines == null) || (this.lines.length != pageSize))
			this.lines = new String[pageSize];
		for (int k = 0; k < this.lines.length; k++) {
			this.lines[k] = "";
		}
		this.data = null;
		this.dataLoaded = false;
	}
    
    /**
     * The offset n2 is split into a high byte, which goes into the command, and a low byte.
     * headerHex starts with 128 + count + 1. For a count of 16 that is 145, followed by the
     * offset's low byte. bytesRemaining counts hex characters, so it is twice the byte count.
     */
    @Override
    public final void startPage(final int n, final int n2, final int n3) {
        this.reset();
        this.index = n;
        this.startOffset = n2;
        final String encodeParam = encodeParam(n2 >>> 8);
        this.byteCount = n3;
        this.groupHex = encodeParam(n);
        this.headerHex = encodeParam(128 + this.byteCount + 1) + encodeParam(n2 & 0xFF);
        this.bytesRemaining = this.byteCount << 1;
        this.bytesRead = 0;
        this.commandText = new StringBuilder("\\46").append(encodeParam(n)).append("001B").append(encodeParam).append(encodeParam(n2 & 0xFF)).append(encodeParam(this.byteCount)).toString();
        this.hasCommand = true;
        this.responseLimit = this.pageSize;
        this.sendIndex = 0;
    }
    
    /**
     * A reply line has four header characters, then data, then two trailing characters. So n =
     * (length - 6) / 2 data bytes, and a 38-character line gives 16 bytes. The header must carry n
     * + 129 and the low byte of the next expected offset, so lines are accepted only in order.
     */
    @Override
    protected final boolean matchesHeader(final String s) {
        if (s.startsWith("3B")) {
            this.headerFound = true;
            return true;
        }
        final int n = (s.length() - 4 - 2) / 2;
        final String s2 = encodeParam(n + 128 + 1) + encodeParam(this.startOffset + this.bytesRead & 0xFF);
        // A line carrying more hex characters than are still expected is rejected, and nothing is
        // counted for it.
        if (n << 1 > this.bytesRemaining) {
            return false;
        }
        if (s.startsWith(s2)) {
            this.bytesRead += n;
            this.bytesRemaining -= n << 1;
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
    
    @Override
    public final int[] readAll(final int n) {
        return this.readRange(0, 1);
    }
    
    /**
     * The argument n is an absolute offset, shifted by startOffset, and n2 is the number of bytes
     * to return. Any failure, including no response, a timeout, bad hex or an out-of-range copy,
     * yields null instead of an exception.
     */
    @Override
    public final int[] readRange(final int n, final int n2) {
        try {
            if (this.expectedCount > 0) {
                if (!this.timeoutEnabled || this.isTimedOut()) {
                    if (!this.hasData()) {
                        // A matched reply has an 8-character prefix, so parsing starts 8
                        // characters later.
                        final int n3 = this.matched ? 8 : 0;
                        this.data = new int[this.byteCount];
                        int n4 = 0;
                        try {
                            final String[] collectLines;
                            for (int length = (collectLines = this.collectLines()).length, n5 = 0; n5 < length; ++n5) {
                                final String s;
                                if ((s = collectLines[n5]) != null && !s.isEmpty()) {
	                                    final int int1;
	                                    // The first byte encodes the data count plus 129. A value
	                                    // of 129 or below means the line carries no data bytes.
	                                    if ((int1 = parseHex(s.substring(n3, n3 + 2)) - 1 - 128) <= 0) {
	                                        throw new ParameterException("no data");
	                                    }
	                                    for (int i = 0; i < int1; ++i) {
	                                        final String substring;
	                                        // The data begins 4 characters past the prefix, which
	                                        // skips the length and offset bytes. Each value is
	                                        // written at the running position across all lines.
	                                        final int value = parseHex(substring = s.substring(n3 + 4 + 2 * i, n3 + 4 + 2 * i + 2));
	                                        this.data[n4 + i] = value;
	                                    }
	                                    n4 += int1;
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
                    return Arrays.copyOfRange(this.data, n - this.startOffset, n - this.startOffset + n2);
                }
                throw new ParameterException("response timed out");
            }
            else {
                throw new ParameterException("no response");
            }
        }
        catch (Exception ex2) {
            return null;
        }
    }
    
    private int toIndex(final int n) {
        return n - this.startOffset;
    }
    
    /**
     * Follows the same parsing rules as readRange but reports failure through ParameterException
     * instead of returning null.
     */
    private void fetchData() throws ParameterException {
        if (this.expectedCount <= 0) {
            throw new ParameterException("no response");
        }
        if (this.timeoutEnabled && !this.isTimedOut()) {
            throw new ParameterException("response timed out");
        }
        if (this.hasData()) {
            return;
        }
        final int n = this.matched ? 8 : 0;
        this.data = new int[this.byteCount];
        int n2 = 0;
        try {
            final String[] collectLines;
            for (int length = (collectLines = this.collectLines()).length, i = 0; i < length; ++i) {
                final String s;
                if ((s = collectLines[i]) != null && !s.isEmpty()) {
                    final int int1;
                    if ((int1 = parseHex(s.substring(n, n + 2)) - 1 - 128) <= 0) {
                        throw new ParameterException("no data");
                    }
                    for (int j = 0; j < int1; ++j) {
                        final String substring;
                        final int value = parseHex(substring = s.substring(n + 4 + 2 * j, n + 4 + 2 * j + 2));
                        this.data[n2 + j] = value;
                    }
                    n2 += int1;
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
    @Override
    public final void awaitAtomic() {
        if (this.lock == null) {
            super.awaitAtomic();
            return;
        }
        SysEvent.debug("Waiting for atomic operations to be started: PAGE RECALLED");
        synchronized (this.lock) {
            SysEvent.debug("Started the atomic operations: PAGE RECALLED");
            super.awaitAtomic();
        }
        SysEvent.debug("Finished the atomic operations: PAGE RECALLED");
    }
    public Object lock;
    public final void setLock(final Object lock) {
        this.lock = lock;
    }
}
