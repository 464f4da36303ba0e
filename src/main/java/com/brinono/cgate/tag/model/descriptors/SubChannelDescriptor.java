package com.brinono.cgate.tag.model.descriptors;

/**
 * Class SubChannelDescriptor: the Castor XML class descriptor of SubChannel, the element form of
 * TaggedCBusEntityType; every field comes from TaggedCBusEntityTypeDescriptor.
 */
public class SubChannelDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {

    public SubChannelDescriptor() {
        super();
        // Records the base descriptor without copying its fields again. The superclass constructor
        // has already added them.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.SubChannel.class;
    }

    @Override
    public java.lang.String getXMLName() {
        // Overrides the base name so the element is read and written as SubChannel.
        return "SubChannel";
    }

    @Override
    public boolean isElementDefinition() {
        return true;
    }
}
