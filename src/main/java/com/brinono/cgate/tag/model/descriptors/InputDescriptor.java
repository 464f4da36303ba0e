package com.brinono.cgate.tag.model.descriptors;

/**
 * Class InputDescriptor: the Castor XML class descriptor of Input: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class InputDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public InputDescriptor() {
        // Input adds the Snapshot, Circuit and SwitchPosition child elements on top of the fields
        // described by TaggedCBusEntityTypeDescriptor.
        super();
        // The base descriptor is registered as the type Input extends, without its fields being
        // flattened into this one.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Input";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _snapshot
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Snapshot.class, "_snapshot", "Snapshot", org.exolab.castor.xml.NodeType.Element);
        // Snapshot is a single nested object. It is not marked immutable, because it is created
        // through newInstance and filled from its children before setSnapshot receives it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                // This cast is not inside a try block, so an object that is not an Input throws
                // ClassCastException directly.
                com.brinono.cgate.tag.model.Input target = (com.brinono.cgate.tag.model.Input) object;
                return target.getSnapshot();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Input target = (com.brinono.cgate.tag.model.Input) object;
                    target.setSnapshot((com.brinono.cgate.tag.model.Snapshot) value);
                } catch (java.lang.Exception ex) {
                    // Only the text of the failure survives, as class name and message; the
                    // original exception is not attached as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Snapshot();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Snapshot");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _snapshot
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _circuit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_circuit", "Circuit", org.exolab.castor.xml.NodeType.Element);
        // Circuit is held as text. Nothing here parses or checks it, so whatever the element
        // contains is stored as given.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Input target = (com.brinono.cgate.tag.model.Input) object;
                return target.getCircuit();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Input target = (com.brinono.cgate.tag.model.Input) object;
                    target.setCircuit((java.lang.String) value);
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

        //-- validation code for: _circuit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _switchPosition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.SwitchPosition.class, "_switchPosition", "SwitchPosition", org.exolab.castor.xml.NodeType.Element);
        // SwitchPosition is a single nested object. It is created, filled from its children and
        // set, so it is not marked immutable.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Input target = (com.brinono.cgate.tag.model.Input) object;
                return target.getSwitchPosition();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Input target = (com.brinono.cgate.tag.model.Input) object;
                    target.setSwitchPosition((com.brinono.cgate.tag.model.SwitchPosition) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh SwitchPosition is created for each element read.
                return new com.brinono.cgate.tag.model.SwitchPosition();
            }
        };
        // For a nested object, the schema type is its class name rather than an XML built-in type.
        desc.setSchemaType("com.brinono.cgate.tag.model.SwitchPosition");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _switchPosition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.InputDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Input.class;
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
        // Returns this class's own private flag, which is set to true in the constructor.
        return _elementDefinition;
    } //-- isElementDefinition

}
