package com.brinono.cgate.cbus.units;

/**
 * Class CalculatorTypeDescriptor: the Castor XML class descriptor of CalculatorType.
 */
public class CalculatorTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CalculatorTypeDescriptor() {
        super();
        // Same layout as CBusUnitsTypeDescriptor, but all three fields are primitive ints with has
        // and delete methods. They are added in alphabetical order: MaxImpedance,
        // MaxSupplyCurrent, MinImpedance.
        _xmlName = "CalculatorType";
        _elementDefinition = false;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _maxImpedance
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxImpedance", "MaxImpedance", org.exolab.castor.xml.NodeType.Element);
        // Integer.TYPE describes a primitive int. Boxed values are immutable, so each read
        // replaces the stored value.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CalculatorType target = (com.brinono.cgate.cbus.units.CalculatorType) object;
                // An unset field returns null, so the element is omitted instead of being written
                // as the int default.
                if (!target.hasMaxImpedance()) { return null; }
                // Boxing is needed because the handler works in Objects while the getter returns a
                // bare int.
                return new java.lang.Integer(target.getMaxImpedance());
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CalculatorType target = (com.brinono.cgate.cbus.units.CalculatorType) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteMaxImpedance(); return; }
                    // Unboxing a non-Integer value throws ClassCastException, which the catch
                    // below turns into IllegalStateException carrying only its text.
                    target.setMaxImpedance(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null: an int comes from the element text and is not instantiated.
                return null;
            }
        };
        // Schema type int limits values to the 32-bit signed range, -2147483648 to 2147483647;
        // larger numbers cannot be held by the int field.
        desc.setSchemaType("int");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _maxImpedance
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set on this validator.
        desc.setValidator(fieldValidator);

        //-- _maxSupplyCurrent
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxSupplyCurrent", "MaxSupplyCurrent", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CalculatorType target = (com.brinono.cgate.cbus.units.CalculatorType) object;
                if (!target.hasMaxSupplyCurrent()) { return null; }
                return new java.lang.Integer(target.getMaxSupplyCurrent());
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CalculatorType target = (com.brinono.cgate.cbus.units.CalculatorType) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteMaxSupplyCurrent(); return; }
                    target.setMaxSupplyCurrent(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("int");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _maxSupplyCurrent
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _minImpedance
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_minImpedance", "MinImpedance", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.cbus.units.CalculatorType target = (com.brinono.cgate.cbus.units.CalculatorType) object;
                if (!target.hasMinImpedance()) { return null; }
                return new java.lang.Integer(target.getMinImpedance());
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.cbus.units.CalculatorType target = (com.brinono.cgate.cbus.units.CalculatorType) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteMinImpedance(); return; }
                    target.setMinImpedance(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setSchemaType("int");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _minImpedance
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Min and max impedance are stored independently; nothing here checks that MinImpedance is
        // at most MaxImpedance.
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.cbus.units.CalculatorTypeDescriptor()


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
        // _identity is never assigned here, so this always returns null.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        // Must match the CalculatorType casts in the handlers above.
        return com.brinono.cgate.cbus.units.CalculatorType.class;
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
        // The descriptor serves as its own TypeValidator, using the validators attached above.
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
