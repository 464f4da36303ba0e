package com.brinono.cgate.cbus.pp.unitspec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The list of parameters of a unit specification, also used to export a set of parameters as XML.
 */
public class Parameters implements java.io.Serializable {

    private ArrayList<Param> _paramList = new ArrayList<Param>();

    public Parameters() {
        super();
    }

    public void addParam(Param param) {
        this._paramList.add(param);
    }

    /**
     * Returns a new array, so changing it leaves this list alone.
     */
    public Param[] getParam() {
        return this._paramList.toArray(new Param[0]);
    }

    public void setParam(Param[] params) {
        this._paramList.clear();
        // A null array throws NullPointerException after the clear, so the old entries are already
        // gone.
        Collections.addAll(this._paramList, params);
    }
}
