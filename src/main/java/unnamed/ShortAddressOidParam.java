/*
 * Maps each line's ShortAddressToOid bidirectional map to a block of 64 gateway parameters, one
 * per position. Reading fills the map from the value at each position. Writing looks each position
 * up through the map's inverse and stores the results as target values, and clearValue resets the
 * block. The bases 7040 and 7104 are 64 apart, so the two lines' blocks are adjacent.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;

import org.apache.commons.collections4.bidimap.DualHashBidiMap;

/**
 * @see ShortAddressToOid
 */
public final class ShortAddressOidParam
        implements IndexedElementAccessor {

    /**
     * Specifies the base parameter ID of the {@link ShortAddressToOid}
     * entries of <code>line 0</code>.
     */
    private static final int line0Offset = 7040;

    /**
     * Specifies the base parameter ID of the {@link ShortAddressToOid}
     * entries of <code>line 1</code>.
     */
    private static final int line1Offset = 7104;

    /**
     * Specifies the amount of {@link ShortAddressToOid} entries on a
     * given line.
     */
    private static final int mapSize = 64;

    @Override
    public final int toParamId(int lineInput) {
        if (lineInput >= 0 && lineInput < DaliGatewayModel.DALI_LINES_COUNT) {
            return lineInput == 0 ? line0Offset : line1Offset;
        }
        throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }

    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        paramMap.resetTargetValues(paramId, paramId + mapSize);
    }

    @Override
    public final void readValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        var map = (ShortAddressToOid) model;
        int paramId = toParamId(line);
        var rawParams = paramMap.getValues(paramId, mapSize);
        // readTargetValue below differs only in reading the target values, the same ones
        // writeValue and clearValue touch.
        setMapFromArray(rawParams, map);
    }

    @Override
    public final void readTargetValue(DaliGatewayExtParamMap paramMap, ParamModel model, int line) {
        var map = (ShortAddressToOid) model;
        int paramId = toParamId(line);
        var rawParams = paramMap.getTargetValues(paramId, mapSize);
        setMapFromArray(rawParams, map);
    }

    @Override
    public final void writeValue(ParamModel model, DaliGatewayExtParamMap gwParamMap, int line) {
        ShortAddressToOid map = (ShortAddressToOid) model;
        int paramId = toParamId(line);
        var mappings = getMapAsArray(map);
        gwParamMap.setTargetValues(paramId, mappings, mapSize);
    }

    @Override
    public final void copyModel(ParamModel modelSrc, ParamModel modelDest) {
        var src = (ShortAddressToOid) modelSrc;
        var dest = (ShortAddressToOid) modelDest;
        copyMap(src, dest);
    }

    private static void setMapFromArray(int[] rawParams, ShortAddressToOid map) {
        // A block judged unset by ParamModel.isAllUnset leaves the existing map untouched.
        if(ParamModel.isAllUnset(rawParams)) {
            return;
        }

        // The raw value at position i becomes the key and i the value. Keys are unique in a
        // DualHashBidiMap, so a repeated raw value keeps only its last position: 17 at positions 3
        // and 9 ends as 17 -> 9.
        map.setMap(new DualHashBidiMap<>());
        for(var i = 0; i < mapSize; ++i) {
            var shortAddr = rawParams[i];

            // 0xff marks an unused entry
            if(shortAddr != ShortAddressToOid.NOT_MAPPED) {
                map.ensureMap();
                map.map.put(shortAddr, i);
            }
        }
    }

    private static int[] getMapAsArray(ShortAddressToOid map) {
        var rawParams = new int[mapSize];
        for(var i = 0; i < mapSize; ++i) {
            map.ensureMap();
            // getKey searches by value, so position i gets the key mapped to i, or NOT_MAPPED when
            // there is none. Mapped values outside 0 to 63 are not written.
            Integer key = map.map.getKey(i);
            rawParams[i] = key != null ? key : ShortAddressToOid.NOT_MAPPED;
        }
        return rawParams;
    }

    private static void copyMap(ShortAddressToOid src, ShortAddressToOid dest) {
        // A new DualHashBidiMap built from the source's entries keeps the two models from sharing
        // one map.
        dest.setMap(new DualHashBidiMap<>(src.getMap()));
    }

    private void loadMap(DaliGatewayExtParamMap paramMap, ShortAddressToOid map, int line) {
        int paramId = toParamId(line);
        var rawParams = paramMap.getValues(paramId, mapSize);
        setMapFromArray(rawParams, map);
    }

    private void loadTargetMap(DaliGatewayExtParamMap paramMap, ShortAddressToOid map, int line) {
        int paramId = toParamId(line);
        var rawParams = paramMap.getTargetValues(paramId, mapSize);
        setMapFromArray(rawParams, map);
    }

    private void saveMap(ShortAddressToOid map, DaliGatewayExtParamMap gwParamMap, int line) {
        int paramId = toParamId(line);
        var mappings = getMapAsArray(map);
        gwParamMap.setTargetValues(paramId, mappings, mapSize);
    }
}
