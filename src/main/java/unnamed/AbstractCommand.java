/*
 * Models one command sent through a NetworkNode, along with the confirmation and replies it gets
 * back, and adds static hex helpers for building and reading frames. send calls sendInternal. That
 * method takes the timeout and retry limits from the node unless they are overridden, hands the
 * command to network.sendCommand, and then, for the outer call, reports how the send went. A
 * two-character confirmation passed to matchConfirm is matched by packetTag. Reply strings go
 * through addParam, where the subclass's matchesAck or matchesNack decides acceptance.
 * awaitCompletion sleeps on this object's monitor and resends after each expired timeout; addParam
 * and matchConfirm wake it through wakeWaiters, so sent, confirmed and sendComplete are shared
 * between the waiting thread and the one delivering replies.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

public abstract class AbstractCommand {
    private static String escapeFrame = "\\46";
    /**
     * prefixCommand and prefixReply are three characters each; rewriteAddress swaps the first for
     * the second and then reads the text from index 3.
     */
    private static String prefixCommand = "\\05";
    private static String prefixReply = "\\03";
    private static char separatorDot = '.';
    /**
     * Second characters of a confirmation that matchConfirm counts as failed sends; '#' instead
     * confirms when strictConfirm is set.
     */
    private static char retryMarker = '#';
    private static char dollarMarker = '$';
    private static char percentMarker = '%';
    private int initialCapacity = 12;
    public AbstractCommand parent;
    private Category session;
    protected String commandText;
    protected String sentCommand;
    private String pendingLabel;
    protected NetworkNode connection;
    private String spareLabel;
    protected NetworkNode network;
    /**
     * Number of stored replies that completes the command; the default 0 lets the first stored
     * reply complete it, because addParam tests paramCount >= confirmThreshold after incrementing.
     */
    protected int confirmThreshold;
    private int pendingIndex;
    protected boolean sent;
    /**
     * Size of the reply arrays; resetState clears seven string slots, matching this default.
     */
    protected int capacity = 7;
    protected Thread waitingThread;
    /**
     * Replaced on every send by timeoutOverride or the network's response delay, so 3000 holds
     * only before the first send.
     */
    private int timeoutMs = 3000;
    /**
     * -1 takes the timeout from the network; zero or more is used as given.
     */
    private int timeoutOverride = -1;
    protected boolean expectConfirm = false;
    private boolean suppressRetry = false;
    protected boolean relayConfirmed = false;
    protected boolean noRetryFlag = false;
    private int retryLimit = 2;
    /**
     * -1 takes both retry limits from the network, zero or more sets both to that value, and any
     * other negative keeps their current values.
     */
    private int retryOverride = -1;
    /**
     * Timeout resends so far; resetState leaves it and confirmCount alone, so the limits count
     * across attempts.
     */
    protected int retryCount = 0;
    private int confirmRetryLimit = 2;
    protected int confirmCount = 0;
    /**
     * Counts only '#' confirmations; hasExceededConfirmLimit compares it with confirmRetryLimit.
     */
    private int hitCount = 0;
    protected boolean strictConfirm = false;
    private boolean waitReply = true;
    private boolean reSendOnNack = true;
    protected boolean allowSend = true;
    protected boolean sendOnComplete = true;
    protected boolean checkNetworkState = false;
    protected boolean packetConfirmed = false;
    protected boolean sendPending = false;
    /**
     * Twelve slots, with the constructor's connection in slot 0, which is the slot isNetworkReady
     * reads.
     */
    protected CBusConnection[] packets = null;
    protected int packetCount = 0;
    /**
     * Passed with each failure that reportSendOutcome records.
     */
    int sequenceId = -1;
    protected long startTime;
    protected long lastActivity;
    protected String[] paramStrings;
    protected CommandReply[] paramObjects;
    /**
     * Blank until setPacketTag; matchConfirm and matchReply act only on a confirmation whose first
     * character equals this tag.
     */
    protected char packetTag = ' ';
    private boolean confirmed = false;
    protected boolean retrying = false;
    protected boolean sendComplete = false;
    private boolean finalized = false;
    protected int paramCount;
    protected long lastParamTime = 0;
    protected boolean forceComplete = false;
    protected boolean notified = false;
    /** a quiet command (a probe) reports no send outcome, so its failure does not count against the network */
    public boolean quiet = false;

    /**
     * True when the network may send this command while its interface is not running: the
     * network's own machine thread sends the commands that open the interface (PCI discovery,
     * connection check).
     */
    public boolean canSendWhenClosed() {
        return network != null && network.isMachineThread();
    }

    /** true while the sender waits for the command's replies (see disableWaitReply) */
    public final boolean needsResponse() {
        return waitReply;
    }

    /**
     * With collect on, the command gathers every reply that arrives within one timeout instead of
     * completing on the first (several units answering one address), and is not retried.
     */
    public final void setCollectResponses(boolean collect) {
        if (collect) {
            // capacity is 7, so the command completes early only if seven replies are stored;
            // otherwise the waiter ends after one timeout.
            confirmThreshold = capacity;
            setSuppressRetry(true);
        }
    }

    /** a bare packet confirmation: a sequence letter g..z followed by '.' or one of # $ % & ' */
    public static boolean isConfirmation(String s) {
        if (s == null || s.length() != 2) {
            return false;
        }
        char c0 = s.charAt(0);
        char c1 = s.charAt(1);
        return c0 >= 'g' && c0 <= 'z' && (c1 == separatorDot || (c1 >= '#' && c1 <= '\''));
    }

    /**
     * Reads maxlen two-digit hex pairs as characters, e.g. ("4142", 2) gives "AB"; a non-hex pair
     * gives null, while text shorter than 2*maxlen throws from substring.
     */
    public static String hexToString(String hex, int maxlen) {
        String s = "";
        try {
            for (int i = 0; i < maxlen; i++) {
                int b = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
                s = s + (char) b;
            }
            return s;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Uses only the first two characters, so "3F7" parses as 63; non-hex input throws
     * NumberFormatException.
     */
    public static final int parseHexByte(String s) {
        if (s.length() > 2) {
            s = s.substring(0, 2);
        }
        return Integer.parseInt(s, 16);
    }

    /**
     * Sums each two-digit hex pair, ignoring an odd trailing character, and returns -1 if any pair
     * is not hex.
     */
    private static int byteSum(String s) {
        int sum = 0;
        try {
            int len = s.length() / 2;
            for (int i = 0; i < len; i++) {
                sum += Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
            }
            return sum;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    // Two's complement of the byte sum, as a two-digit hex string.
    public static String checksumByte(String s) {
        // Example: "0102" sums to 3, ~3 & 255 is 252, and adding one gives 253, "FD", so the bytes
        // plus the checksum total 256. Non-hex input sums to -1 and yields "01".
        return toHexByte(((~(byteSum(s) & 255) & 255) + 1) & 255);
    }

    /**
     * Reads the hex as two's complement as wide as its byte count: "FF" has 8 bits, exceeds 127
     * and becomes -1; "7F" stays 127; "FF7F" becomes -129. Eight digits above 7FFFFFFF make
     * Integer.parseInt throw.
     */
    public static int parseSignedHex(String s) {
        int nbits = ((s.length() + 1) / 2) * 8;
        double subtrahend = Math.pow(2.0d, (double) (nbits - 1)) - 1.0;
        double addend = Math.pow(2.0d, (double) nbits);
        int value = Integer.parseInt(s, 16);
        if (((double) value) > subtrahend) {
            value = (int) (((double) value) - addend);
        }
        return value;
    }

    /**
     * Copies data[0] through data[end-1] as characters and trims surrounding whitespace; a null
     * array or an end past its length gives null.
     */
    public static String intArrayToString(int[] data, int begin, int end) {
        if (data == null || end > data.length) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < end; i++) {
            sb.append((char) data[i]);
        }
        return new String(sb).trim();
    }

    /**
     * Two uppercase, zero-padded hex digits; a value that needs more digits, including any
     * negative one, becomes "FF", so 10 gives "0A" and 300 gives "FF".
     */
    public static final String toHexByte(int i) {

        String d = Integer.toHexString(i);
        if (d.length() < 2) {
            d = "0" + d;
        }
        if (d.length() > 2) {
            d = "FF";
        }
        return d.toUpperCase();
    }

    /**
     * Pads on the left to 2*nbytes digits but never truncates, so (255, 2) gives "00FF" and
     * (0x12345, 2) gives "12345".
     */
    public static final String toHexPadded(int i, int nbytes) {

        String hex = Integer.toHexString(i);
        while (hex.length() < (nbytes << 1)) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }

    /**
     * A negative value is first offset by 2^(8*nbytes), so (-1, 2) becomes 65535 and prints
     * "FFFF".
     */
    public static final String toUnsignedHex(int value, int nbytes) {

        if (value < 0) {
            value = (int) (((double) value) + Math.pow(2.0d, (double) (nbytes << 3)));
        }
        String hex = Integer.toHexString(value);
        while (hex.length() < (nbytes << 1)) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }

    /**
     * Clamps nbytes to 2..4 and takes that many bytes from the little-endian form; (0x1234, 2)
     * gives "3412".
     */
    public static String hexPrefix(int value, int nbytes) {

        if (nbytes < 2) {
            nbytes = 2;
        } else if (nbytes > 4) {
            nbytes = 4;
        }
        String s = toLittleEndianHex(value);
        return s.substring(0, nbytes << 1);
    }

    /**
     * Pads the lowercase hex to eight digits and reverses the byte pairs: 0x1234 becomes
     * "00001234", then "34120000".
     */
    public static String toLittleEndianHex(int i) {
        StringBuffer buf = new StringBuffer(Integer.toString(i, 16));
        while (buf.length() < 8) {
            buf = buf.insert(0, "0");
        }
        return (((buf.substring(6, 8) + buf.substring(4, 6)) + buf.substring(2, 4)) + buf.substring(0, 2));
    }

    /**
     * Bit 7 selects the layout: extended headers hold a 2-bit group in bits 5-6 and a 5-bit
     * subcode in bits 0-4; others hold a 4-bit group in bits 3-6 and a 3-bit subcode in bits 0-2.
     */
    private static boolean isExtended(int header) {
        return (header & 128) != 0;
    }

    public static int extractSubcode(int header) {
        return isExtended(header) ? header & 31 : header & 7;
    }

    private static int extractGroup(int header) {
        return isExtended(header) ? (header >> 5) & 3 : (header >> 3) & 15;
    }

    /**
     * Inverse of the extract methods: (true, 2, 5) gives 128|64|5 = 197, from which extractGroup
     * returns 2 and extractSubcode 5; (false, 3, 6) gives 24|6 = 30. The asserts run only with
     * assertions enabled; otherwise oversized values are masked.
     */
    public static int buildHeader(boolean ext, int group, int subcode) {
        if (ext) {
            assert group <= 3;
            return (((group & 3) << 5) | 128) | (subcode & 31);
        }
        assert group <= 15;
        return ((group & 15) << 3) | (subcode & 7);
    }

    /**
     * Tests the low three bits of the first hex byte, so "06", "0E" and "86" pass; null, short or
     * non-hex input gives false.
     */
    public static boolean hasFlag6(String s) {
        if (s == null || s.length() < 2) {
            return false;
        }
        try {
            int firstByte = parseHexByte(s.substring(0, 2));
            return (firstByte & 7) == 6;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isConfigPrefix(String s) {

        if (s.startsWith("86") || s.startsWith("06")) {
            return true;
        }
        return false;
    }

    /**
     * Once the prefix matches, the text needs at least ten characters, since characters 8-9 (the
     * fifth hex byte) are compared with "32"; shorter text throws from substring.
     */
    public static boolean isStatusReply(String s) {

        if (!isConfigPrefix(s)) {
            return false;
        }
        return s.substring(8, 10).equals("32");
    }

    /**
     * Clears per-attempt state before a resend. sent, retryCount and confirmCount are kept;
     * paramObjects is left alone because paramCount restarts at 0 and new replies overwrite it.
     */
    public void resetState() {
        startTime = 0;
        lastActivity = 0;

        packetTag = ' ';
        confirmed = false;
        sendComplete = false;
        finalized = false;
        forceComplete = false;
        notified = false;
        paramCount = 0;

        for (int i = 0; i < 7; i++) {
            paramStrings[i] = "";
        }
        lastParamTime = 0;
    }

    public final boolean hasRetried() {
        if (retryCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Field initializers run before this body, so capacity (7) and initialCapacity (12) size the
     * arrays here.
     */
    public AbstractCommand(CBusConnection connection) {
        paramStrings = new String[capacity];
        paramObjects = new CommandReply[capacity];
        packets = new CBusConnection[initialCapacity];
        packets[0] = connection;
        packetCount = 1;
        paramCount = 0;
        confirmThreshold = 0;
        sent = false;
        timeoutOverride = -1;
        retryOverride = -1;
    }

    public final void setSession(Category session) {
        this.session = session;
    }

    public final Category getSession() {
        return session;
    }

    public void send() throws CBusCommandException {
        sendInternal(0);
    }

    /**
     * callLevel 0 is the first send; resends from awaitCompletion and matchConfirm pass 1, so only
     * the outer call reports the outcome.
     */
    public void sendInternal(int callLevel) throws CBusCommandException {

        // Kept so a retry can restore commandText, which rewriteAddress may change.
        sentCommand = commandText;
        startTime = System.currentTimeMillis();
        if (network == null) {
            // Without a bound network, the registry lookup is used and must be a NetworkNode;
            // otherwise code 401 is thrown.
            Object o = NamedObjectRegistry.lookup(null);
            if (o == null || !(o instanceof NetworkNode)) {
                throw new CBusCommandException(0, "Network not defined or available", 401, "Network not defined or available");
            }
            network = (NetworkNode) o;
        }
        if (checkNetworkState && network != null) {
            relayConfirmed = network.speedWriteEnabled();
        }
        if (timeoutOverride >= 0) {
            timeoutMs = timeoutOverride;
        } else {
            timeoutMs = network.getResponseDelay();
        }
        if (retryOverride >= 0) {
            retryLimit = retryOverride;
            confirmRetryLimit = retryOverride;
        } else if (retryOverride == -1) {
            confirmRetryLimit = network.getRetriesValue();
            retryLimit = network.getRetryCount();
        }
        try {
            network.sendCommand(this);
        } finally {
            // Runs even when sendCommand throws, so a failed outer send still reports its outcome.
            if (callLevel == 0 && sendOnComplete && !suppressRetry) {
                reportSendOutcome();
            }
        }
        // A command that expects a confirmation but lacks one fails here; with relayConfirmed set,
        // this happens only when slot 0's connection has a reply.
        if ((relayConfirmed && isNetworkReady() || !relayConfirmed) && expectConfirm && !confirmed) {
            throw new CBusCommandException(827, "C-Bus Send Error: Send failed (no confirm)", 408, "Send failed (no confirm)");
        }
    }

    // Tells the network (or the confirming connection) how the finished send went.
    private void reportSendOutcome() {
        if (quiet) {
            return;
        }
        // Replies were awaited but the threshold was not reached: the failure is recorded on the
        // network.
        if (waitReply && sent && !sendComplete) {
            network.recordCommandFailure(sequenceId, "no response (" + sentCommand + ")");
            return;
        }
        // A missing confirmation is recorded on the confirming connection; with no connection
        // nothing is recorded.
        if (expectConfirm && !confirmed && !relayConfirmed) {
            if (connection != null) {
                connection.recordCommandFailure(sequenceId, "confirm failed (" + sentCommand + ")");
                return;
            }
        } else {
            boolean needsRetry;
            NetworkNode target;
            // A sent command that completed reports true.
            if (reSendOnNack && sent && sendComplete && !noRetryFlag) {
                target = network;
                needsRetry = true;
            } else {
                // Falls through only when allowSend is false, or when the command was neither sent
                // nor expects a confirmation; the network then gets !noRetryFlag.
                if ((!allowSend || sent || expectConfirm) && allowSend) {
                    return;
                }
                target = network;
                needsRetry = !noRetryFlag;
            }
            target.setCommsDebugSent(needsRetry);
        }
    }

    public final String getCommandText() {
        return commandText;
    }

    public final void setCommandText(String text) {
        commandText = text;
    }

    public final boolean isSent() {
        return sent;
    }

    public final void setSent(boolean value) {
        sent = value;
    }

    public final void setTimeoutOverride(int timeout) {
        timeoutOverride = timeout;
    }

    public final void setConfirmThreshold(int threshold) {
        confirmThreshold = threshold;
    }

    private int getConfirmThreshold() {
        return confirmThreshold;
    }

    public final int getParamCount() {
        return paramCount;
    }

    /**
     * Returns true only when the reply is stored. A reply before the send or after completion
     * wakes waiters and is refused; while a confirmation is pending, nothing is accepted.
     */
    public boolean addParam(CommandReply param, boolean isAck) {
        if (!sent || sendComplete) {
            wakeWaiters();
            return false;
        } else if (!confirmed && expectConfirm) {
            return false;
        } else if (param.processedHex == null) {
            return false;
        } else {
            String paramStr = param.processedHex;
            if (paramStr.trim().length() == 0) {
                return false;
            }
            // Text starting with a backslash, '~' or "05" is refused before the subclass matchers
            // run.
            if (paramStr.startsWith("\\") || paramStr.startsWith("~") || paramStr.startsWith("05")) {
                return false;
            }
            // Replies from another network node are refused by identity.
            if (param.network != network) {
                return false;
            }
            // isAck chooses which subclass matcher must accept the processed hex.
            if (isAck) {
                if (!matchesAckParam(param)) {
                    return false;
                }
            } else if (!matchesNackParam(param)) {
                return false;
            }
            if (paramCount > capacity) {
                return false;
            }
            try {
                paramStrings[paramCount] = paramStr;
                paramObjects[paramCount] = param;
                paramCount++;
                lastParamTime = System.currentTimeMillis();
                // With the default threshold 0, the first stored reply completes the command; with
                // collection on, it takes seven. forceComplete completes on any stored reply.
                if (paramCount >= confirmThreshold || forceComplete) {
                    sendComplete = true;
                    wakeWaiters();
                }
                return true;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    protected abstract boolean matchesAck(String str);

    protected abstract boolean matchesNack(String str);

    /**
     * Delegates to the subclass test on the reply's processed hex.
     */
    boolean matchesAckParam(CommandReply param) {
        CommandReply cmnrlyHelper = param;
        AbstractCommand cmndHelper = this;

        return cmndHelper.matchesAck(cmnrlyHelper.processedHex);

    }

    boolean matchesNackParam(CommandReply param) {
        CommandReply cmnrlyHelper = param;
        AbstractCommand cmndHelper = this;

        return cmndHelper.matchesNack(cmnrlyHelper.processedHex);

    }

    public final String[] getParamStrings() {
        return paramStrings;
    }

    public final CommandReply[] getParamObjects() {
        return paramObjects;
    }

    public final void touchLastActivity() {
        lastActivity = System.currentTimeMillis();
    }

    public final void captureThread() {
        waitingThread = Thread.currentThread();
    }

    public final boolean isCompleted() {
        return sendComplete;
    }

    public final void setSuppressRetry(boolean suppress) {
        suppressRetry = true;
    }

    /**
     * Blocks the caller on this object's monitor, one timeout at a time, until addParam marks the
     * command complete. Each expired wait resends while retryCount < retryLimit; with the limit 2,
     * the command goes out up to three times before the limit is logged. It also returns once
     * confirmCount passes confirmRetryLimit, on interrupt, or when no connection receiver exists.
     */
    public final void awaitCompletion() {
        while (!sendComplete && retryCount <= retryLimit) {
            try {
                retrying = false;
                waitMillis(timeoutMs);
                if (confirmCount > confirmRetryLimit) {
                    return;
                }
                if (sendComplete) {
                    return;
                }
                // With retries suppressed, one timeout ends the wait unless retrying was set true
                // during it.
                if (suppressRetry) {
                    if (!retrying) {
                        return;
                    }
                } else if (!retrying) {
                    if (retryCount < retryLimit) {
                        if (connection == null || connection.receiver == null) {
                            SysEvent.logEvent((byte) 2, 827, (connection != null ? connection : network).log,
                                    "Command abandoned: " + sentCommand + packetTag + " due to missing network.");
                            return;
                        }
                        // The command is queued on the receiver again before retryCount rises and
                        // the resend starts.
                        connection.receiver.enqueue(this);
                        try {
                            connection.stats.increment("SendRetry");
                            retryCount++;
                            SysEvent.logEvent((byte) 9, 759, connection.log,

                                    "command timed out: " + sentCommand + packetTag + " after " + timeoutMs + "ms, beginning retry " + retryCount + " of " + retryLimit);
                            // Restored before checkPciBeforeRetry and resetState so the resend
                            // carries the text as last sent; sendInternal(1) leaves outcome
                            // reporting to the outer send.
                            commandText = sentCommand;
                            connection.checkPciBeforeRetry(this);
                            resetState();
                            sendInternal(1);
                        } catch (CBusCommandException e) {
                            SysEvent.logEvent((byte) 2, 827, connection.log,

                                    "C-Bus Send Error: " + e);
                        }
                    } else {
                        SysEvent.logEvent((byte) 9, 759, connection.log,
                                "command timed out: " + sentCommand + packetTag + " after " + timeoutMs + "ms, retry limit of " + retryLimit + " reached");
                        return;
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public final void bind(Category s, NetworkNode net) {
        session = s;
        network = net;
    }

    public final void setNetwork(NetworkNode net) {
        network = net;
    }

    public final void setConnection(NetworkNode conn) {
        connection = conn;
    }

    public final String getParamString(int i) {
        if (i > paramCount) {
            return null;
        }
        return paramStrings[i];
    }

    public final CommandReply getParamObject(int i) {
        if (i > paramCount) {
            return null;
        }
        return paramObjects[i];
    }

    public boolean isMergeable(AbstractCommand other) {
        return false;
    }

    public final boolean isExpectConfirm() {
        return expectConfirm;
    }

    public final void setExpectConfirm(boolean expect) {
        expectConfirm = expect;
    }

    public final boolean isConfirmed() {
        return confirmed;
    }

    public final void markConfirmed(boolean b) {
        confirmed = true;
    }

    public final void markFinalized(boolean b) {
        finalized = true;
    }

    private boolean isFinalized() {
        return finalized;
    }

    // Waits until the command is confirmed or has been idle for the timeout.
    public final void waitForTimeout() {
        long time = lastActivity;
        // time starts equal to lastActivity, so the first pass exits only if the command is
        // already confirmed. Later passes use the current time after each half-timeout sleep; with
        // 3000 ms, the exit comes on the first 1500 ms poll at least 3000 ms after the last
        // touchLastActivity.
        while (true) {
            if (lastActivity != 0 && (confirmed || time - lastActivity >= ((long) timeoutMs))) {
                onTimeout();
                return;
            }
            // a command that was never written (send failed, network closed) waits no longer than
            // four timeouts
            if (lastActivity == 0 && startTime > 0
                    && System.currentTimeMillis() - startTime >= ((long) timeoutMs << 2)) {
                onTimeout();
                return;
            }
            // An interrupt only cuts the sleep short; the loop continues.
            try {
                waitMillis(timeoutMs / 2);
            } catch (InterruptedException ex) {
            }
            time = System.currentTimeMillis();
        }
    }

    /**
     * Subclass hook, called when waitForTimeout ends and when matchConfirm accepts a confirmation.
     */
    protected void onTimeout() {
    }

    final void setPacketTag(char c) {
        packetTag = c;
    }

    final char getPacketTag() {
        return packetTag;
    }

    /**
     * Takes a two-character confirmation whose first character must equal packetTag. '.', or '#'
     * under strictConfirm, confirms the command; otherwise '#', '%' or '$' count as failures and
     * resend while confirmCount stays within confirmRetryLimit. Returns true whenever the
     * confirmation belongs to this command, even without a resend; '&' and '\'' return false.
     */
    final boolean matchConfirm(char[] c) {
        if (!expectConfirm && !sent) {
            return false;
        }
        if (confirmed) {
            return false;
        }
        if (packetTag == c[0]) {
            if (c[1] == '.' || (strictConfirm && c[1] == retryMarker)) {
                // With relayConfirmed set, the connection's sendPciCommand gets this command
                // before it is marked confirmed.
                if (relayConfirmed) {
                    connection.sendPciCommand(this);
                }
                connection.stats.increment("SendConfirmed");
                confirmed = true;
                onTimeout();
                // A command confirmed before being marked sent wakes its waiter here.
                if (!sent) {
                    wakeWaiters();
                }
                return true;
            } else if (c[1] == retryMarker || c[1] == percentMarker || c[1] == dollarMarker) {
                confirmCount++;
                if (c[1] == retryMarker) {
                    hitCount++;
                }
                // Example with limit 2: a third failure marker makes confirmCount 3, so no resend
                // follows, and awaitCompletion returns after its next wait.
                if (confirmCount <= confirmRetryLimit) {
                    connection.receiver.enqueue(this);
                    try {
                        char marker = c[1];
                        SysEvent.logEvent((byte) 9, 759, connection.log,

                                "confirm-retry-count=" + retryCount + " (in packetConfirm)");
                        SysEvent.logEvent((byte) 2, 827, connection.log,
                                "C-Bus Send Error: (" + marker + ")(retrying)");
                        connection.stats.increment("SendRetry");
                        sendInternal(1);
                    } catch (CBusCommandException ex) {
                        SysEvent.logEvent((byte) 2, 827, connection.log,
                                "C-Bus Send Error: " + ex);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same checks as matchConfirm, but it tests only the tag and changes nothing.
     */
    final boolean matchReply(char[] c) {
        if (!expectConfirm && !sent) {
            return false;
        }
        if (confirmed) {
            return false;
        }
        if (packetTag == c[0]) {
            return true;
        }
        return false;
    }

    /**
     * With the limit 2, two '#' markers make this true.
     */
    public final boolean hasExceededConfirmLimit() {
        if (hitCount > 0 && hitCount >= confirmRetryLimit) {
            return true;
        }
        return false;
    }

    public final boolean isRelayConfirmed() {
        return relayConfirmed;
    }

    private void updateRelayState(NetworkNode node) {
        if (node != null) {
            relayConfirmed = node.speedWriteEnabled();
        }
    }

    /**
     * Shares confirmCount with matchConfirm, so increments here count toward the limit that
     * awaitCompletion tests.
     */
    public final boolean tryIncrementConfirm() {
        confirmCount++;
        if (confirmCount <= confirmRetryLimit) {
            return true;
        }
        return false;
    }

    // Inserts the address byte and steps the length/control byte of the command text.
    public final boolean rewriteAddress(int addrByte) {
        String byteStr = toHexByte(addrByte);
        int len = commandText.length();
        // Needs at least seven characters: a three-character prefix and two hex pairs.
        if (len < 7) {
            return false;
        }
        // Text starting with prefixCommand becomes prefixReply, the new byte, "09", characters
        // 3-4, and the rest from index 7; characters 5-6 are dropped.
        if (commandText.startsWith(prefixCommand)) {
            commandText = prefixReply + byteStr + "09" + commandText.substring(3, 5) + commandText.substring(7, len);
        } else {
            // Otherwise the byte at characters 5-6 steps up by nine (0, 9, 18, 27, 36, 45 to the
            // next), e.g. "12" becomes "1B"; any other value leaves the text unchanged and returns
            // false.
            int cbByte = parseHexByte(commandText.substring(5, 7));
            String pfx = commandText.substring(0, 3);
            String newCb = null;
            switch (cbByte) {
                case 0:
                    newCb = "09";
                    break;
                case 9:
                    newCb = "12";
                    break;
                case 18:
                    newCb = "1B";
                    break;
                case 27:
                    newCb = "24";
                    break;
                case 36:
                    newCb = "2D";
                    break;
                case 45:
                    newCb = "36";
                    break;
            }
            if (newCb == null) {
                return false;
            }
            commandText = pfx + byteStr + newCb + commandText.substring(3, 5) + commandText.substring(7, len);
        }
        return true;
    }

    private static boolean isDisabled() {
        return false;
    }

    public final void setRetryOverride(int override) {
        retryOverride = override;
    }

    /**
     * true makes needsResponse false, which also stops reportSendOutcome from recording a missing
     * reply.
     */
    public final void disableWaitReply(boolean disable) {
        waitReply = !disable;
    }

    public final boolean isSendPending() {
        return sendPending;
    }

    public final boolean isPacketConfirmed() {
        return packetConfirmed;
    }

    public final CBusConnection getPacket(int index) {
        if (packets == null || 0 >= packets.length) {
            return null;
        }
        return packets[0];
    }

    public final CBusConnection[] getPackets() {
        return packets;
    }

    private int getPacketCount() {
        return packetCount;
    }

    public void onComplete() {
    }

    /**
     * Tests only slot 0: true when its connection holds a reply object; sendInternal uses this
     * when relayConfirmed is set.
     */
    public final boolean isNetworkReady() {
        if (packets != null && packets.length > 0) {
            CBusConnection packet = packets[0];
            if (packet != null) {
                if (packet.reply != null) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Both helpers lock this object: awaitCompletion and waitForTimeout sleep here, releasing the
     * lock, and addParam and matchConfirm wake them with notifyAll.
     */
    private synchronized void waitMillis(int ms) throws InterruptedException {
        wait((long) ms);
    }

    private synchronized void wakeWaiters() {
        notifyAll();
    }

    /**
     * Measured from the last stored reply, else from the last activity; false while neither is
     * set. With 3000 ms it turns true 3000 ms after that time.
     */
    protected final boolean isTimedOut() {
        long referenceTime = 0;
        if (lastParamTime > 0) {
            referenceTime = lastParamTime;
        } else if (lastActivity > 0) {
            referenceTime = lastActivity;
        }
        long elapsed = System.currentTimeMillis() - referenceTime;
        if (referenceTime > 0 && elapsed >= ((long) timeoutMs)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same reference time, but needs more than four timeouts, e.g. over 12000 ms with the
     * default.
     */
    protected final boolean isLongTimedOut() {
        long referenceTime = 0;
        if (lastParamTime > 0) {
            referenceTime = lastParamTime;
        } else if (lastActivity > 0) {
            referenceTime = lastActivity;
        }
        if (referenceTime <= 0 || System.currentTimeMillis() - referenceTime <= ((long) (timeoutMs << 2))) {
            return false;
        }
        return true;
    }
}
