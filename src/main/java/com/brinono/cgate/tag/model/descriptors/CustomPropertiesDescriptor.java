package com.brinono.cgate.tag.model.descriptors;

/**
 * Class CustomPropertiesDescriptor: the Castor XML class descriptor of CustomProperties.
 */
public class CustomPropertiesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CustomPropertiesDescriptor() {
        // Registers a single list field that takes zero or more CustomProperty elements.
        super();
        _xmlName = "CustomProperties";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _customPropertyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.CustomProperty.class, "_customPropertyList", "CustomProperty", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.CustomProperties target = (com.brinono.cgate.tag.model.CustomProperties) object;
                // Returns the whole list; one CustomProperty element is written per entry when
                // marshalling.
                return target.getCustomProperty();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.CustomProperties target = (com.brinono.cgate.tag.model.CustomProperties) object;
                    // Appends one entry per CustomProperty element read; a value of another type
                    // fails the cast and becomes IllegalStateException.
                    target.addCustomProperty((com.brinono.cgate.tag.model.CustomProperty) value);
                } catch (java.lang.Exception ex) {
                    // Only the message text of the failure is kept; the cause and stack trace are
                    // dropped.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.CustomProperties target = (com.brinono.cgate.tag.model.CustomProperties) object;
                    // Empties the list so a reset drops entries from any earlier unmarshalling.
                    target.removeAllCustomProperty();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Each CustomProperty element gets a fresh object for its fields to be filled
                // into.
                return new com.brinono.cgate.tag.model.CustomProperty();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.CustomProperty");
        desc.setHandler(handler);
        // Multivalued pairs with the add-based setValue: the field collects every matching element
        // instead of keeping only the last.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _customPropertyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // An empty CustomProperties element, with no CustomProperty children, is valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.CustomPropertiesDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    } //-- getAccessMode

    /**
     * Method getIdentity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // _identity is never assigned in this class, so this always returns null.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.CustomProperties.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        return null;
    } //-- getNameSpacePrefix

    /**
     * Method getNameSpaceURI.
     */
    @Override
    public java.lang.String getNameSpaceURI()
    {
        return null;
    } //-- getNameSpaceURI

    /**
     * Method getValidator.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Validation of CustomProperties instances is done by this descriptor with the field
        // validator attached above.
        return this;
    } //-- getValidator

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
