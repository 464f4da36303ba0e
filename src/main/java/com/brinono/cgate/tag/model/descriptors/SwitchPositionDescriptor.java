package com.brinono.cgate.tag.model.descriptors;

/**
 * Class SwitchPositionDescriptor: the Castor XML class descriptor of SwitchPosition.
 */
public class SwitchPositionDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public SwitchPositionDescriptor() {
        // Elements are written in this registration order: Row, then Column.
        super();
        _xmlName = "SwitchPosition";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _row
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_row", "Row", org.exolab.castor.xml.NodeType.Element);
        // Long.TYPE describes a primitive long field. The handler boxes the value on read and
        // unboxes it on write.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.SwitchPosition target = (com.brinono.cgate.tag.model.SwitchPosition) object;
                // A primitive cannot be null, so the has flag tells an unset row apart. Returning
                // null lets an unset row produce no Row element.
                if (!target.hasRow()) { return null; }
                // A set row of 3 is boxed to a Long of 3 and written as the Row element text.
                return new java.lang.Long(target.getRow());
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.SwitchPosition target = (com.brinono.cgate.tag.model.SwitchPosition) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteRow(); return; }
                    // A value that is not a Long fails the cast and surfaces as
                    // IllegalStateException with only the original's toString text.
                    target.setRow(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        // The long schema type parses the element text as a 64-bit integer. Text outside the long
        // range cannot be converted.
        desc.setSchemaType("long");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _row
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _column
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_column", "Column", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.SwitchPosition target = (com.brinono.cgate.tag.model.SwitchPosition) object;
                // Same has-flag check as Row, so an unset column writes no Column element.
                if (!target.hasColumn()) { return null; }
                return new java.lang.Long(target.getColumn());
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.SwitchPosition target = (com.brinono.cgate.tag.model.SwitchPosition) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteColumn(); return; }
                    // A value that is not a Long fails the cast and is rethrown as
                    // IllegalStateException.
                    target.setColumn(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("long");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _column
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.SwitchPositionDescriptor()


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
        // _identity is never assigned, so this always returns null.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.SwitchPosition.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        // A null prefix and namespace URI make SwitchPosition elements unqualified.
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
        // The descriptor validates SwitchPosition instances itself, using each field's validator.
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
        // true marks SwitchPosition as an element definition, not only a type.
        return _elementDefinition;
    } //-- isElementDefinition

}
