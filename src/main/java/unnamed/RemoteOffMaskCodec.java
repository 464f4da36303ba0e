package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOffMask;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores a 64-bit membership mask per line as eight byte parameters, one bit per member index 0 to
 * 63.
 */
public final class RemoteOffMaskCodec implements IndexedElementAccessor {
    private static final int line0Base = 0x240; // Base parameter ID for line 0
    /**
     * Line 1 begins 8 IDs after line 0, exactly one mask's width, so the masks are adjacent.
     */
    private static final int line1Base = 0x248; // Base parameter ID for line 1
    private static final int maskBytes = 8;  // Number of bytes used to represent the remote off mask

    /**
     * Compute the parameter ID for a given line.
     * @param index line index (must be 0 or 1)
     * @return corresponding parameter ID
     */
    @Override
    public final int toParamId(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }
        if (index >= DaliGatewayModel.DALI_LINES_COUNT) {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }

        int paramId;
        if (index == 0) {
            paramId = line0Base;
        } else {
            paramId = line1Base;
        }

        return paramId;
    }

    /**
     * Copies remote off mask members from the source model to the target model.
     * @param source the source RemoteOffMask.
     * @param target the target RemoteOffMask.
     */
    private static void copyRemoteOffMask(RemoteOffMask source, RemoteOffMask target) {
        // Create a new HashSet from the source's members and set it in target.
        HashSet<Integer> members = new HashSet<Integer>(source.getMembers());
        // A fresh set is made so the two models never share one mutable collection.
        target.setMembers(members);
    }

    /**
     * Decodes the remote off mask from parameter values.
     * @param values the raw parameter values.
     * @param targetModel the target model to populate.
     */
    private static void decodeRemoteOffMask(int[] values, RemoteOffMask targetModel) {
        // If values are not set, exit without changes.
        if (ParamModel.isAllUnset(values)) {
            // An all-unset block keeps the model's existing members instead of emptying them.
            return;
        }

        // Initialize members and convert values to a boolean mask.
        targetModel.setMembers(new HashSet<Integer>());
        // Eight bytes give 64 booleans; the loop assumes at least that many.
        boolean[] bits = BitArrayUtil.unpackInts(values);

        // For each bit, add or remove its index based on its boolean value.
        for (int i = 0; i < 64; i++) {
            if (bits[i]) {
                targetModel.addMember(i);
            } else {
                // Removal goes through the public field, so ensureMembers is called first,
                // presumably to make sure the set is present before use.
                targetModel.ensureMembers();
                targetModel.members.remove(i);
            }
        }
    }

    /**
     * Encodes the remote off mask into parameter values.
     * @param remoteOffMask the RemoteOffMask to encode.
     * @return integer array representing the encoded mask.
     */
    private static int[] encodeRemoteOffMask(RemoteOffMask remoteOffMask) {
        // Members outside 0-63 are not represented and are dropped on encode.
        boolean[] bitmask = new boolean[64];

        // Set each bit to true if the index is present in members.
        for (int i = 0; i < 64; i++) {
            bitmask[i] = remoteOffMask.getMembers().contains(i);
        }

        // Convert the boolean mask to an integer array.
        return BitArrayUtil.packInts(bitmask);
    }

    /**
     * Loads the remote off mask from the param map into the target model.
     * @param paramMap the parameter map holding the raw values.
     * @param targetModel the RemoteOffMask to be populated.
     * @param line the line index.
     */
    private void loadRemoteOffMask(DaliGatewayExtParamMap paramMap, RemoteOffMask targetModel, int line) {
        // Retrieve raw values using the parameter ID and decode them into the target model.
        int paramId = toParamId(line);
        int[] values = paramMap.getValues(paramId, maskBytes);
        decodeRemoteOffMask(values, targetModel);
    }

    /**
     * Loads the pending remote off mask from the param map into the target model.
     * @param paramMap the parameter map holding pending values.
     * @param targetModel the RemoteOffMask to be populated.
     * @param line the line index.
     */
    private void loadPendingRemoteOffMask(DaliGatewayExtParamMap paramMap, RemoteOffMask targetModel, int line) {
        // Retrieve pending values using the parameter ID and decode them into the target model.
        int paramId = toParamId(line);
        int[] values = paramMap.getTargetValues(paramId, maskBytes);
        decodeRemoteOffMask(values, targetModel);
    }

    /**
     * Stores the remote off mask from the model into the param map.
     * @param sourceModel the RemoteOffMask to store.
     * @param paramMap the parameter map to store the values.
     * @param line the line index.
     */
    private void storeRemoteOffMask(RemoteOffMask sourceModel, DaliGatewayExtParamMap paramMap, int line) {
        // Retrieve the corresponding parameter ID for the given line index.
        int paramId = toParamId(line);

        // Encode the source model into a boolean bitmask.
        boolean[] bitmask = new boolean[64];
        // Same encoding as encodeRemoteOffMask, inlined here; the two must stay in step.
        for (int i = 0; i < 64; i++) {
            // For each bit, check if the corresponding member exists in the model.
            bitmask[i] = sourceModel.getMembers().contains(i);
        }

        // Convert the boolean bitmask back into an integer array representation.
        int[] bits = BitArrayUtil.packInts(bitmask);

        // Store the bit array in the param map at the given paramId.
        paramMap.setTargetValues(paramId, bits, maskBytes);
    }

    /**
     * Clears the remote off mask for a given line in the param map.
     * @param paramMap the parameter map holding the raw values.
     * @param line the line index.
     */
    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        // Reset the parameter group in the target map.
        paramMap.resetTargetValues(paramId, paramId + maskBytes);
    }

    @Override
    public final void writeValue(ParamModel model, DaliGatewayExtParamMap paramMap, int line) {
        storeRemoteOffMask((RemoteOffMask) model, paramMap, line);
    }

    @Override
    public final void readTargetValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        loadPendingRemoteOffMask(paramMap, (RemoteOffMask) model, line);
    }

    @Override
    public final void readValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        loadRemoteOffMask(paramMap, (RemoteOffMask) model, line);
    }

    @Override
    public final void copyModel(ParamModel source, ParamModel target) {
        copyRemoteOffMask((RemoteOffMask) source, (RemoteOffMask) target);
    }
}
