package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.UnitType;

/**
 * Field handler for the DeviceName string; a null value is passed straight to the setter.
 */
class UnitTypeDescriptor$18 extends org.exolab.castor.xml.XMLFieldHandler {

    private UnitTypeDescriptor descriptor;

    UnitTypeDescriptor$18( UnitTypeDescriptor descriptor ) {
    }

    public java.lang.Object getValue( java.lang.Object object ) 
        throws IllegalStateException
    {
        UnitType target = (UnitType) object;
        return target.getDeviceName();
    }

    public void setValue( java.lang.Object object, java.lang.Object value) 
        throws IllegalStateException
    {
        try {
            UnitType target = (UnitType) object;
            target.setDeviceName( (java.lang.String) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Returns null because strings come from element text and need no empty instance.
     */
    public java.lang.Object newInstance( java.lang.Object parent ) {
        return null;
    }

}
