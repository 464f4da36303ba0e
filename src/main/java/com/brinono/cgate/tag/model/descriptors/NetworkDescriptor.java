package com.brinono.cgate.tag.model.descriptors;

/**
 * Class NetworkDescriptor: the Castor XML class descriptor of Network, the element form of
 * NetworkType; every field comes from NetworkTypeDescriptor.
 */
public class NetworkDescriptor extends com.brinono.cgate.tag.model.descriptors.NetworkTypeDescriptor {

    private java.lang.String _xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public NetworkDescriptor() {
        super();
        // The type descriptor is the parent; its fields are not flattened into this descriptor.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.NetworkTypeDescriptor());
        // The element is named "Network". The underlying type stays named "NetworkType" in
        // NetworkTypeDescriptor.
        _xmlName = "Network";
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is declared for this element.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.Network.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return null;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return null;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own TypeValidator, so validation runs the field validators it
        // inherits.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always true: this describes the Network element, while NetworkTypeDescriptor reports
        // false for the type.
        return true;
    }
}
