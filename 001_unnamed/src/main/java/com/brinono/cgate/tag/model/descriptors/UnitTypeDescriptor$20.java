package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.UnitType;

/**
 * Handler for the repeating OutputChannel element; setValue appends one item per call instead of
 * replacing the list.
 */
class UnitTypeDescriptor$20 extends org.exolab.castor.xml.XMLFieldHandler {

    private UnitTypeDescriptor descriptor;

    UnitTypeDescriptor$20( UnitTypeDescriptor descriptor ) {
    }

    public java.lang.Object getValue( java.lang.Object object ) 
        throws IllegalStateException
    {
        UnitType target = (UnitType) object;
        return target.getOutputChannel();
    }

    public void setValue( java.lang.Object object, java.lang.Object value) 
        throws IllegalStateException
    {
        try {
            UnitType target = (UnitType) object;
            // Each call adds one channel, so three OutputChannel elements result in three
            // addOutputChannel calls, in document order.
            target.addOutputChannel( (com.brinono.cgate.tag.model.OutputChannel) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Clears every channel, so that later setValue calls build the list from empty rather than
     * adding to old entries.
     */
    public void resetValue( Object object ) 
        throws IllegalStateException
    {
        try {
            UnitType target = (UnitType) object;
            target.removeAllOutputChannel();
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance( java.lang.Object parent ) {
        return new com.brinono.cgate.tag.model.OutputChannel();
    }

}
