package com.brinono.cgate.cbus.applications;

/**
 * Class KeyMacrofunctionsType: the list of key macrofunctions of an application.
 */
public class KeyMacrofunctionsType implements java.io.Serializable {

    /**
     * Entries keep the order they were added in.
     */
    private java.util.Vector _keyMacrofunctionList;

    public KeyMacrofunctionsType() {
        super();
        this._keyMacrofunctionList = new java.util.Vector();
    }

    public void addKeyMacrofunction(com.brinono.cgate.cbus.applications.KeyMacrofunction vKeyMacrofunction)
    {
        this._keyMacrofunctionList.addElement(vKeyMacrofunction);
    }

    public java.util.Enumeration enumerateKeyMacrofunction()
    {
        return this._keyMacrofunctionList.elements();
    }

    public com.brinono.cgate.cbus.applications.KeyMacrofunction getKeyMacrofunction(int index)
    {
        // An index outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
        return (com.brinono.cgate.cbus.applications.KeyMacrofunction) _keyMacrofunctionList.get(index);
    }

    public com.brinono.cgate.cbus.applications.KeyMacrofunction[] getKeyMacrofunction()
    {
        com.brinono.cgate.cbus.applications.KeyMacrofunction[] array = new com.brinono.cgate.cbus.applications.KeyMacrofunction[0];
        // A zero-length array makes toArray allocate a new one of the right size and type.
        return (com.brinono.cgate.cbus.applications.KeyMacrofunction[]) this._keyMacrofunctionList.toArray(array);
    }

    public int getKeyMacrofunctionCount()
    {
        return this._keyMacrofunctionList.size();
    }

    public void setKeyMacrofunction(com.brinono.cgate.cbus.applications.KeyMacrofunction[] vKeyMacrofunctionArray)
    {
        // This replaces the list rather than appending to it; the old entries are dropped first.
        _keyMacrofunctionList.clear();
        for (int i = 0; i < vKeyMacrofunctionArray.length; i++) {
            this._keyMacrofunctionList.add(vKeyMacrofunctionArray[i]);
        }
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // This throws ValidationException when the object breaks the rules of its Castor
        // descriptor.
        validator.validate(this);
    }
}
