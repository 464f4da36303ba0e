package com.brinono.cgate.tag.model.descriptors;

/**
 * Class UnitsGroupDescriptor: the Castor XML class descriptor of UnitsGroup: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class UnitsGroupDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public UnitsGroupDescriptor() {
        super();
        // Links TaggedCBusEntityTypeDescriptor as the base descriptor without copying its field
        // descriptors into this one. Only GroupNumber and DeviceName are added here.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "UnitsGroup";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _groupNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_groupNumber", "GroupNumber", org.exolab.castor.xml.NodeType.Element);
        // The value is a String that is set whole, which is why newInstance below returns null
        // instead of building an object to fill.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.UnitsGroup target = (com.brinono.cgate.tag.model.UnitsGroup) object;
                return target.getGroupNumber();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.UnitsGroup target = (com.brinono.cgate.tag.model.UnitsGroup) object;
                    target.setGroupNumber((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, a non-String value included, comes out as
                    // IllegalStateException with only the original exception's text and no cause.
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

        //-- validation code for: _groupNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deviceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deviceName", "DeviceName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.UnitsGroup target = (com.brinono.cgate.tag.model.UnitsGroup) object;
                return target.getDeviceName();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.UnitsGroup target = (com.brinono.cgate.tag.model.UnitsGroup) object;
                    target.setDeviceName((java.lang.String) value);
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

        //-- validation code for: _deviceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.UnitsGroupDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.UnitsGroup.class;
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
        // Always true, since the constructor fixes it: UnitsGroup is defined by an element named
        // by getXMLName.
        return _elementDefinition;
    } //-- isElementDefinition

}
