/*
 * Keeps an optional set of integer members, with null standing for unset. Both addMember and
 * removeMember create an empty set when none exists, so even removing from an unset model makes it
 * set.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import java.util.HashSet;
import java.util.Set;

import unnamed.ParamModel;

public class RemoteOnMask implements ParamModel {

    public Set<Integer> members = null;

    public Set<Integer> getMembers() {
        return members;
    }

    public void setMembers(HashSet<Integer> members) {
        // Writing the public field directly bypasses this normalization.
        this.members = ParamModel.normalizeIntSet(members);
    }

    public void ensureMembers() {
        if (!isSet()) {
            members = new HashSet<>();
        }
    }

    public final void addMember(int member) {
        ensureMembers();
        members.add(member);
    }

    public final void removeMember(int member) {
        ensureMembers();
        members.remove(member);
    }

    /**
     * 检测是否被设置
     */
    @Override
    public final boolean isSet() {
        return members != null;
    }

    @Override
    public final void unset() {
        setMembers(null);
    }

}
