/*
 * Pairs a trigger group with a map from integer keys to action values. The model counts as set
 * only when triggerGroup is not -1 and the map is non-null. setActionSelector validates incoming
 * maps and rebuilds them when needed so every key is an Integer. putAction and removeAction create
 * an empty map on demand.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import java.util.HashMap;
import java.util.Map;

import unnamed.ParamModel;

public class SceneTriggerMap implements ParamModel {
    private int triggerGroup = -1;

    public Map<Integer, Integer> actionSelector = null;

    public Map<Integer, Integer> getActionSelector() {
        return actionSelector;
    }

    public void setActionSelector(HashMap<Integer, Integer> map) {
        // deserialized maps may carry string keys; convert them to integers
        Map<?, ?> source = map;
        HashMap<Integer, Integer> normalized;
        if (map == null) {
            normalized = null;
        }
        else {
            boolean hasStringKeys = false;
            // This first pass rejects any non-Integer value, or any key that is neither String nor
            // Integer, before anything is assigned. A failing call therefore leaves the previous
            // map in place.
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                if (!(entry.getValue() instanceof Integer)) {
                    throw new NumberFormatException("map value must be an integer");
                }
                if (entry.getKey() instanceof String) {
                    hasStringKeys = true;
                    continue;
                }
                if (!(entry.getKey() instanceof Integer)) {
                    throw new NumberFormatException("map key must be a string/integer");
                }
            }
            if (!hasStringKeys && source instanceof HashMap) {
                // The caller's instance is kept, so later changes to it show in this model.
                normalized = map;
            }
            else {
                HashMap<Integer, Integer> converted = new HashMap<>();
                for (Map.Entry<?, ?> entry : source.entrySet()) {
                    if (entry.getKey() instanceof String) {
                        // A key such as "3" becomes 3, while a key like "x" makes parseInt throw
                        // NumberFormatException. If both "3" and 3 are present, whichever entry
                        // the iteration reaches last wins.
                        converted.put(Integer.parseInt((String) entry.getKey()), (Integer) entry.getValue());
                        continue;
                    }
                    if (!(entry.getKey() instanceof Integer)) {
                        throw new NumberFormatException("map key must be a string/integer");
                    }
                    converted.put((Integer) entry.getKey(), (Integer) entry.getValue());
                }
                normalized = converted;
            }
        }
        this.actionSelector = normalized;
    }

    public int getTriggerGroup() {
        return triggerGroup;
    }

    public void setTriggerGroup(int triggerGroup) {
        this.triggerGroup = triggerGroup;
    }

    public void ensureActionSelector() {
        if (this.actionSelector == null) {
            this.actionSelector = new HashMap<Integer, Integer>();
        }
    }

    public final void putAction(int GroupModel, int action) {
        ensureActionSelector();
        // Creating the map here does not make the model set while triggerGroup is still -1.
        this.actionSelector.put(GroupModel, action);
    }

    public final void removeAction(int GroupModel) {
        ensureActionSelector();
        this.actionSelector.remove(GroupModel);
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return triggerGroup != -1 && actionSelector != null;
    }

    @Override
    public final void unset() {
        setTriggerGroup(-1);
        setActionSelector(null);
    }

}
