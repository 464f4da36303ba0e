package com.brinono.cgate.tag.model.descriptors;

/**
 * Class ArchitectDescriptor: the Castor XML class descriptor of Architect, the element form of
 * CompanyDetailType; every field comes from CompanyDetailTypeDescriptor.
 */
public class ArchitectDescriptor extends com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor {

    public ArchitectDescriptor() {
        // super() already adds every CompanyDetailType field, so this descriptor declares no
        // fields of its own.
        super();
        // This links the parent type without copying its field descriptors a second time.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.Architect.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "Architect";
    }

    @Override
    public boolean isElementDefinition() {
        // This is true here but false in the parent, so Architect is an element while
        // CompanyDetailType is only a type.
        return true;
    }
}
