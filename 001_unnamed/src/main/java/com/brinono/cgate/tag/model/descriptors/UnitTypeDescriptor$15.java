package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.UnitType;

/**
 * Field handler for SwitchablePowerSupplyEnabled, which is a primitive boolean on UnitType.
 */
class UnitTypeDescriptor$15 extends org.exolab.castor.xml.XMLFieldHandler {

    private UnitTypeDescriptor descriptor;

    UnitTypeDescriptor$15( UnitTypeDescriptor descriptor ) {
    }

    public java.lang.Object getValue( java.lang.Object object ) 
        throws IllegalStateException
    {
        UnitType target = (UnitType) object;
        // Returns null when the value was never set, so marshalling leaves the element out instead
        // of writing false.
        if(!target.hasSwitchablePowerSupplyEnabled()) { return null; }
        if(target.getSwitchablePowerSupplyEnabled()) { return Boolean.TRUE; }
        return false;
    }

    public void setValue( java.lang.Object object, java.lang.Object value) 
        throws IllegalStateException
    {
        try {
            UnitType target = (UnitType) object;
            if (value == null){
                // A null value clears the "has value" state rather than storing false.
                target.deleteSwitchablePowerSupplyEnabled();
                return;
            }
            target.setSwitchablePowerSupplyEnabled( ((Boolean)value).booleanValue());
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance( java.lang.Object parent ) {
        return null;
    }

}
