package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.OidToShortAddress;

/**
 * Reads and writes a 64-entry mapping table per line, one parameter per entry.
 */
public final class OidMapCodec implements IndexedElementAccessor {
    private static final int line0Base = 0x1B80; // Base parameter ID for line 0
    /**
     * Line 1 starts 0x40 (64) IDs after line 0, so the two tables sit back to back without
     * overlap.
     */
    private static final int line1Base = 0x1BC0; // Base parameter ID for line 1
    private static final int entryCount = 64; // Number of values mapped for a given line

    /**
     * Compute the starting parameter ID for a given line index.
     * @param lineIndex index of the line (must be 0 or 1)
     * @return starting parameter ID for the line
     */
    @Override
    public final int toParamId(int lineIndex) {
        // Check that the line index is within the allowed range.
        if (lineIndex < 0) {
            // Only lines 0 and 1 exist; the message's 0-2 range is exclusive of 2.
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }
        if  (lineIndex >= DaliGatewayModel.DALI_LINES_COUNT) {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }

        // Return the base parameter ID based on the line index.
        int paramId;
        if (lineIndex == 0) {
            paramId = line0Base;
        } else {
            paramId = line1Base;
        }

        return paramId;
    }

    /**
     * Copies OID-to-short address mapping from the source to the target.
     * @param source the source OidToShortAddress.
     * @param target the target OidToShortAddress.
     */
    private static void copyOidMap(OidToShortAddress source, OidToShortAddress target) {
        // Get the map from the source and copy it to the target.
        int[] mapping = source.getMap();
        // The clone stops later edits to the target's array from changing the source model.
        target.setMap(mapping.clone());
    }

    /**
     * Loads the OID-to-short address mapping from the ParamMap into the target model.
     * @param paramMap the map holding the raw parameters.
     * @param targetModel the OidToShortAddress model to populate.
     * @param index the line index.
     */
    private void loadOidMap(DaliGatewayExtParamMap paramMap, OidToShortAddress targetModel, int index) {
        // Convert the given index to a parameter ID.
        int paramId = toParamId(index);

        // Retrieve the mapping values from the ParamMap and set them in the target.
        int[] mappings = paramMap.getValues(paramId, entryCount);
        // The array from the map is set directly, without the unset check or copy the other codecs
        // perform.
        targetModel.setMap(mappings);
    }

    /**
     * Loads the pending OID-to-short address mapping from the ParamMap into the target model.
     * @param paramMap the map holding the pending parameters.
     * @param targetModel the OidToShortAddress model to populate.
     * @param index the line index.
     */
    private void loadPendingOidMap(DaliGatewayExtParamMap paramMap, OidToShortAddress targetModel, int index) {
        // Convert the given index to a parameter ID.
        int paramId = toParamId(index);

        // Retrieve the pending (target) mapping values and set them in the target.
        int[] pendingMapping = paramMap.getTargetValues(paramId, entryCount);
        targetModel.setMap(pendingMapping);
    }

    /**
     * Stores the OID-to-short address mapping from the source model into the ParamMap.
     * @param sourceModel the OidToShortAddress model to store.
     * @param paramMap the map to store the parameters.
     * @param index the line index.
     */
    private void storeOidMap(OidToShortAddress sourceModel, DaliGatewayExtParamMap paramMap, int index) {
        // Convert the given index to a parameter ID.
        int paramId = toParamId(index);

        // Retrieve the map from the source model and store it in the ParamMap.
        int[] mapping = sourceModel.getMap();
        // Exactly entryCount values are written starting at the line's base ID.
        paramMap.setTargetValues(paramId, mapping, entryCount);
    }

    /**
     * Clears the OID-to-short address mapping for a specified line in the ParamMap.
     * @param paramMap the map holding the parameters.
     * @param index the line index.
     */
    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int index) {
        // Convert the given index to a parameter ID.
        int paramId = toParamId(index);

        // Use the ParamMap API to reset (clear) the entries for the specified range.
        paramMap.resetTargetValues(paramId, paramId + entryCount);
    }

    @Override
    public final void writeValue(ParamModel model, DaliGatewayExtParamMap paramMap, int line) {
        storeOidMap((OidToShortAddress) model, paramMap, line);
    }

    @Override
    public final void readTargetValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        loadPendingOidMap(paramMap, (OidToShortAddress) model, line);
    }

    @Override
    public final void readValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        loadOidMap(paramMap, (OidToShortAddress) model, line);
    }

    @Override
    public final void copyModel(ParamModel source, ParamModel target) {
        copyOidMap((OidToShortAddress) source, (OidToShortAddress) target);
    }
}
