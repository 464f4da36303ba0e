package com.brinono.cgate.tag.model.descriptors;

/**
 * Class InstallationDescriptor: the Castor XML class descriptor of Installation.
 */
public class InstallationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public InstallationDescriptor() {
        // The constructor builds one field descriptor per child element. The same desc, handler
        // and fieldValidator variables are reused for each block, so each block must finish with
        // its desc before the next assignment.
        super();
        _xmlName = "Installation";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _OID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_OID", "OID", org.exolab.castor.xml.NodeType.Element);
        // The String value is marked immutable. Castor then replaces it through setValue as a
        // whole instead of trying to update an existing instance.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                // The cast assumes Castor only passes Installation instances. Any other object
                // fails here with a ClassCastException that is not wrapped.
                com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                return target.getOID();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                    target.setOID((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter becomes an IllegalStateException, including a
                    // ClassCastException from a value of the wrong type. Only the cause's toString
                    // text is carried as the message; the cause is not attached.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returning null means Castor builds the String value from the element text itself
                // rather than asking the handler for an empty instance.
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        // Fields are registered in this order: OID, DBVersion, Version, Modified,
        // InstallationDetail, Project. Marshalling writes child elements in the order they are
        // registered, so reordering these blocks changes the XML output.
        addFieldDescriptor(desc);

        //-- validation code for: _OID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after addFieldDescriptor. This still takes effect because the
        // registered descriptor is the same object that desc refers to.
        desc.setValidator(fieldValidator);

        //-- _DBVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_DBVersion", "DBVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                return target.getDBVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                    target.setDBVersion((java.lang.String) value);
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

        //-- validation code for: _DBVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "Version", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                return target.getVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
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
        addFieldDescriptor(desc);

        //-- validation code for: _version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _modified
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_modified", "Modified", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                return target.getModified();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                    target.setModified((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        // The plain handler only moves java.util.Date objects in and out. DateFieldHandler wraps
        // it so that the Date is converted to and from the schema dateTime text. Without the
        // wrapper, Castor would have no conversion for the element body. The wrapper must be what
        // setHandler receives, so it has to replace the local handler before that call.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setSchemaType("dateTime");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _modified
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _installationDetail
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.InstallationDetail.class, "_installationDetail", "InstallationDetail", org.exolab.castor.xml.NodeType.Element);
        // No setImmutable call here, because InstallationDetail is a mutable object that Castor
        // populates field by field.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                return target.getInstallationDetail();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                    target.setInstallationDetail((com.brinono.cgate.tag.model.InstallationDetail) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Unlike the String fields, this child is a complex element. Castor needs a fresh,
                // empty InstallationDetail here so it can fill it in from the nested elements. The
                // filled object is then passed to setValue.
                return new com.brinono.cgate.tag.model.InstallationDetail();
            }
        };
        // For complex children the schema type is the Java class name rather than a built-in XML
        // schema type.
        desc.setSchemaType("com.brinono.cgate.tag.model.InstallationDetail");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _installationDetail
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _project
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Project.class, "_project", "Project", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                return target.getProject();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Installation target = (com.brinono.cgate.tag.model.Installation) object;
                    target.setProject((com.brinono.cgate.tag.model.Project) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Project();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Project");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _project
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.InstallationDescriptor()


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
        // No identity field is ever assigned in this class, so this always returns null and
        // Installation has no identity field.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Installation.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        // Null prefix and namespace URI mean the Installation element and its children are read
        // and written without a namespace.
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
        // The descriptor serves as its own TypeValidator, and it checks instances against the
        // FieldValidators attached below.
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
        // Always true: Installation is mapped to its own element named by _xmlName
        // ("Installation").
        return _elementDefinition;
    } //-- isElementDefinition

}
