package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.UnitType;

/**
 * Field handler for the single NACObjectList wrapper element.
 */
class UnitTypeDescriptor$21 extends org.exolab.castor.xml.XMLFieldHandler {

    private UnitTypeDescriptor descriptor;

    UnitTypeDescriptor$21( UnitTypeDescriptor descriptor ) {
    }

    public java.lang.Object getValue( java.lang.Object object ) 
        throws IllegalStateException
    {
        UnitType target = (UnitType) object;
        return target.getNACObjectList();
    }

    public void setValue( java.lang.Object object, java.lang.Object value) 
        throws IllegalStateException
    {
        try {
            UnitType target = (UnitType) object;
            target.setNACObjectList( (com.brinono.cgate.tag.model.NACObjectList) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Creates the empty wrapper that unmarshalling fills before passing it to setValue.
     */
    public java.lang.Object newInstance( java.lang.Object parent ) {
        return new com.brinono.cgate.tag.model.NACObjectList();
    }

}
