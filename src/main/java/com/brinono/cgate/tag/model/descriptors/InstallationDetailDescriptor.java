package com.brinono.cgate.tag.model.descriptors;

/**
 * Class InstallationDetailDescriptor: the Castor XML class descriptor of InstallationDetail.
 */
public class InstallationDetailDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public InstallationDetailDescriptor() {
        // The constructor registers one field descriptor per child element. The local desc,
        // handler and fieldValidator variables are reassigned in every block, so each block must
        // finish using its desc before the next one begins.
        super();
        _xmlName = "InstallationDetail";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _OID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_OID", "OID", org.exolab.castor.xml.NodeType.Element);
        // Immutable String field: Castor sets the value as a whole through setValue. The same
        // holds for the other String fields down to MaintenanceEmail.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                // The cast assumes Castor passes only InstallationDetail instances. Any other
                // object throws an unwrapped ClassCastException here, because getValue has no try
                // block.
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getOID();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setOID((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Every setter failure, including a ClassCastException when the value is not a
                    // String, is rethrown as IllegalStateException. The message is only the
                    // cause's toString text, and the original exception is not attached as the
                    // cause.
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
        // Registration order fixes the order of child elements when marshalling: OID,
        // SystemLocation, HardwareLocation, HardwarePlatform, OSName, OSVersion, Hostname,
        // MaintenanceEmail, Installer, Architect, Consultant, Owner, Note, then the ControlPoint
        // entries. Moving a block moves its element in the output.
        addFieldDescriptor(desc);

        //-- validation code for: _OID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is set after addFieldDescriptor. It still applies because desc is the same
        // object that was registered.
        desc.setValidator(fieldValidator);

        //-- _systemLocation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_systemLocation", "SystemLocation", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getSystemLocation();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setSystemLocation((java.lang.String) value);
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

        //-- validation code for: _systemLocation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _hardwareLocation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_hardwareLocation", "HardwareLocation", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getHardwareLocation();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setHardwareLocation((java.lang.String) value);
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

        //-- validation code for: _hardwareLocation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _hardwarePlatform
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_hardwarePlatform", "HardwarePlatform", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getHardwarePlatform();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setHardwarePlatform((java.lang.String) value);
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

        //-- validation code for: _hardwarePlatform
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _OSName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_OSName", "OSName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getOSName();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setOSName((java.lang.String) value);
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

        //-- validation code for: _OSName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _OSVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_OSVersion", "OSVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getOSVersion();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setOSVersion((java.lang.String) value);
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

        //-- validation code for: _OSVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _hostname
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_hostname", "Hostname", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getHostname();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setHostname((java.lang.String) value);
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

        //-- validation code for: _hostname
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _maintenanceEmail
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_maintenanceEmail", "MaintenanceEmail", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getMaintenanceEmail();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setMaintenanceEmail((java.lang.String) value);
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

        //-- validation code for: _maintenanceEmail
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _installer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Installer.class, "_installer", "Installer", org.exolab.castor.xml.NodeType.Element);
        // No setImmutable call for the complex children, because Castor populates these objects in
        // place rather than replacing a single value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getInstaller();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setInstaller((com.brinono.cgate.tag.model.Installer) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Installer, Architect, Consultant, Owner and Note are complex children. Each
                // newInstance returns a fresh, empty object that Castor fills from the nested
                // elements before passing it to setValue. Returning null from any of them would
                // leave Castor without an instance to populate.
                return new com.brinono.cgate.tag.model.Installer();
            }
        };
        // Complex children use their Java class name as the schema type instead of a built-in XML
        // schema type such as string.
        desc.setSchemaType("com.brinono.cgate.tag.model.Installer");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _installer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _architect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Architect.class, "_architect", "Architect", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getArchitect();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setArchitect((com.brinono.cgate.tag.model.Architect) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Architect();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Architect");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _architect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _consultant
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Consultant.class, "_consultant", "Consultant", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getConsultant();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setConsultant((com.brinono.cgate.tag.model.Consultant) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Consultant();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Consultant");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _consultant
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _owner
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Owner.class, "_owner", "Owner", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getOwner();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setOwner((com.brinono.cgate.tag.model.Owner) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Owner();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Owner");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _owner
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _note
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Note.class, "_note", "Note", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                return target.getNote();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    target.setNote((com.brinono.cgate.tag.model.Note) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.Note();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Note");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _note
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _controlPointList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_controlPointList", "ControlPoint", org.exolab.castor.xml.NodeType.Element);
        // Each entry is an immutable String, so Castor hands each one to setValue whole instead of
        // populating an existing instance.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                // This returns the whole control point collection rather than a single String,
                // which matches the multivalued setting below.
                return target.getControlPoint();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    // Control points are read one element at a time, so each repeated ControlPoint
                    // element appends one String through addControlPoint. Calling setValue twice
                    // with the same text adds two entries; nothing here removes duplicates.
                    target.addControlPoint((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.InstallationDetail target = (com.brinono.cgate.tag.model.InstallationDetail) object;
                    // resetValue empties the whole control point collection through
                    // removeAllControlPoint. Castor uses it when the field must be cleared, since
                    // setValue on its own can only add entries. A failure is wrapped in
                    // IllegalStateException the same way setValue wraps one.
                    target.removeAllControlPoint();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returning null means Castor creates each control point String from element text
                // with no help from the handler.
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        // Marked multivalued so that Castor treats the value from getValue as a collection: it
        // writes one ControlPoint element per entry and calls setValue once per element when
        // reading.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _controlPointList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets an InstallationDetail carry no ControlPoint elements at all
        // without failing validation. Raising it would reject documents that have no control
        // points.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.InstallationDetailDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // A null access mode leaves the choice of access mode to Castor's default handling.
        return null;
    } //-- getAccessMode

    /**
     * Method getIdentity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // _identity is never assigned in this class, so this always returns null and
        // InstallationDetail declares no identity field.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        // Tells Castor which class to create when an InstallationDetail element is read and which
        // class this descriptor applies to when writing.
        return com.brinono.cgate.tag.model.InstallationDetail.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        // Null prefix and namespace URI mean InstallationDetail and all of its children are
        // unqualified elements with no namespace.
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
        // The descriptor validates instances itself, using the FieldValidator attached to each
        // field descriptor in the constructor.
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
        // Always true, so InstallationDetail is mapped to its own element named by _xmlName
        // ("InstallationDetail").
        return _elementDefinition;
    } //-- isElementDefinition

}
