package com.brinono.cgate.tag.model.descriptors;

/**
 * Class DeviceDescriptor: the Castor XML class descriptor of Device: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class DeviceDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public DeviceDescriptor() {
        super();
        // The TaggedCBusEntityTypeDescriptor instance is registered as the type Device extends,
        // without its fields being flattened into this descriptor; only Device's own Channel field
        // is added below.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Device";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _channelList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Channel.class, "_channelList", "Channel", org.exolab.castor.xml.NodeType.Element);
        // Each Channel element read calls setValue once, and addChannel appends, so channels keep
        // document order. When writing, getValue returns the whole collection.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Device target = (com.brinono.cgate.tag.model.Device) object;
                return target.getChannel();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Device target = (com.brinono.cgate.tag.model.Device) object;
                    target.addChannel((com.brinono.cgate.tag.model.Channel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Device target = (com.brinono.cgate.tag.model.Device) object;
                    // Clears every channel in one call, so entries from before a reset are not
                    // kept.
                    target.removeAllChannel();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh Channel is created for each element, filled from its children, and then
                // passed to setValue.
                return new com.brinono.cgate.tag.model.Channel();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.Channel");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _channelList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero Channel elements is valid, so a Device may have none.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.DeviceDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Device.class;
    } //-- getJavaClass

    /**
     * Method getXMLName.
     */
    @Override
    public java.lang.String getXMLName()
    {
        // This override is needed because _xmlName is private to this class. Without it, calls
        // would resolve to the base class's getXMLName, which cannot read this field.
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
