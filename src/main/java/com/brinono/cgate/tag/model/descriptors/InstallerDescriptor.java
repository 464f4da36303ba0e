package com.brinono.cgate.tag.model.descriptors;

/**
 * Class InstallerDescriptor: the Castor XML class descriptor of Installer, the element form of
 * CompanyDetailType; every field comes from CompanyDetailTypeDescriptor.
 */
public class InstallerDescriptor extends com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor {

    public InstallerDescriptor() {
        super();
        // Registers CompanyDetailTypeDescriptor as the parent without copying its field
        // descriptors into this one, so the inherited fields are resolved through the parent.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.CompanyDetailTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.Installer.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "Installer";
    }

    @Override
    public boolean isElementDefinition() {
        // True, so Installer is marshalled as an element of its own, named "Installer".
        return true;
    }
}
