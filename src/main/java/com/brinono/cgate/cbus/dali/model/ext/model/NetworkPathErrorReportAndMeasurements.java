/*
 * Keeps a fixed six-entry int path that is filled with -1 on construction. It reports set when
 * ParamModel.isAllUnset finds that the path is not all unset.
 */
package com.brinono.cgate.cbus.dali.model.ext.model;

import java.util.Arrays;

import unnamed.ParamModel;

public class NetworkPathErrorReportAndMeasurements implements ParamModel {

    private int[] path = new int[6];

    {
        Arrays.fill(path, -1);
    }

    /**
     * Returns the internal array itself, so writes through the returned array change this object.
     */
    public int[] getPath() {
        return path;
    }

    /**
     * Null resets all six entries to -1, and a six-element array is copied in. An array of any
     * other length throws IndexOutOfBoundsException.
     */
    public void setPath(int[] values) {
        if (values == null && path != null) {
            Arrays.fill(path, -1);
        } else if (values != null && path != null) {
            if (values.length == path.length) {
                System.arraycopy(values, 0, path, 0, path.length);
            } else {
                throw new IndexOutOfBoundsException("unable to set members: expected length: " + path.length);
            }
        } else if (values != null) {
            throw new IndexOutOfBoundsException("unable to set members");
        }
    }

    @Override
    public final boolean isSet() {
        if (!ParamModel.isAllUnset(path))
            return true;
        return false;
    }

    @Override
    public final void unset() {
        Arrays.fill(path, -1);
    }
}
