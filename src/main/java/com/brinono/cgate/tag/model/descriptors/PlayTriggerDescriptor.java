package com.brinono.cgate.tag.model.descriptors;

/**
 * Class PlayTriggerDescriptor: the Castor XML class descriptor of PlayTrigger, the element form of
 * TriggerType; every field comes from TriggerTypeDescriptor.
 */
public class PlayTriggerDescriptor extends com.brinono.cgate.tag.model.descriptors.TriggerTypeDescriptor {

    public PlayTriggerDescriptor() {
        super();
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TriggerTypeDescriptor());
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.tag.model.PlayTrigger.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return "PlayTrigger";
    }

    @Override
    public boolean isElementDefinition() {
        return true;
    }
}
