package com.brinono.cgate.cbus.units;

/**
 * Class RevisionTypeDescriptor: the Castor XML class descriptor of RevisionType.
 */
public class RevisionTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public RevisionTypeDescriptor() {
        super();
        _xmlName = "RevisionType";
        _elementDefinition = false;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _unitType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_unitType", "UnitType", org.exolab.castor.xml.NodeType.Element);
        // Fields are registered in the order UnitType, MinVersion, MaxVersion, UnitSpecName,
        // ClassName, Options, IsDefault, FirmwareName, IsReleased, IsInternal, Version, and
        // marshalled elements follow that order.
        desc.setImmutable(true);
        // Each handler below connects one element to the matching getter and setter of
        // RevisionType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getUnitType();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    // A value that is not a String fails the cast and is reported as
                    // IllegalStateException with only its text.
                    target.setUnitType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // The cause is not attached; only its toString text survives in the new
                    // exception.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because string values are built by Castor from the element text, not by
                // this handler.
                return null;
            }
        };
        // Taken as text with no conversion, so version-like values stay strings.
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Single-valued: one UnitType element maps to the field.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _unitType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator has no occurrence bounds configured.
        desc.setValidator(fieldValidator);

        //-- _minVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_minVersion", "MinVersion", org.exolab.castor.xml.NodeType.Element);
        // MinVersion is a plain string element; no ordering against MaxVersion is checked here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getMinVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setMinVersion((java.lang.String) value);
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

        //-- validation code for: _minVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _maxVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_maxVersion", "MaxVersion", org.exolab.castor.xml.NodeType.Element);
        // MaxVersion is handled the same way as MinVersion, with no cross-check between them.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getMaxVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setMaxVersion((java.lang.String) value);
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

        //-- validation code for: _maxVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _unitSpecName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_unitSpecName", "UnitSpecName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getUnitSpecName();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setUnitSpecName((java.lang.String) value);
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

        //-- validation code for: _unitSpecName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _className
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_className", "ClassName", org.exolab.castor.xml.NodeType.Element);
        // ClassName is stored as text; nothing here resolves or loads it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getClassName();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setClassName((java.lang.String) value);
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

        //-- validation code for: _className
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _options
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_options", "Options", org.exolab.castor.xml.NodeType.Element);
        // Options is kept as one string; no splitting or parsing happens here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getOptions();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setOptions((java.lang.String) value);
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

        //-- validation code for: _options
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _isDefault
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isDefault", "IsDefault", org.exolab.castor.xml.NodeType.Element);
        // The primitive boolean travels through the handler boxed as Boolean.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                // Returning null while the presence flag is unset keeps Castor from writing an
                // IsDefault element, so an unset flag is not written out as false.
                if (!target.hasIsDefault()) { return null; }
                // Maps the primitive to the shared Boolean constants instead of allocating a new
                // Boolean.
                return (target.getIsDefault() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteIsDefault(); return; }
                    // A value that is not a Boolean fails the cast and is reported as
                    // IllegalStateException; setIsDefault also sets the presence flag.
                    target.setIsDefault(((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because the Boolean comes from Castor's conversion of the element text.
                return null;
            }
        };
        // With the boolean schema type, Castor converts the element text to a Boolean before
        // calling setValue.
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _isDefault
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _firmwareName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_firmwareName", "FirmwareName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getFirmwareName();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setFirmwareName((java.lang.String) value);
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

        //-- validation code for: _firmwareName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _isReleased
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isReleased", "IsReleased", org.exolab.castor.xml.NodeType.Element);
        // IsReleased follows the same presence-flag pattern as IsDefault.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                // Null while unset, so no IsReleased element is written for a never-set flag.
                if (!target.hasIsReleased()) { return null; }
                return (target.getIsReleased() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteIsReleased(); return; }
                    // setIsReleased sets the presence flag even for false, so a written false
                    // reads back as present.
                    target.setIsReleased(((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _isReleased
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _isInternal
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isInternal", "IsInternal", org.exolab.castor.xml.NodeType.Element);
        // IsInternal follows the same presence-flag pattern as IsDefault.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                // Null while unset, so no IsInternal element is written for a never-set flag.
                if (!target.hasIsInternal()) { return null; }
                return (target.getIsInternal() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteIsInternal(); return; }
                    // setIsInternal sets the presence flag even for false, so a written false
                    // reads back as present.
                    target.setIsInternal(((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _isInternal
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "Version", org.exolab.castor.xml.NodeType.Element);
        // Version is registered last and so comes after IsInternal in marshalled output.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                return target.getVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.RevisionType target = (com.brinono.cgate.cbus.units.RevisionType) object;
                    target.setVersion((java.lang.String) value);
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
        // Single-valued: one Version element maps to the field.
        addFieldDescriptor(desc);

        //-- validation code for: _version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.cbus.units.RevisionTypeDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null leaves the access mode to Castor's default.
        return null;
    } //-- getAccessMode

    /**
     * Method getIdentity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // _identity is never assigned, so this always returns null and RevisionType has no
        // identity field.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        // This ties the descriptor to RevisionType; Castor uses it for that class.
        return com.brinono.cgate.cbus.units.RevisionType.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        // No prefix, matching the empty namespace URI below.
        return null;
    } //-- getNameSpacePrefix

    /**
     * Method getNameSpaceURI.
     */
    @Override
    public java.lang.String getNameSpaceURI()
    {
        // Null namespace, so all RevisionType elements are matched without qualification.
        return null;
    } //-- getNameSpaceURI

    /**
     * Method getValidator.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor also serves as its own TypeValidator.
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
