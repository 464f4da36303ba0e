/*
 * Keeps an image of the gateway's extended parameter space, addresses 256 up to 11376, as parallel
 * arrays indexed by address minus 256: values, target values, a writable mask and dirty flags
 * derived from them. readRanges and writeAll drive ParamRecallReader and DaliParamWriter chunk by
 * chunk on the calling thread, while createReadSession and createWriteSession return those same
 * objects for the caller to drive. The mask is made of fixed ranges set at construction, plus
 * entries that applyControlFlags recomputes from control bytes each time computeDirty runs.
 * getDirtyWriteChunks then groups the dirty slots into batches through ParamBatcher.
 */
package com.brinono.cgate.cbus.dali.model;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dali.model.ext.ExtProxy;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;
import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;

import unnamed.BitArrayUtil;
import unnamed.BitFieldCodec;
import unnamed.DaliParamWriter;
import unnamed.GroupPropertyCodec;
import unnamed.ParamBatcher;
import unnamed.ParamRecallReader;
import unnamed.ResponseSink;

public class DaliGatewayExtParamMap extends DaliSessionOidType {
    /**
     * END_EXT_ADDRESS is used as an exclusive end, so each array holds 11376 - 256 = 11120 slots.
     */
    public static final int START_EXT_ADDRESS = 256;
    public static final int END_EXT_ADDRESS = 11376;

    private int reserved;
    private int reservedCount;

    /**
     * Marks a slot whose value is unknown; getValueOrDefault checks for the same -1, and
     * computeDirty ignores slots whose target still holds it.
     */
    public static final int UNSET_BYTE = -1;

    public int[] values = new int[END_EXT_ADDRESS - START_EXT_ADDRESS];
    /**
     * Slots start false; only the constructor's fixed ranges and applyControlFlags set entries,
     * and applyControlFlags can also clear its own entries again.
     */
    private boolean[] writable = new boolean[END_EXT_ADDRESS - START_EXT_ADDRESS]; // param mask
    public int[] targetValues = new int[END_EXT_ADDRESS - START_EXT_ADDRESS];

    /**
     * Rebuilt from scratch by computeDirty and consumed by getDirtyWriteChunks; it is indexed by
     * array slot, not by address.
     */
    public boolean[] dirty = new boolean[END_EXT_ADDRESS - START_EXT_ADDRESS];

    public Map<Integer, List<Integer>> dirtyChunks = null;

    private final ExtProxy proxy;

    /**
     * Both value arrays are filled with UNSET_BYTE before applyControlFlags runs, so on a fresh
     * map every control byte it reads falls back to its 0xff default.
     */
    public DaliGatewayExtParamMap() {
        Arrays.fill(values, toIndex(START_EXT_ADDRESS), toIndex(END_EXT_ADDRESS), UNSET_BYTE);
        resetTargetValues(START_EXT_ADDRESS, END_EXT_ADDRESS);
        // not changeable range before ECGs
        // REFERENCE_ORDINANCE_IEC_REVISION
        writable[toIndex(557)] = true;
        // gcp
        Arrays.fill(writable, toIndex(644), toIndex(768), true);
        // INPUT_COMMAND
        Arrays.fill(writable, toIndex(6976), toIndex(7040), true);
        // transmission interval
        Arrays.fill(writable, toIndex(8616), toIndex(8800), true);
        // address range
        writable[toIndex(612)] = true;
        writable[toIndex(613)] = true;
        // group labels
        Arrays.fill(writable, toIndex(592), toIndex(608), true);
        // UNASSIGNED RANGE
        Arrays.fill(writable, toIndex(8816), toIndex(END_EXT_ADDRESS), true);
        GroupPropertyCodec codec = new GroupPropertyCodec();

        // Two banks of OBJECT_STRUCTS_COUNT (97) structs each. structBase is the struct base
        // address, offset 7 is writable, and offsets 10 to 31 are writable because structBase + 32
        // is an exclusive end.
        for (int bank = 0; bank < DaliGatewayModel.DALI_LINES_COUNT; bank++) {
            for (int objectStruct = 0; objectStruct < DaliLine.OBJECT_STRUCTS_COUNT; objectStruct++) {
                // The fill below calls toIndex(structBase + 32), so any base above END_EXT_ADDRESS
                // - 32 would throw here.
                int structBase = codec.toParamIdPair(bank, objectStruct);
                // ECG TYPE
                writable[toIndex(structBase + 7)] = true;
                // BIG STRUCT
                Arrays.fill(writable, toIndex(structBase + 10), toIndex(structBase + 32), true);
            }
        }
        applyControlFlags();
        // ExtProxy is given this map only after every array and mask entry is in place.
        proxy = new ExtProxy(this);
    }

    /**
     * Examples: 0x100 maps to 0 and 557 maps to 301. END_EXT_ADDRESS itself is accepted and gives
     * 11120, the array length, which is what lets it act as an exclusive end for Arrays.fill and
     * for range checks; indexing an array with that result throws ArrayIndexOutOfBoundsException.
     */
    public static int toIndex(int address) {
        if (address < START_EXT_ADDRESS) {
            throw new IndexOutOfBoundsException("address is too low");
        }

        if (address > END_EXT_ADDRESS) {
            throw new IndexOutOfBoundsException("address is too high");
        }

        return address - START_EXT_ADDRESS;
    }

    /**
     * This is the inverse of toIndex, so slot 0 gives 256; like toIndex, it accepts the
     * one-past-the-end value values.length.
     */
    public int toAddress(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index is too low");
        }

        if (index > values.length) {
            throw new IndexOutOfBoundsException("index is too high");
        }

        return index + START_EXT_ADDRESS;
    }

    /**
     * Opens the same fixed ranges as the constructor and delegates the per-struct entries to
     * markObjectStructs; it only ever sets entries to true.
     */
    private void initWritable() {
        // not changeable range before ECGs
        // REFERENCE_ORDINANCE_IEC_REVISION
        writable[toIndex(557)] = true;
        // gcp
        Arrays.fill(writable, toIndex(644), toIndex(768), true);
        // INPUT_COMMAND
        Arrays.fill(writable, toIndex(6976), toIndex(7040), true);
        // transmission interval
        Arrays.fill(writable, toIndex(8616), toIndex(8800), true);
        // address range
        writable[toIndex(612)] = true;
        writable[toIndex(613)] = true;
        // group labels
        Arrays.fill(writable, toIndex(592), toIndex(608), true);
        // UNASSIGNED RANGE
        Arrays.fill(writable, toIndex(8816), toIndex(END_EXT_ADDRESS), true);
        markObjectStructs();
    }

    /**
     * Opens offset 7 and offsets 10 to 31 of each of the 2 × 97 structs.
     */
    private void markObjectStructs() {
        GroupPropertyCodec codec = new GroupPropertyCodec();

        for (int bank = 0; bank < DaliGatewayModel.DALI_LINES_COUNT; bank++) {
            for (int objectStruct = 0; objectStruct < DaliLine.OBJECT_STRUCTS_COUNT; objectStruct++) {
                int structBase = codec.toParamIdPair(bank, objectStruct);
                // ECG TYPE
                writable[toIndex(structBase + 7)] = true;
                // BIG STRUCT
                Arrays.fill(writable, toIndex(structBase + 10), toIndex(structBase + 32), true);
            }
        }
    }

    /**
     * Tries addresses 0x100 (major) and 0x101 (minor) from the target values first, then from the
     * values, and returns null when neither pair is reported set by ConfigVersion. Both fields are
     * always read from the same array, so a target major is never paired with a current minor.
     */
    public final ConfigVersion getConfigVersion() {
        ConfigVersion version = new ConfigVersion();

        version.setMajor(getTargetValue(0x100));
        version.setMinor(getTargetValue(0x101));

        if (version.isSet()) {
            return version;
        }

        version.setMajor(getValue(0x100));
        version.setMinor(getValue(0x101));

        if (version.isSet()) {
            return version;
        }

        return null;
    }

    /**
     * Each control byte is resolved through getValueOrDefault, so a pending target wins over the
     * current value and an unknown byte counts as 0xff. The order of work is: bits of 0x209 gate
     * 554 and 555, then 0x278 together with bits[2] gates 636, the group flag bytes gate
     * 0x268–0x277, each slot's own target gates 0x1d00–0x1eff, and the config version gates offset
     * 6 of every struct.
     */
    private void applyControlFlags() {
        byte controlByt1 = (byte) getValueOrDefault(0x209, 0xff);

        boolean[] bits = BitArrayUtil.unpackByte(controlByt1);
        // output addressing
        writable[toIndex(554)] = bits[0];
        // one on each button press
        writable[toIndex(555)] = bits[1];
        // emergency/extended parameters
        int emergencyByte = getValueOrDefault(0x278, 0xff);

        // 636 is opened and then closed by either check below. It stays writable only when 0x278
        // resolves to something other than 0xff and bits[2] is true; an unknown 0x278 defaults to
        // 0xff and closes it.
        writable[toIndex(636)] = true;

        // emergency delay byte not used
        if (emergencyByte == 0xff) {
            writable[toIndex(636)] = false;
        }

        boolean emergencyControlEnabled = bits[2];

        if (!emergencyControlEnabled) {
            writable[toIndex(636)] = false;
        }

        // Entry i of 0x268–0x277 stays open only if BitFieldCodec finds bit 2 set in the second
        // byte of pair i from 0x20a. For example, i = 0 reads 0x20b and i = 15 reads 0x229. An
        // unknown flag byte defaults to 0xff and leaves the entry open.
        Arrays.fill(writable, toIndex(0x268), toIndex(0x278), true);

        for (int i = 0; i < 16; i++) {
            int flags = getValueOrDefault(0x20a + (i << 1) + 1, 0xff);

            if (!BitFieldCodec.isBitSet(flags, 2)) {
                writable[toIndex(i + 0x268)] = false;
            }
        }

        // A slot stays open unless its target value is exactly 0; an unset target (-1) leaves it
        // open, and the current value is never consulted.
        Arrays.fill(writable, toIndex(0x1d00), toIndex(0x1f00), true);

        for (int i = 0x1d00; i < 0x1f00; i++) {
            int flag = getTargetValue(i);

            if (flag == 0) {
                writable[toIndex(i)] = false;
            }
        }

        ConfigVersion version = getConfigVersion();

        // True when there is no version or the version is at most 1.5: 1.5 gives true, 0.9 gives
        // true, 1.6 gives false and 2.0 gives false.
        boolean notNewer = version == null || !(version.getMajor() > 1 || version.getMajor() == 1 && version.getMinor() > 5);

        GroupPropertyCodec codec = new GroupPropertyCodec();

        for (int bank = 0; bank < DaliGatewayModel.DALI_LINES_COUNT; bank++) {
            for (int objectStruct = 0; objectStruct < DaliLine.OBJECT_STRUCTS_COUNT; objectStruct++) {
                int structBase = codec.toParamIdPair(bank, objectStruct);
                // ECG PROPS
                writable[toIndex(structBase + 6)] = notNewer;
            }
        }
    }

    /**
     * Only -1 counts as missing, so a stored 0 is returned as it is; for example, target -1 with
     * value 7 gives 7, and both -1 gives d.
     */
    private int getValueOrDefault(int i, int d) {
        int targetValue = getTargetValue(i);

        if (targetValue == -1) {
            targetValue = getValue(i);

            if (targetValue == -1) {
                targetValue = d;
            }
        }
        return targetValue;
    }

    /**
     * Covers only entries 554, 555 and 636, using the same rules as applyControlFlags.
     */
    private void applyControlBits() {
        byte controlByt1 = (byte) getValueOrDefault(0x209, 0xff);

        boolean[] bits = BitArrayUtil.unpackByte(controlByt1);
        // output addressing
        writable[toIndex(554)] = bits[0];
        // one on each button press
        writable[toIndex(555)] = bits[1];
        // emergency/extended parameters
        int emergencyByte = getValueOrDefault(0x278, 0xff);

        writable[toIndex(636)] = true;

        // emergency delay byte not used
        if (emergencyByte == 0xff) {
            writable[toIndex(636)] = false;
        }

        boolean emergencyControlEnabled = bits[2];

        if (!emergencyControlEnabled) {
            writable[toIndex(636)] = false;
        }
    }

    /**
     * Covers only the 0x1d00–0x1eff part of applyControlFlags.
     */
    private void applyRangeFlags() {
        Arrays.fill(writable, toIndex(0x1d00), toIndex(0x1f00), true);

        for (int i = 0x1d00; i < 0x1f00; i++) {
            int flag = getTargetValue(i);

            if (flag == 0) {
                writable[toIndex(i)] = false;
            }
        }
    }

    /**
     * Covers only the group entries 0x268–0x277.
     */
    private void applyGroupFlags() {
        Arrays.fill(writable, toIndex(0x268), toIndex(0x278), true);

        for (int i = 0; i < 16; i++) {
            int flags = getValueOrDefault(0x20a + (i << 1) + 1, 0xff);

            if (!BitFieldCodec.isBitSet(flags, 2)) {
                writable[toIndex(i + 0x268)] = false;
            }
        }
    }

    /**
     * Covers only struct offset 6, with the version passed in; a null version counts as at most
     * 1.5.
     */
    private void applyVersionFlags(ConfigVersion version) {
        boolean notNewer = version == null || !(version.getMajor() > 1 || version.getMajor() == 1 && version.getMinor() > 5);

        GroupPropertyCodec codec = new GroupPropertyCodec();

        for (int bank = 0; bank < DaliGatewayModel.DALI_LINES_COUNT; bank++) {
            for (int objectStruct = 0; objectStruct < DaliLine.OBJECT_STRUCTS_COUNT; objectStruct++) {
                int structBase = codec.toParamIdPair(bank, objectStruct);
                // ECG PROPS
                writable[toIndex(structBase + 6)] = notNewer;
            }
        }
    }

    private void resetValues(int from, int to) {
        Arrays.fill(values, toIndex(START_EXT_ADDRESS), toIndex(END_EXT_ADDRESS), UNSET_BYTE);
    }

    /**
     * from is inclusive and to is exclusive; to may be END_EXT_ADDRESS.
     */
    public final void resetTargetValues(int from, int to) {
        Arrays.fill(targetValues, toIndex(from), toIndex(to), UNSET_BYTE);
    }

    /**
     * Copies every slot over the values array, unset targets included, so afterwards the two
     * arrays are equal.
     */
    public final void commitTargetValues() {
        System.arraycopy(targetValues, 0, values, 0, values.length);
    }

    public int getValue(int address) {
        return values[toIndex(address)];
    }

    /**
     * Arrays.copyOfRange pads with zeros past the array end and throws on a negative count;
     * getTargetValues behaves the same way.
     */
    public final int[] getValues(int address, int count) {
        int index = toIndex(address);
        return Arrays.copyOfRange(values, index, index + count);
    }

    public void setValue(int address, int value) {
        values[toIndex(address)] = value;
    }

    public int getTargetValue(int address) {
        return targetValues[toIndex(address)];
    }

    public void setTargetValue(int address, int targetValue) {
        targetValues[toIndex(address)] = targetValue;
    }

    public final void clearTargetValue(int address) {
        targetValues[toIndex(address)] = UNSET_BYTE;
    }

    public final int[] getTargetValues(int address, int count) {
        int index = toIndex(address);
        return Arrays.copyOfRange(targetValues, index, index + count);
    }

    /**
     * The parameter shadows the field, hence the write to this.targetValues; nothing is written
     * unless both address and address + count pass toIndex.
     */
    public final void setTargetValues(int address, int[] targetValues, int count) {
        int index = toIndex(address);
        // bounds check of the end address
        toIndex(address + count);
        System.arraycopy(targetValues, 0, this.targetValues, index, count);
    }

    /**
     * Reads the whole space as one range, from START_EXT_ADDRESS to END_EXT_ADDRESS.
     */
    public final void readAll(ResponseSink responseSink, CBusDaliGateway daliGateway) throws com.brinono.cgate.sys.expose.ParameterException {
        readRanges(responseSink, daliGateway, Arrays.asList(new ImmutablePair<>(START_EXT_ADDRESS, END_EXT_ADDRESS)));
    }

    /**
     * The ranges are passed to the reader unchanged, and chunks are recalled one after another
     * until the reader reports that none are left.
     */
    public final void readRanges(ResponseSink responseSink, CBusDaliGateway daliGateway, List<ImmutablePair<Integer, Integer>> ranges) throws com.brinono.cgate.sys.expose.ParameterException { // ParamRecallReader throws it sneakily (timeout, failed recall)
        ParamRecallReader reader = new ParamRecallReader(this, responseSink, daliGateway, ranges);
        while (reader.hasMoreChunks()) {
            reader.recallNextChunk();
        }
    }

    /**
     * Returns the same full-range reader that readAll uses, but the caller must loop over
     * hasMoreChunks and recallNextChunk itself.
     */
    public final ParamRecallReader createReadSession(ResponseSink responseSink, CBusDaliGateway daliGateway) {
        List<ImmutablePair<Integer, Integer>> ranges = Arrays.asList(new ImmutablePair<>(START_EXT_ADDRESS, END_EXT_ADDRESS));
        return new ParamRecallReader(this, responseSink, daliGateway, ranges);
    }

    /**
     * Unboxes each element in list order, so a null element throws NullPointerException.
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        int i = 0;
        Iterator<Integer> iterator = list.iterator();
        while (iterator.hasNext()) {
            ret[i++] = iterator.next();
        }
        return ret;
    }

    /**
     * beginUpload is called once before the first chunk; createWriteSession returns a writer
     * without making that call.
     */
    public final void writeAll(ResponseSink responseSink, CBusDaliGateway daliGateway) throws CBusCommandException {
        DaliParamWriter writer = new DaliParamWriter(this, responseSink, daliGateway);
        writer.beginUpload();
        while (writer.hasMoreChunks()) {
            writer.sendNextChunk();
        }
    }

    public final DaliParamWriter createWriteSession(ResponseSink responseSink, CBusDaliGateway daliGateway) throws CBusCommandException {
        return new DaliParamWriter(this, responseSink, daliGateway);
    }

    /**
     * All flags are cleared first, and the dependent mask entries are refreshed before the
     * comparison. A slot is then marked when its mask entry is false, values and targetValues
     * differ there, and the target is not UNSET_BYTE.
     */
    public final void computeDirty() {
        Arrays.fill(dirty, false);
        // update writable for things that depend on other things
        applyControlFlags();
        for (int i = 0; i < targetValues.length; i++) {
            int targetValue = values[i];
            int oldValue = targetValues[i];
            // defined as not changing this value
            if (!writable[i] && targetValue != oldValue && oldValue != UNSET_BYTE) {
                dirty[i] = true;
            }
        }
    }

    /**
     * Walks the slots in order and builds contiguous batches. A dirty slot joins with its target
     * value. A clean slot with a known current value joins with that value when a dirty slot
     * follows within the lookahead and the batch still has room; any other clean slot closes the
     * batch. For example, with slots 10 and 12 dirty and slot 11 known, the result is one batch
     * covering 10–12, provided the lookahead and size limits reach slot 12.
     */
    @JsonIgnore
    public Map<Integer, List<Integer>> getDirtyWriteChunks() {
        ParamBatcher batcher = new ParamBatcher(this, 12, 4);
        boolean[] dirty = this.dirty;
        int[] targetValues = this.targetValues;
        for (int i = 0; i < dirty.length; i++) {
            // include in batch if the batch has been started and a dirty value is coming further on
            if (dirty[i]) {
                batcher.addSelection(i, targetValues[i]);
            } else {
                boolean shouldSkip = false;
                // The lookahead stops at the array end and once offset plus the pending size
                // reaches maxBatchSize, so a full batch closes instead of bridging.
                if (batcher.paramMap.values[i] != UNSET_BYTE && !batcher.pending.isEmpty()) {
                    for (int offset = 1; offset < batcher.lookahead && offset + i < dirty.length
                            && offset + batcher.pending.size() < batcher.maxBatchSize; offset++) {
                        if (dirty[offset + i]) {
                            shouldSkip = true;
                            break;
                        }
                    }
                }

                if (shouldSkip) {
                    // keep the batch going with the current value
                    batcher.addSelection(i, batcher.paramMap.values[i]);
                } else {
                    batcher.flushBatch();
                }
            }
        }
        // Closes a batch that is still open when the last slot is reached.
        batcher.flushBatch();
        // The caller receives a read-only view of the batcher's map, not a copy.
        return Collections.unmodifiableMap(batcher.batches);
    }

    public ExtProxy getProxy() {
        return proxy;
    }
}
