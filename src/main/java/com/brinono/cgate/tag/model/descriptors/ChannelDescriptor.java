package com.brinono.cgate.tag.model.descriptors;

/**
 * Class ChannelDescriptor: the Castor XML class descriptor of Channel: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class ChannelDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;


      //----------------/
     //- Constructors -/
    //----------------/

    public ChannelDescriptor() {
        super();
        // This links the parent descriptor as supertype without copying its fields into this one.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Channel";
        _elementDefinition = true;
        // These locals are reused for each of the three fields below. Each block finishes its desc
        // before the next one is created.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _timeoutPeriod
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_timeoutPeriod", "TimeoutPeriod", org.exolab.castor.xml.NodeType.Element);
        // String is immutable, so Castor builds the value from the element text and hands it to
        // setValue. That is why newInstance below returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                // The period is held as raw text. No number or time unit is parsed here.
                return target.getTimeoutPeriod();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                    target.setTimeoutPeriod((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A failed set, including a cast failure on a non-String value, becomes
                    // IllegalStateException carrying only the original's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        // The fields are added in the order TimeoutPeriod, UnitsType, SubChannel, and this call
        // order is the order in which the element descriptors are kept.
        addFieldDescriptor(desc);

        //-- validation code for: _timeoutPeriod
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator sets no occurrence bounds, unlike the SubChannel list below, which sets
        // minOccurs 0 explicitly.
        desc.setValidator(fieldValidator);

        //-- _unitsType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_unitsType", "UnitsType", org.exolab.castor.xml.NodeType.Element);
        // UnitsType is also an immutable String, set from the element text with no check of its
        // value.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                return target.getUnitsType();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                    target.setUnitsType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _unitsType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _subChannelList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.SubChannel.class, "_subChannelList", "SubChannel", org.exolab.castor.xml.NodeType.Element);
        // SubChannel is multivalued, so there is one addSubChannel call per element read and
        // resetValue empties the list as a whole.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                return target.getSubChannel();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                    target.addSubChannel((com.brinono.cgate.tag.model.SubChannel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Channel target = (com.brinono.cgate.tag.model.Channel) object;
                    target.removeAllSubChannel();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor gets an empty SubChannel to fill from the child element's content.
                return new com.brinono.cgate.tag.model.SubChannel();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.SubChannel");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _subChannelList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With minOccurs 0, a Channel with no SubChannel elements still validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.ChannelDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Channel.class;
    } //-- getJavaClass

    /**
     * Method getXMLName.
     */
    @Override
    public java.lang.String getXMLName()
    {
        return _xmlName;
    } //-- getXMLName

    /**
     * Method isElementDefinition.
     */
    @Override
    public boolean isElementDefinition()
    {
        return _elementDefinition;
    } //-- isElementDefinition

}
