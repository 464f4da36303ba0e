/*
 * Converts each line's StatusCorrectionMask member set to and from a block of maskBlockSize
 * gateway parameters holding 64 member bits. toParamId selects the block. The read methods unpack
 * the current or target values into members, and writeValue packs the members and stores them as
 * target values. clearValue resets the same block, and copyModel copies the member set between
 * models.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionMask;

import java.util.HashSet;

public final class StatusCorrectionMaskParam
        implements IndexedElementAccessor {

    /**
     * Specifies the base parameter ID of the {@link StatusCorrectionMask}
     * block of <code>line 0</code>.
     */
    private static final int line0Offset = 592;

    /**
     * Specifies the base parameter ID of the {@link StatusCorrectionMask}
     * block of <code>line 1</code>.
     */
    private static final int line1Offset = 600;

    /**
     * Specifies the size of a {@link StatusCorrectionMask} block:
     * 8 parameters holding 64 member bits.
     */
    private static final int maskBlockSize = 8;

    @Override
    public final int toParamId(int lineInput) {
        if (lineInput >= 0 && lineInput < DaliGatewayModel.DALI_LINES_COUNT) {
            return lineInput == 0 ? line0Offset : line1Offset;
        }
        throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }

    private static void copyMembers(StatusCorrectionMask mask, StatusCorrectionMask destinationMask) {
        // The new HashSet keeps source and destination from sharing one member set.
        destinationMask.setMembers(new HashSet<>(mask.getMembers()));
    }

    /**
     * Replaces the members of the given mask with the set bits of the
     * raw parameters, unless all of them are unset.
     *
     * @param rawParams the raw parameter block.
     * @param mask      the {@link StatusCorrectionMask} to modify.
     */
    private static void setMembersFromBits(int[] rawParams, StatusCorrectionMask mask) {
        if(ParamModel.isAllUnset(rawParams)) {
            return;
        }

        // The set starts empty, then member i is added for each true maskBits[i]. If only
        // maskBits[2] and maskBits[63] are true, the members become {2, 63}. When the early return
        // fires instead, earlier members remain.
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

    private static int[] getMembersAsBits(StatusCorrectionMask mask) {
        // Flag i is true when member i is present. Members outside 0 to 63 have no flag and are
        // dropped when packed.
        var maskBits = new boolean[64];
        for(int i = 0; i < 64; ++i) {
            maskBits[i] = mask.getMembers().contains(i);
        }
        return BitArrayUtil.packInts(maskBits);
    }

    private void loadMembers(DaliGatewayExtParamMap paramMap, StatusCorrectionMask mask, int line) {
        int paramId = toParamId(line);
        var rawParams = paramMap.getValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    private void loadTargetMembers(DaliGatewayExtParamMap gwParamMap, StatusCorrectionMask mask, int line) {
        int paramId = toParamId(line);
        var rawParams = gwParamMap.getTargetValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    private void saveMembers(StatusCorrectionMask mask, DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        var rawBits = getMembersAsBits(mask);
        paramMap.setTargetValues(paramId, rawBits, maskBlockSize);
    }

    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        paramMap.resetTargetValues(paramId, paramId + maskBlockSize);
    }

    @Override
    public final void writeValue(ParamModel model, DaliGatewayExtParamMap paramMap, int line) {
        var mask = (StatusCorrectionMask) model;
        int paramId = toParamId(line);
        // A model of another type fails the cast above with ClassCastException before anything is
        // written.
        var rawBits = getMembersAsBits(mask);
        paramMap.setTargetValues(paramId, rawBits, maskBlockSize);
    }

    @Override
    public final void readTargetValue(DaliGatewayExtParamMap gwParamMap, ParamModel model, int line) {
        StatusCorrectionMask mask = (StatusCorrectionMask) model;
        int paramId = toParamId(line);
        // Reads target values, the ones writeValue and clearValue touch; readValue below reads
        // current values with getValues.
        var rawParams = gwParamMap.getTargetValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    @Override
    public final void readValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        StatusCorrectionMask mask = (StatusCorrectionMask) model;
        int paramId = toParamId(line);
        var rawParams = paramMap.getValues(paramId, maskBlockSize);
        setMembersFromBits(rawParams, mask);
    }

    @Override
    public final void copyModel(ParamModel source, ParamModel destination) {
        StatusCorrectionMask mask = (StatusCorrectionMask) source;
        StatusCorrectionMask destinationMask = (StatusCorrectionMask) destination;
        copyMembers(mask, destinationMask);
    }
}
