package com.brinono.cgate.cbus.applications;

/**
 * Class Microfunction: one named step of a key macrofunction.
 */
public class Microfunction implements java.io.Serializable {

    /**
     * This is null until setName is called; the value is not checked.
     */
    private String _name;

    public Microfunction() {
        super();
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }
}
