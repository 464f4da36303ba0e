/*
 * Reads ranges of gateway parameter values from the device into a DaliGatewayExtParamMap, at most
 * 255 values per request, and reports progress; it also holds static configuration lookups. The
 * constructor checks the ranges and places a cursor (chunkIndex, chunkOffset) at the first one.
 * Callers then call recallNextChunk while hasMoreChunks is true. Each call reads from chunkOffset
 * to the end of the current range or 255 values, whichever is fewer, copies them into
 * paramMap.values and advances the cursor, moving to the next range once one is finished.
 * resetChunks rewinds the cursor to the first range.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterException;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

public class ParamRecallReader {
    /**
     * The ranges as given, kept for resetChunks. Each pair is a start and an end offset, and the
     * end is excluded because a range is done when chunkOffset reaches it.
     */
    public List<ImmutablePair<Integer, Integer>> chunks;
    /**
     * Working copy of the ranges that the cursor walks.
     */
    public List<ImmutablePair<Integer, Integer>> pendingChunks;
    private Category commandContext;
    private ResponseSink request;
    private CBusDaliGateway gateway;
    /**
     * Sum of all range lengths at construction, used as the denominator for progress.
     */
    private int totalBytes;
    private DaliGatewayExtParamMap paramMap;
    public int chunkIndex;
    public int chunkOffset;
    private int recallCount;

    @SneakyThrows
    public ParamRecallReader(DaliGatewayExtParamMap paramMap, ResponseSink request, CBusDaliGateway gateway, List<ImmutablePair<Integer, Integer>> valuesChunks) {
        this.paramMap = paramMap;
        chunkIndex = 0;
        chunkOffset = 0;
        Category commandContext;
        if ((commandContext = ManagedObject.resolveEntity(request)) == null) {
            throw new CBusCommandException("command context unavailable");
        }
        // Ranges whose start equals their end are allowed and are skipped without a read; only a
        // start greater than the end is refused.
        if (valuesChunks == null || valuesChunks.isEmpty()) {
            throw new CBusCommandException("empty read chunks");
        }
        else if (IterableUtils.matchesAny(valuesChunks, p -> p.left > p.right)) {
            throw new CBusCommandException("reversed reading is not supported");
        }
        this.commandContext = commandContext;
        this.request = request;
        this.gateway = gateway;
        chunks = new ArrayList<>(valuesChunks);
        pendingChunks = new ArrayList<>(valuesChunks);
        resetChunks();
        totalBytes = remainingBytes();
    }

    public final void resetChunks() {
        pendingChunks.clear();
        pendingChunks.addAll(chunks);
        chunkIndex = 0;
        // Requires at least one range, which the constructor guarantees.
        chunkOffset = pendingChunks.get(0).left;
    }

    public int remainingBytes() {
        int sum = 0;
        int i = -1;
        for (ImmutablePair<Integer, Integer> chunk : pendingChunks) {
            i++;
            // The current range counts only from chunkOffset, later ranges count in full and
            // finished ones not at all. With ranges (0,300) and (400,410) and the cursor at 255 in
            // the first, 45 + 10 = 55 remain.
            if (i == chunkIndex) {
                sum += chunk.right - chunkOffset;
            } else if (i >= chunkIndex) {
                sum += chunk.right - chunk.left;
            }
        }

        return sum;
    }

    public final boolean hasMoreChunks() {
        return chunkIndex < pendingChunks.size();
    }

    @SneakyThrows
    public final void recallNextChunk() {

        // Must only be called while hasMoreChunks is true, or get(chunkIndex) fails.
        int chunkEnd = pendingChunks.get(chunkIndex).right;
        int amount = chunkEnd - chunkOffset;
        // at most 255 values per recall
        if (amount > 255) {
            amount = 255;
        }
        else if (amount <= 0) {
            // An empty chunk is skipped by advancing to the next chunk.
            chunkIndex++;
            if (chunkIndex < pendingChunks.size()) {
                chunkOffset = pendingChunks.get(chunkIndex).left;
            }
            return;
        }

        PageReadCommand pageGetCmd = new PageReadCommand();
        pageGetCmd.setSession(commandContext);
        pageGetCmd.setNetwork(gateway.getNetwork());
        pageGetCmd.setExpectReply(true);

        pageGetCmd.setReadRange(gateway.getUnitAddress(), chunkOffset, amount);

        // The gateway's lock is held only for execute, so code that synchronizes on the same lock
        // cannot send at the same time.
        synchronized (gateway.getLock()) {
            pageGetCmd.execute();
        }

        // On either failure the cursor is not moved, so calling again repeats the same range.
        if (!pageGetCmd.isSuccessful()) {
            throw new ParameterException("timed out param recall @ " + chunkOffset);
        }

        int[] values;
        if ((values = pageGetCmd.getValues(chunkOffset, amount)) == null) {
            throw new ParameterException("failed param recall @ " + chunkOffset);
        }
        else {
            // chunkOffset is a device offset; toIndex turns it into an index into paramMap.values
            // before the values are copied.
            int base = DaliGatewayExtParamMap.toIndex(chunkOffset);
            for (int j = 0; j < amount; j++) {
                paramMap.values[base + j] = values[j];
            }
            chunkOffset += amount;
            // advance chunk if done
            if (chunkEnd == chunkOffset) {
                chunkIndex++;
                if (chunkIndex < pendingChunks.size()) {
                    chunkOffset = pendingChunks.get(chunkIndex).left;
                }
            }

            int progressPercentage = 100;

            int remaining = remainingBytes();
            // Example with the ranges above, 310 in total: after the first read 55 remain, and 100
            // - 5500/310 = 100 - 17 gives 83%. When totalBytes is 0 the value stays at 100 and no
            // division happens.
            if (totalBytes > 0) {
                progressPercentage = 100 - ((remaining * 100) / totalBytes);
            }

            request.log("progress: " + progressPercentage + "%");

        }
    }

    public final int remainingChunkCount() {
        // Counts whole 255-value reads left, rounded down, so 310 remaining gives 1.
        return remainingBytes() / 255;
    }

    public ParamRecallReader() {}

    public static String getConfigValueOrDefault(String name, String defaultValue) {
        String value;
        try {
            // An unknown parameter is logged as event 799 and, like a null value, yields
            // defaultValue.
            value = GlobalConfig.instance.getValue(name);
        } catch (ConfigUnknownParameterException e) {
            SysEvent.logEvent(8, 799, null, "config parameter " + name + " not found");
            return defaultValue;
        }
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static String getConfigValue(String name) {
        return getConfigValueOrDefault(name, null);
    }

}
