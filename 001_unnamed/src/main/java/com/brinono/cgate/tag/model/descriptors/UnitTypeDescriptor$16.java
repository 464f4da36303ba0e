package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.UnitType;

/**
 * Field handler for the single nested Snapshot element.
 */
class UnitTypeDescriptor$16 extends org.exolab.castor.xml.XMLFieldHandler {

    private UnitTypeDescriptor descriptor;

    UnitTypeDescriptor$16( UnitTypeDescriptor descriptor ) {
    }

    public java.lang.Object getValue( java.lang.Object object ) 
        throws IllegalStateException
    {
        UnitType target = (UnitType) object;
        return target.getSnapshot();
    }

    public void setValue( java.lang.Object object, java.lang.Object value) 
        throws IllegalStateException
    {
        try {
            UnitType target = (UnitType) object;
            target.setSnapshot( (com.brinono.cgate.tag.model.Snapshot) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Called while unmarshalling to create the Snapshot that the parser then fills and passes to
     * setValue.
     */
    public java.lang.Object newInstance( java.lang.Object parent ) {
        return new com.brinono.cgate.tag.model.Snapshot();
    }

}
