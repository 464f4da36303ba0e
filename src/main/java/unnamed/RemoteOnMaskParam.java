/*
 * Converts each line's RemoteOnMask member set to and from a block of maskBlockSize gateway
 * parameters holding 64 member bits. toParamId picks the block base for the line. readValue and
 * readTargetValue fetch the block from the current or the target values and rebuild the members
 * from its bits. writeValue packs the members and stores them as target values, and clearValue
 * resets the same block.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOnMask;

import java.util.HashSet;

public final class RemoteOnMaskParam
        implements IndexedElementAccessor {
    /**
     * Specifies the base parameter line ID offset of <code>line 0</code>
     * (i.e. the point in the parameter set past which all {@link RemoteOnMask}
     * instances linked with <code>line 0</code> are recorded
     * sequentially).
     */
    private static final int line0Offset = 560;

    /**
     * Specifies the base parameter line ID offset of <code>line 1</code>
     * (i.e. the point in the parameter set past which all {@link RemoteOnMask}
     * instances linked with <code>line 1</code> are recorded
     * sequentially).
     */
    private static final int line1Offset = 568;

    /**
     * Specifies the size of a {@link RemoteOnMask}
     * block - 8 parameters holding 64 member bits.
     */
    private static final int maskBlockSize = 8;

    @Override
    public final int toParamId(int lineInput) {
        if (lineInput >= 0 && lineInput < DaliGatewayModel.DALI_LINES_COUNT) {
            return lineInput == 0 ? line0Offset : line1Offset;
        }
        throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }

    @Override
    public final void writeValue(
            ParamModel model,
            DaliGatewayExtParamMap paramMap,
            int line) {
        // A model of another type fails this cast with ClassCastException before anything is
        // written. Members outside 0 to 63 are not encoded by getMembersAsBits.
        var mask = (RemoteOnMask) model;
        int paramId = toParamId(line);
        var rawBits = getMembersAsBits(mask);
        paramMap.setTargetValues(
                paramId,
                rawBits,
                maskBlockSize);
    }

    @Override
    public final void readTargetValue(
            DaliGatewayExtParamMap gwParamMap,
            ParamModel model,
            int line) {
        var mask = (RemoteOnMask) model;
        int paramId = toParamId(line);
        var rawParams = gwParamMap.getTargetValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    @Override
    public final void readValue(
            DaliGatewayExtParamMap paramMap,
            ParamModel model,
            int line) {
        var mask = (RemoteOnMask) model;
        int paramId = toParamId(line);
        var rawParams = paramMap.getValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    @Override
    public final void copyModel(
            ParamModel source,
            ParamModel destination) {
        RemoteOnMask mask = (RemoteOnMask) source;
        RemoteOnMask destinationMask = (RemoteOnMask) destination;
        copyMembers(mask, destinationMask);
    }

    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        paramMap.resetTargetValues(paramId, paramId + maskBlockSize);
    }

    private static void copyMembers(RemoteOnMask mask, RemoteOnMask destinationMask) {
        // Building a new HashSet keeps later edits to either model out of the other's set.
        destinationMask.setMembers(new HashSet<>(mask.getMembers()));
    }

    private static void setMembersFromBits(int[] rawParams, RemoteOnMask mask) {
        // A block that ParamModel.isAllUnset reports as unset leaves the mask as it was, so
        // members from an earlier read remain.
        if(ParamModel.isAllUnset(rawParams)) {
            return;
        }

        // Otherwise the set is rebuilt from empty. If only maskBits[0] and maskBits[5] are true,
        // the members become {0, 5}.
        mask.setMembers(new HashSet<>());
        var maskBits = BitArrayUtil.unpackInts(rawParams);
        for(int i = 0; i < 64; ++i) {
            if(maskBits[i]) {
                mask.addMember(i);
            } else {
                mask.ensureMembers();
                mask.members.remove(i);
            }
        }
    }

    private static int[] getMembersAsBits(RemoteOnMask mask) {
        // Flag i is true when member i is present. BitArrayUtil.packInts then turns the 64 flags
        // into the ints stored in the block.
        var maskBits = new boolean[64];
        for(int i = 0; i < 64; ++i) {
            maskBits[i] = mask.getMembers().contains(i);
        }
        return BitArrayUtil.packInts(maskBits);
    }

    private void loadMembers(DaliGatewayExtParamMap paramMap, RemoteOnMask mask, int line) {
        int paramId = toParamId(line);
        var rawParams = paramMap.getValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    private void loadTargetMembers(DaliGatewayExtParamMap gwParamMap, RemoteOnMask mask, int line) {
        int paramId = toParamId(line);
        var rawParams = gwParamMap.getTargetValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    private void saveMembers(RemoteOnMask mask, DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        var rawBits = getMembersAsBits(mask);
        paramMap.setTargetValues(paramId, rawBits, maskBlockSize);
    }

}
