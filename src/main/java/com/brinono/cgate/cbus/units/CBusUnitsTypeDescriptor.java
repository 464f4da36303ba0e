package com.brinono.cgate.cbus.units;

/**
 * Class CBusUnitsTypeDescriptor: the Castor XML class descriptor of CBusUnitsType.
 */
public class CBusUnitsTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CBusUnitsTypeDescriptor() {
        super();
        // getXMLName returns this name, and _elementDefinition false marks the descriptor as
        // describing a type rather than a global element.
        _xmlName = "CBusUnitsType";
        _elementDefinition = false;
        // These three locals are reused for every field below. Each block reassigns them, so a
        // block must finish its own addFieldDescriptor and setValidator calls before the next one
        // starts.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _approvalDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_approvalDate", "ApprovalDate", org.exolab.castor.xml.NodeType.Element);
        // String values are replaced through setValue rather than changed in place, so the field
        // is marked immutable. Fields are added in alphabetical element-name order: ApprovalDate,
        // Author, Calculator, FileVersion, Status, Units.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                // The cast assumes the object is a CBusUnitsType, the class getJavaClass reports.
                // getValue has no catch, so a ClassCastException here propagates unwrapped.
                com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                return target.getApprovalDate();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a value that is not a String, is rethrown as
                // IllegalStateException carrying only the original toString text, not the original
                // as its cause.
                try {
                    com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                    target.setApprovalDate((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because a String field's value comes from the element text, not
                // from a new object.
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Single-valued, unlike the Revision list, so getValue returns one object, not an array.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _approvalDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after addFieldDescriptor. desc is the same object already
        // added, so it still takes effect. No occurrence limits are set on it.
        desc.setValidator(fieldValidator);

        //-- _author
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_author", "Author", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                return target.getAuthor();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                    target.setAuthor((java.lang.String) value);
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

        //-- validation code for: _author
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _calculator
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.cbus.units.Calculator.class, "_calculator", "Calculator", org.exolab.castor.xml.NodeType.Element);
        // Not marked immutable: the Calculator is created by newInstance and its child elements
        // are then filled in on that object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                return target.getCalculator();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                    target.setCalculator((com.brinono.cgate.cbus.units.Calculator) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh Calculator is supplied for each Calculator element read.
                return new com.brinono.cgate.cbus.units.Calculator();
            }
        };
        // Complex fields use the Java class name as their schema type.
        desc.setSchemaType("com.brinono.cgate.cbus.units.Calculator");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _calculator
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _fileVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_fileVersion", "FileVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                return target.getFileVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                    target.setFileVersion((java.lang.String) value);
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

        //-- validation code for: _fileVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_status", "Status", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                return target.getStatus();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                    target.setStatus((java.lang.String) value);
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

        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _units
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.cbus.units.Units.class, "_units", "Units", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                return target.getUnits();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CBusUnitsType target = (com.brinono.cgate.cbus.units.CBusUnitsType) object;
                    target.setUnits((com.brinono.cgate.cbus.units.Units) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Same pattern as Calculator: a new Units object for each Units element.
                return new com.brinono.cgate.cbus.units.Units();
            }
        };
        desc.setSchemaType("com.brinono.cgate.cbus.units.Units");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _units
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.cbus.units.CBusUnitsTypeDescriptor()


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
        // _identity is never assigned in this class, so this always returns null, and
        // CBusUnitsType has no identity field.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        // Must match the casts in every handler above; with a different class here, each getValue
        // and setValue fails on the cast.
        return com.brinono.cgate.cbus.units.CBusUnitsType.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        // No prefix or namespace URI, so the elements are described without a namespace.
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
        // Returns this, so the descriptor itself acts as the type validator, using the
        // FieldValidators attached above.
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
