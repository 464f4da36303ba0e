package com.brinono.cgate.tag.model.descriptors;

/**
 * Class RecordTriggerDescriptor: the Castor XML class descriptor of RecordTrigger, the element form of
 * TriggerType; every field comes from TriggerTypeDescriptor.
 */
public class RecordTriggerDescriptor extends com.brinono.cgate.tag.model.descriptors.TriggerTypeDescriptor {

    public RecordTriggerDescriptor() {
        super();
        // TriggerType's fields are reached through a separate parent descriptor rather than copied
        // into this one.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TriggerTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Only the Java class and the element name differ from the parent.
        return com.brinono.cgate.tag.model.RecordTrigger.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "RecordTrigger";
    }

    @Override
    public boolean isElementDefinition() {
        return true;
    }
}
