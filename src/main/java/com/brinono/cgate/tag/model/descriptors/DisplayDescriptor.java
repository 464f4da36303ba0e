package com.brinono.cgate.tag.model.descriptors;

/**
 * Class DisplayDescriptor: the Castor XML class descriptor of Display.
 */
public class DisplayDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DisplayDescriptor() {
        // A Display element holds one OID child and any number of Property children. It extends
        // XMLClassDescriptorImpl directly, so namespace, identity and access mode are all answered
        // here.
        super();
        _xmlName = "Display";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _OID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_OID", "OID", org.exolab.castor.xml.NodeType.Element);
        // Immutable marks OID as a whole String value, built from the element text and handed to
        // setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                // This cast is not inside a try block, so an object that is not a Display throws
                // ClassCastException directly.
                com.brinono.cgate.tag.model.Display target = (com.brinono.cgate.tag.model.Display) object;
                return target.getOID();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Display target = (com.brinono.cgate.tag.model.Display) object;
                    target.setOID((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Only the text of the failure survives, as class name and message; the
                    // original exception is not attached as the cause.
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

        //-- validation code for: _OID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _propertyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Property.class, "_propertyList", "Property", org.exolab.castor.xml.NodeType.Element);
        // Multivalued field: setValue is called once for each Property element and appends through
        // addProperty, so order follows the document.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Display target = (com.brinono.cgate.tag.model.Display) object;
                return target.getProperty();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Display target = (com.brinono.cgate.tag.model.Display) object;
                    target.addProperty((com.brinono.cgate.tag.model.Property) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Display target = (com.brinono.cgate.tag.model.Display) object;
                    // Empties the whole Property list in one call.
                    target.removeAllProperty();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Each Property element gets a fresh instance, which Castor fills from its
                // children before passing it to setValue.
                return new com.brinono.cgate.tag.model.Property();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.Property");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _propertyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No Property element is required, so a Display may have none.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.DisplayDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared for this type.
        return null;
    } //-- getAccessMode

    /**
     * Method getIdentity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // _identity is never assigned in this class, so this always returns null: Display has no
        // identity field.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Display.class;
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
        // A null namespace means Display and its children are read and written without a
        // namespace.
        return null;
    } //-- getNameSpaceURI

    /**
     * Method getValidator.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor also serves as the type validator for Display instances.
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
