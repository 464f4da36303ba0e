package com.brinono.cgate.tag.model.descriptors;

/**
 * Class ApplicationDescriptor: the Castor XML class descriptor of Application: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class ApplicationDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public ApplicationDescriptor() {
        super();
        // This records the supertype link only. It does not copy the parent descriptor's field
        // descriptors into this one, so the fields super() set up are not added twice.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Application";
        // True marks Application as an element declaration rather than a bare type, under the XML
        // name set above.
        _elementDefinition = true;
        // These three locals are reused for each field in turn. Each block must attach its handler
        // and validator to the desc it just created before the next desc is made.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _groupList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Group.class, "_groupList", "Group", org.exolab.castor.xml.NodeType.Element);
        // This is the handler for a multivalued field. Castor calls setValue once per Group
        // element read, so setValue appends through addGroup instead of replacing the list.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                // This returns the whole Group collection, which Castor walks when marshalling.
                // Any object that is not an Application fails the cast here uncaught.
                return target.getGroup();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                    target.addGroup((com.brinono.cgate.tag.model.Group) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                    // Reset clears every Group at once, the reverse of the one-by-one adds in
                    // setValue.
                    target.removeAllGroup();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor gets an empty Group to fill from the child element's content. The parent
                // argument is not used.
                return new com.brinono.cgate.tag.model.Group();
            }
        };
        // The schema type "list", the component class name and setMultivalued(true) together map
        // zero or more Group children onto one collection.
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.Group");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _groupList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With minOccurs 0, an Application with no Group elements still passes validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _netVarList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.NetVar.class, "_netVarList", "NetVar", org.exolab.castor.xml.NodeType.Element);
        // NetVar follows the same pattern as Group: one add per element, bulk removal on reset,
        // and a fresh instance from newInstance.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                return target.getNetVar();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                    target.addNetVar((com.brinono.cgate.tag.model.NetVar) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                    target.removeAllNetVar();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.NetVar();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.NetVar");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _netVarList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The NetVar list is optional too. Any of the three lists may be empty.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _deviceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Device.class, "_deviceList", "Device", org.exolab.castor.xml.NodeType.Element);
        // Device uses the same per-element add and whole-list reset. The cast targets are
        // Application for the owner and Device for each value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                return target.getDevice();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                    target.addDevice((com.brinono.cgate.tag.model.Device) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Application target = (com.brinono.cgate.tag.model.Application) object;
                    target.removeAllDevice();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Device();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.Device");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _deviceList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With minOccurs 0, a missing Device element is valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.ApplicationDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        // Castor matches this descriptor to Application objects through this class, both to
        // instantiate on unmarshal and to select it on marshal.
        return com.brinono.cgate.tag.model.Application.class;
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
