package com.brinono.cgate.tag.model.descriptors;

/**
 * Class ProjectDescriptor: the Castor XML class descriptor of Project, the element form of
 * ProjectType; every field comes from ProjectTypeDescriptor.
 */
public class ProjectDescriptor extends com.brinono.cgate.tag.model.descriptors.ProjectTypeDescriptor {

    public ProjectDescriptor() {
        super();
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.ProjectTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.Project.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "Project";
    }

    @Override
    public boolean isElementDefinition() {
        return true;
    }
}
