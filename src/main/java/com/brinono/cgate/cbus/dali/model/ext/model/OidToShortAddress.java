/*
 * Starts with a 64-slot array indexed by OID whose entries are short addresses, using -1 for a
 * slot never set and NOT_MAPPED for a slot explicitly cleared. The private helpers clear any other
 * slot holding an address before writing it, so each address stays at one index.
 * getUtilitySaToOidMap inverts the array for lookup by address.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ParamModel;

public class OidToShortAddress implements ParamModel {

    /**
     * 0xFF is 255, outside the 0 to 63 index range, so findOid can return it without clashing with
     * a real OID.
     */
    public static final int NOT_MAPPED = 0xFF;

    private int[] map;

    {
        // Runs before any constructor body, so every new instance starts with 64 slots at -1.
        map = new int[64];
        Arrays.fill(map, -1);
    }

    public OidToShortAddress() {

    }

    public int[] getMap() {
        // Returns the live array, so writes by the caller change this model.
        return map;
    }

    public void setMap(int[] map) {
        this.map = map;
    }

    public Map<Integer, Integer> getUtilitySaToOidMap() {
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < this.map.length; i ++) {
            int oa;
            if ((oa = this.map[i]) != NOT_MAPPED && oa != -1) {
                // If two slots share an address, the higher index wins: map[1]=5 and map[4]=5 give
                // {5=4}.
                map.put(oa, i);
            }
        }
        return map;
    }

    private void mapSaToOid(int sa, int oid) {
        int value = sa;
        for(int i = 0; i < map.length; i++ ) {
            int oa;
            if((oa = map[i]) == value) {
                unmapOid(i);
            }
        }
        // Clearing first and then writing moves an address: with map[2]=9, mapSaToOid(9, 5) leaves
        // map[2]=NOT_MAPPED and map[5]=9.
        map[oid] = value;
    }

    private void mapOidToSa(int oid, int sa) {
        int value = sa;
        for(int i = 0; i < map.length; i++ ) {
            int saValue;
            if ((saValue = map[i]) == value) {
                unmapOid(i);
            }
        }
        map[oid] = sa;
    }

    private void removeSa(int sa) {
        for(int i = 0; i < map.length; i++ ) {
            int saValue;
            if((saValue = map[i]) == sa) {
                unmapOid(i);
            }
        }
    }

    private void unmapOid(int oid) {
        map[oid] = NOT_MAPPED;
    }

    private void removeDuplicateSas() {
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < map.length; i++ )
        {
            int oid = map[i];
            // Only the first index keeps a repeated value; later repeats become NOT_MAPPED,
            // including repeated -1 or NOT_MAPPED entries.
            if (set.contains(oid)) {
                unmapOid(i);
            }
            else {
                set.add(oid);
            }
        }
    }

    private int findOid(int sa) {
        for(int i = 0; i < map.length; i++ ) {
            int saValue;
            if((saValue = map[i]) == sa) {
                return i;
            }
        }
        return NOT_MAPPED;
    }

    private int getSa(int oid) {
        return map[oid];
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return !ParamModel.isAllUnset(map);
    }

    @Override
    public final void unset() {
        // Refills with -1 rather than NOT_MAPPED, so getUtilitySaToOidMap then returns an empty
        // map.
        Arrays.fill(map, -1);
    }
}
