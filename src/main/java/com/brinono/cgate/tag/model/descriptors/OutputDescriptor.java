package com.brinono.cgate.tag.model.descriptors;

/**
 * Class OutputDescriptor: the Castor XML class descriptor of Output: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class OutputDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public OutputDescriptor() {
        super();
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Output";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _snapshot
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Snapshot.class, "_snapshot", "Snapshot", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                return target.getSnapshot();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                    target.setSnapshot((com.brinono.cgate.tag.model.Snapshot) value);
                } catch (java.lang.Exception ex) {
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

        //-- _supplyCircuit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_supplyCircuit", "SupplyCircuit", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                return target.getSupplyCircuit();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                    target.setSupplyCircuit((java.lang.String) value);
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

        //-- validation code for: _supplyCircuit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _controlledCircuit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_controlledCircuit", "ControlledCircuit", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                return target.getControlledCircuit();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                    target.setControlledCircuit((java.lang.String) value);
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

        //-- validation code for: _controlledCircuit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _controlledPower
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_controlledPower", "ControlledPower", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                return target.getControlledPower();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Output target = (com.brinono.cgate.tag.model.Output) object;
                    target.setControlledPower((java.lang.String) value);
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

        //-- validation code for: _controlledPower
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.OutputDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Output.class;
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
