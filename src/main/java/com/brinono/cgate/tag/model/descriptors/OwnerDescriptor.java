package com.brinono.cgate.tag.model.descriptors;

/**
 * Class OwnerDescriptor: the Castor XML class descriptor of Owner, the element form of
 * CompanyDetailType; every field comes from CompanyDetailTypeDescriptor.
 */
public class OwnerDescriptor extends com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor {

    public OwnerDescriptor() {
        super();
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.Owner.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "Owner";
    }

    @Override
    public boolean isElementDefinition() {
        return true;
    }
}
