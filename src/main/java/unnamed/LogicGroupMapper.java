/*
 * Maps each of 16 logic groups onto a pair of parameters starting at 0x020A. The first parameter
 * holds the group address. The second holds a packed flags value with the application index and
 * the restore-to-previous-level flag. toParamId validates the group index and returns the pair's
 * first id. Writing sets the address, then reads the stored target flags value and repacks it so
 * its upper bits carry over. Reading unpacks only the low three bits.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroup;

/**
 * Parameter access for {@link LogicGroup} models.
 */
public final class LogicGroupMapper implements IndexedElementAccessor<LogicGroup>
{
    private static final int baseAddress = 0x020A;
    private static final int addressesPerGroup = 2;

    private static int groupCount = 16;

    // Bits 0-1: application index, bit 2: restore flag, bits 3-7 are kept from the given value.
    private static int packFlags(final LogicGroup model, final int lineIndex)
    {
        // Example: application index 2, restore true and stored value 0xA9 give 2 | 4 | 0xA8 =
        // 0xAE; the index is masked to two bits, so 5 would pack as 1.
        final int restore = model.getRestoreToPreviousLevel() ? 1 : 0;
        return (model.getApplicationIndex() & 3)
            | ((restore & 1) << 2)
            | (((lineIndex >> 3) & 0x1F) << 3);
    }

    private static void unpackFlags(final int flags, final LogicGroup output)
    {
        // Bits 3-7 are ignored on read, so they persist only through the read-and-repack step in
        // writeValue.
        output.setApplicationIndex(flags & 3);
        output.setRestoreToPreviousLevel(((flags >> 2) & 1) == 1);
    }

    @Override
    public final int toParamId(final int groupIndex)
    {
        // Valid indexes are 0 to 15; anything else throws before any map access.
        if (groupIndex < 0 || groupIndex >= 16)
        {
            throw new IndexOutOfBoundsException("group index out of valid range: 0-16");
        }
        // Two ids per group: group 15 gives 0x020A + 30 = 0x0228 for its address and 0x0229 for
        // its flags.
        return baseAddress + (groupIndex * addressesPerGroup);
    }

    private static void copyGroup(final LogicGroup source, final LogicGroup copy)
    {
        copy.setGroupAddress(source.getGroupAddress());
        copy.setApplicationIndex(source.getApplicationIndex());
        copy.setRestoreToPreviousLevel(source.getRestoreToPreviousLevel());
    }

    private void readGroup(final DaliGatewayExtParamMap map, final LogicGroup model, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        model.setGroupAddress(map.getValue(param));
        unpackFlags(map.getValue(param + 1), model);
    }

    private void readTargetGroup(final DaliGatewayExtParamMap map, final LogicGroup model, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        model.setGroupAddress(map.getTargetValue(param));
        unpackFlags(map.getTargetValue(param + 1), model);
    }

    private void writeTargetGroup(final LogicGroup source, final DaliGatewayExtParamMap map, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        map.setTargetValue(param, source.getGroupAddress());
        final int lineIndex = map.getTargetValue(param + 1);
        map.setTargetValue(param + 1, packFlags(source, lineIndex));
    }

    @Override
    public final void clearValue(final DaliGatewayExtParamMap map, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        // Both entries of the pair are cleared, the address and the flags value.
        map.clearTargetValue(param);
        map.clearTargetValue(param + 1);
    }

    @Override
    public final void writeValue(final LogicGroup model, final DaliGatewayExtParamMap map, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        map.setTargetValue(param, model.getGroupAddress());
        // The stored target flags value is fetched before repacking so its bits 3-7 carry into the
        // new value; despite its name, the variable holds that flags value.
        final int lineIndex = map.getTargetValue(param + 1);
        map.setTargetValue(param + 1, packFlags(model, lineIndex));
    }

    @Override
    public final void readTargetValue(final DaliGatewayExtParamMap map, final LogicGroup model, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        // Address comes from the first id of the pair and the flags from the second, both as
        // target values.
        model.setGroupAddress(map.getTargetValue(param));
        unpackFlags(map.getTargetValue(param + 1), model);
    }

    @Override
    public final void readValue(final DaliGatewayExtParamMap map, final LogicGroup model, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        // Same layout as readTargetValue, but from the current values.
        model.setGroupAddress(map.getValue(param));
        unpackFlags(map.getValue(param + 1), model);
    }

    @Override
    public final void copyModel(final LogicGroup source, final LogicGroup copy)
    {
        // Copies all three model fields; the map's upper flag bits are not part of the model.
        copy.setGroupAddress(source.getGroupAddress());
        copy.setApplicationIndex(source.getApplicationIndex());
        copy.setRestoreToPreviousLevel(source.getRestoreToPreviousLevel());
    }
}
