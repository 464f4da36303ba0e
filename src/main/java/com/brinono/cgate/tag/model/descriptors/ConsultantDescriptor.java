package com.brinono.cgate.tag.model.descriptors;

/**
 * Class ConsultantDescriptor: the Castor XML class descriptor of Consultant, the element form of
 * CompanyDetailType; every field comes from CompanyDetailTypeDescriptor.
 */
public class ConsultantDescriptor extends com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor {

    public ConsultantDescriptor() {
        super();
        // Links CompanyDetailTypeDescriptor as the base type without flattening, so its fields are
        // not copied in a second time.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.Consultant.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "Consultant";
    }

    @Override
    public boolean isElementDefinition() {
        return true;
    }
}
