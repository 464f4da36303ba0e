/*
 * Keeps a bidirectional map from short address (key) to OID (value), with null meaning unset. As a
 * BidiMap it holds at most one key per value, so adding a pair replaces any earlier mapping of
 * that address or that OID. Each accessor calls ensureMap, so even getKeyForValue turns an unset
 * model into a set one.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import java.util.Map;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;

import unnamed.ParamModel;

public class ShortAddressToOid implements ParamModel {

    public static final int NOT_MAPPED = 0xFF;

    public BidiMap<Integer, Integer> map = null;

    public BidiMap<Integer, Integer> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Integer> map) {
        if (map == null) {
            this.map = null;
        }
        else {
            if (map instanceof DualHashBidiMap) {
                // A DualHashBidiMap is kept as the same instance; any other map is copied.
                this.map = (DualHashBidiMap<Integer, Integer>) map;
            }
            else {
                this.map = new DualHashBidiMap<>(map);
            }
        }
    }

    public void ensureMap() {
        if (!isSet()) {
            this.map = new DualHashBidiMap<>();
        }
    }

    private void putPair(int sa, int oid) {
        ensureMap();
        this.map.put(sa, oid);
    }

    /**
     * Arguments arrive as oid then sa, but are stored with sa as key and oid as value, the reverse
     * order of putPair.
     */
    public final void addPair(int oid, int sa) {
        ensureMap();
        this.map.put(sa, oid);
    }

    private Integer removeKey(int sa) {
        ensureMap();
        return this.map.remove(sa);
    }

    private Integer removeValue(int oid) {
        ensureMap();
        return this.map.removeValue(oid);
    }

    public final Integer getKeyForValue(int oid) {
        ensureMap();
        // Returns null when no address maps to this OID.
        return this.map.getKey(oid);
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return map != null;
    }

    @Override
    public final void unset() {
        setMap(null);
    }
}
