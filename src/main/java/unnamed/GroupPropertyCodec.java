package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;
import com.brinono.cgate.cbus.dali.model.ext.model.ObjectProperties;

/**
 * Maps a (line, group) pair onto a block of ten consecutive parameter IDs and converts between
 * that block and an ObjectProperties model.
 */
public final class GroupPropertyCodec implements IndexedDualElementAccessor {
    private static final int line0Base = 0x300; // Line 0 base parameter ID
    private static final int line1Base = 0xF20; // Line 1 base parameter ID
    private static final int groupStride = 0x20; // Stride between consecutive group entries
    /**
     * These counts are not read by the methods below, which repeat the literals 97 and 10
     * themselves, so changing them alone changes nothing.
     */
    private static int groupCount = 97; // Total number of group property entries (97)
    private static int paramCount = 10; // Number of parameters per group property entry

    @Override
    public final int toParamIdPair(int line, int group) {
        // Validate inputs: line in [0,2), group in [0,97)
        if (line < 0) {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }
        if (line >= DaliGatewayModel.DALI_LINES_COUNT) {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }
        // Group must be in [0, 97) even though the exception message reads 0-97.
        if (group >= 0 && group < DaliLine.OBJECT_STRUCTS_COUNT) {
            int base = (line == 0) ? line0Base : line1Base;
            // Each group occupies a 32-ID slot of which only 10 are used, e.g. line 1, group 3
            // gives 0xF20 + 96 = 0xF80.
            return base + (group << 5); // baseBlock + (groupIndex * 32)
        }

        throw new IndexOutOfBoundsException("group index out of valid range: 0-97");
    }

    private static void copyProperties(ObjectProperties source, ObjectProperties target) {
        target.setGroupAddress(source.getGroupAddress());
        target.setWarnBeforeOffLevel(source.getWarnBeforeOffLevel());
        target.setLogicAssignmentBitmask16(source.getLogicAssignmentBitmask16());
        target.setApplicationIndex(source.getApplicationIndex());
        target.setDisableDaliToCbus(source.getDisableDaliToCbus());
        target.setMinLogic(source.getMinLogic());
        target.setWarnBeforeOffTime(source.getWarnBeforeOffTime());
        target.setColourZone(source.getColourZone());
        target.setColourType(source.getColourType());
        target.setFadeInstantOff(source.getFadeInstantOff());
        target.setFadeInstantMax(source.getFadeInstantMax());
        target.setFadeInstantLvl(source.getFadeInstantLvl());
        target.setSecondaryGroupAddress(source.getSecondaryGroupAddress());
        target.setTertiaryGroupAddress(source.getTertiaryGroupAddress());
    }

    /**
     * A block where every value is unset leaves the model untouched, and so does any array whose
     * length is not 10, so callers keep whatever the model held before.
     */
    private static void decodeProperties(int[] values, ObjectProperties properties, ConfigVersion version) {
        // Return if values are not set or if not exactly 10 values are provided
        if (!ParamModel.isAllUnset(values)) {
            // Ensure exactly 10 values are provided
            if (values.length != 10) {
                return;
            }

            properties.setGroupAddress(values[0]);
            properties.setWarnBeforeOffLevel(values[1]);
            boolean bigEndian = false;
            int twoBytes = 2;
            // Values 2 and 3 form the 16-bit logic bitmask; the false flag must match the one
            // given to toBytes in encodeProperties or the two bytes come back swapped.
            int logicBitmask = IntNumbers.readInt(bigEndian, 2, twoBytes, values);
            properties.setLogicAssignmentBitmask16(logicBitmask);
            // Value 4 packs application index (bits 0-1), disable flag (bit 2), min logic (bit 3)
            // and warn-before-off time (bits 4-7).
            int applicationIndex = BitFieldCodec.readBitsAtOffset(4, 0, 2, values);
            properties.setApplicationIndex(applicationIndex);
            boolean disableDaliToCbus = BitFieldCodec.readHighBit(4, 2, values);
            properties.setDisableDaliToCbus(disableDaliToCbus);
            boolean minLogic = BitFieldCodec.readHighBit(4, 3, values);
            properties.setMinLogic(minLogic);
            int warnBeforeOffTime = BitFieldCodec.readBitsAtOffset(4, 4, 4, values);
            properties.setWarnBeforeOffTime(warnBeforeOffTime);
            int colorZone = BitFieldCodec.readBitsAtOffset(5, 0, 4, values);
            properties.setColourZone(colorZone);
            int colorType = BitFieldCodec.readBitsAtOffset(5, 4, 2, values);
            properties.setColourType(colorType);
            // Fade fields exist only from config version 1.6 upward; with a null or older version
            // they are left as they were in the model.
            boolean hasFadeFields = version != null && (version.getMajor() > 1 || version.getMajor() == 1 && version.getMinor() > 5);
            if (hasFadeFields) {
                int fadeLow = BitFieldCodec.readBitsAtOffset(5, 6, 2, values);
                int fadeHigh = BitFieldCodec.readBitsAtOffset(6, 0, 1, values);
                // Instant-off is split over two bytes: bits 6-7 of value 5 are its low two bits
                // and bit 0 of value 6 is its high bit, e.g. low 0b11 and high 1 give 7.
                int fadeInstantOff = fadeHigh << 2 | fadeLow;
                properties.setFadeInstantOff(fadeInstantOff);
                int fadeInstantMax = BitFieldCodec.readBitsAtOffset(6, 1, 3, values);
                properties.setFadeInstantMax(fadeInstantMax);
                int fadeInstantLvl = BitFieldCodec.readBitsAtOffset(6, 4, 3, values);
                properties.setFadeInstantLvl(fadeInstantLvl);
            }

            // Values 6 and 7 are otherwise skipped here; 8 and 9 carry the secondary and tertiary
            // addresses.
            properties.setSecondaryGroupAddress(values[8]);
            properties.setTertiaryGroupAddress(values[9]);
        }
    }

    /**
     * Inverse of decodeProperties; every field is masked to its bit width, so out-of-range model
     * values are silently truncated rather than rejected.
     */
    private static int[] encodeProperties(ObjectProperties source, ConfigVersion version) {
        int[] values = new int[10];
        values[0] = source.getGroupAddress();
        values[1] = source.getWarnBeforeOffLevel();
        int logicBitmask = source.getLogicAssignmentBitmask16();
        // Create 2-byte array and store encoded bitmask
        boolean byteOrder = false;
        int byteLength = 2;
        int[] encodedBytes = IntNumbers.intToBytes(logicBitmask, byteLength, byteOrder);
        values[2] = encodedBytes[0];
        values[3] = encodedBytes[1];
        int byteBuffer = 0;
        byteBuffer |= source.getApplicationIndex() & 3; // Store application index in bits 0-1

        // Set bit positions for control flags
        byteBuffer |= BitFieldCodec.bitFlag(Boolean.TRUE.equals(source.getDisableDaliToCbus()), 2);
        byteBuffer |= BitFieldCodec.bitFlag(Boolean.TRUE.equals(source.getMinLogic()), 3);
        byteBuffer |= (source.getWarnBeforeOffTime() & 0xF) << 4;

        values[4] = byteBuffer;
        // Check if the version is greater than 1.5.
        // This determines whether the fade fields are encoded.
        boolean isGreaterThan1pt5 = version != null && (version.getMajor() > 1 || (version.getMajor() == 1) && version.getMinor() > 5);

        // Handle bits for instant fade off value
        int instantFadeOff = source.getFadeInstantOff() & 7; // Take lower 3 bits

        // Value 7 splits across bytes: for instant-off 5 (0b101) the low bits are 1 and the high
        // bit is 1.
        int lowerTwoBits = instantFadeOff & 3; // Get lower two bits for bits 6-7
        int highBit = instantFadeOff >> 2; // Get the upper bit

        int colorZone = source.getColourZone() & 0xF; // 4 bits for colour zone
        int colorFlags = colorZone | (source.getColourType() & 3) << 4;

        // Add 2 bits for the fade instant off value if version > 1.5
        if (isGreaterThan1pt5) {
            // For version 1.5 or older, bits 6-7 of value 5 stay zero.
            colorFlags |= (lowerTwoBits & 3) << 6;
        }

        values[5] = colorFlags; // Store byte 5: color zone (lower 4 bits), color type (next 2 bits), fade bits (top 2 bits)

        // Add all applicable values when version is greater than 1.5
        if (isGreaterThan1pt5) {
            int byteSixValue = 0;

            // Get bits 0-0 (the least significant bit)
            int bit0 = highBit & 0x01;

            // Add bit 0 to the byte (it will be placed in the least significant bit position)
            byteSixValue |= (bit0 << 0) & 0xFF;
            byteSixValue |= ((source.getFadeInstantMax() & 7) << 1);
            byteSixValue |= ((source.getFadeInstantLvl() & 7) << 4);

            // Bit 7 is always set in value 6 when fade fields are written; decodeProperties does
            // not read it.
            byteSixValue |= 0x80; // Set bit 7

            values[6] = byteSixValue;
        } else {
            // -1 marks the value as unset, which keeps it distinct from a real byte.
            values[6] = -1; // Default value if version is 1.5 or older
        }

        // values[7] is not used and is set to -1
        values[7] = -1;

        // Store secondary group address and tertiary group address
        values[8] = source.getSecondaryGroupAddress();
        values[9] = source.getTertiaryGroupAddress();

        return values;
    }

    private void loadProperties(DaliGatewayExtParamMap paramMap, ObjectProperties target, int line, int group) {
        // Decode parameters from paramMap into target using parameter ID pair
        decodeProperties(paramMap.getValues(toParamIdPair(line, group), 10), target, getConfigVersion(paramMap));
    }

    private void loadPendingProperties(DaliGatewayExtParamMap paramMap, ObjectProperties target, int line, int group) {
        // Decode pending parameters from paramMap into target using parameter ID pair
        decodeProperties(paramMap.getTargetValues(toParamIdPair(line, group), 10), target, getConfigVersion(paramMap));
    }

    private void storeProperties(ObjectProperties source, DaliGatewayExtParamMap paramMap, int line, int group) {
        // Encode source properties into parameter map using parameter ID pair
        paramMap.setTargetValues(toParamIdPair(line, group),
                encodeProperties(source, getConfigVersion(paramMap)),
                10);
    }

    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line, int group) {
        // Clear 10 parameters in the map starting at computed parameter ID pair
        int start = toParamIdPair(line, group);
        // The end bound is exclusive, clearing exactly the ten IDs written by storeProperties.
        paramMap.resetTargetValues(start, start + 10);
    }

    @Override
    public final void writeValue(ParamModel model, DaliGatewayExtParamMap paramMap, int line, int group) {
        // The casts throw ClassCastException if the model is not an ObjectProperties.
        storeProperties((ObjectProperties) model, paramMap, line, group);
    }

    @Override
    public final void readTargetValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line, int group) {
        loadPendingProperties(paramMap, (ObjectProperties) model, line, group);
    }

    @Override
    public final void readValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line, int group) {
        loadProperties(paramMap, (ObjectProperties) model, line, group);
    }

    @Override
    public final void copyModel(ParamModel source, ParamModel target) {
        copyProperties((ObjectProperties) source, (ObjectProperties) target);
    }
}
