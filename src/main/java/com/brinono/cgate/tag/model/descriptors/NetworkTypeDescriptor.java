/*
 * Describes to the Castor XML binding how a NetworkType object maps to the NetworkType complex
 * type in the cbus schema namespace. The constructor builds one field descriptor for each child
 * element. Each descriptor is paired with a small static handler class that reads or writes the
 * matching NetworkType property. The descriptors are registered in sequence order, so their
 * elements are read and written in that order. Single-valued children are stored through set
 * calls, while repeated children are appended one at a time through add calls and cleared through
 * removeAll calls. The descriptor is its own type validator, so validation runs the FieldValidator
 * attached to each field.
 */
package com.brinono.cgate.tag.model.descriptors;

/**
 * Every handler below casts its target to NetworkType, so this descriptor must only be applied to
 * NetworkType instances; any other object makes getValue throw ClassCastException and setValue
 * throw IllegalStateException.
 */
public class NetworkTypeDescriptor
   extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {

    //-------------------------------------------------------------------------/
    //- Class/Member Variables -/
    //-------------------------------------------------------------------------/

    private boolean elementDefinition;

    private java.lang.String nameSpacePrefix;

    /**
     * Schema namespace for the NetworkType type, set once in the constructor and returned by
     * getNameSpaceURI.
     */
    private java.lang.String nameSpaceURI;

    /**
     * Local name of the schema type, set to NetworkType in the constructor and returned by
     * getXMLName.
     */
    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    //----------------/
    //- Constructors -/
    //----------------/

    public NetworkTypeDescriptor() {
        // Runs the inherited constructor first, so any field descriptors the parent type sets up
        // exist before the NetworkType fields are added.
        super();
        // Records a separate parent descriptor instance as the type this one extends; the
        // WithoutFlatten form links to it without copying its field descriptors into this
        // descriptor's own list.
        this.setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        this.nameSpaceURI = "http://www.brinono.com/cis/schema/2001/cbus.xsd";
        this.xmlName = "NetworkType";
        this.elementDefinition = false;
        // Declares the content model as an XML Schema sequence; each later addSequenceElement call
        // appends a field to it, so the order of those calls fixes the element order:
        // NetworkNumber, Interface, Languages, Application, Unit, NetworkSignature, LastVerified,
        // External, Config, UnitsGroup, LibraryChannelName.
        this.setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl networkNumberField;
        // Maps the NetworkNumber child element, typed as xs:string, to the _networkNumber field
        // name; it holds a single String.
        networkNumberField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	java.lang.String.class,
        	"_networkNumber",
        	"NetworkNumber",
        	org.exolab.castor.xml.NodeType.Element);
        // Flagged immutable, matching its handler, whose newInstance returns null: the value comes
        // from the element's text rather than from an object created empty and then filled in.
        networkNumberField.setImmutable(true);
        NetworkTypeDescriptor$1 networkNumberHandler = new NetworkTypeDescriptor$1(this);
        networkNumberField.setSchemaType("string");
        networkNumberField.setHandler(networkNumberHandler);
        networkNumberField.setMultivalued(false);
        // addFieldDescriptor makes the field known to marshalling and validation; the following
        // addSequenceElement places it first in the sequence.
        this.addFieldDescriptor(networkNumberField);
        this.addSequenceElement(networkNumberField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
            org.exolab.castor.xml.validators.StringValidator stringValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(stringValidator);
            // The preserve whitespace facet validates the text exactly as read, without replacing
            // or collapsing spaces, tabs or line breaks.
            stringValidator.setWhiteSpace("preserve");
            networkNumberField.setValidator(fieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl interfaceField;
        // Interface is a complex child held as an Interface object; its handler creates an empty
        // instance for the unmarshaller to fill from the element's content.
        interfaceField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.Interface.class,
        	"_interface",
        	"Interface",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$2 interfaceHandler = new NetworkTypeDescriptor$2(this);
        // For complex children the schema type is the Java class name of the child, not an XML
        // Schema built-in type.
        interfaceField.setSchemaType("com.brinono.cgate.tag.model.Interface");
        interfaceField.setHandler(interfaceHandler);
        interfaceField.setMultivalued(false);
        this.addFieldDescriptor(interfaceField);
        this.addSequenceElement(interfaceField);
        // validation code:
        interfaceField.setValidator(new org.exolab.castor.xml.FieldValidator());
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl languagesField;
        languagesField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.Languages.class,
        	"_languages",
        	"Languages",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$3 languagesHandler = new NetworkTypeDescriptor$3(this);
        languagesField.setSchemaType("com.brinono.cgate.tag.model.Languages");
        languagesField.setHandler(languagesHandler);
        languagesField.setMultivalued(false);
        this.addFieldDescriptor(languagesField);
        this.addSequenceElement(languagesField);
        // validation code:
        languagesField.setValidator(new org.exolab.castor.xml.FieldValidator());
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl applicationField;
        // Application is a repeated child: one XML element per Application object, collected under
        // the _applicationList field name.
        applicationField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.Application.class,
        	"_applicationList",
        	"Application",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$4 applicationHandler = new NetworkTypeDescriptor$4(this);
        // For multivalued fields the schema type is list, and the component type names the class
        // of each item.
        applicationField.setSchemaType("list");
        applicationField.setComponentType("com.brinono.cgate.tag.model.Application");
        applicationField.setHandler(applicationHandler);
        // Multivalued makes the unmarshaller call the handler's setValue once per Application
        // element, and the handler appends each item rather than replacing the field.
        applicationField.setMultivalued(true);
        this.addFieldDescriptor(applicationField);
        this.addSequenceElement(applicationField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator coreFieldValidator = new org.exolab.castor.xml.FieldValidator();
            // minOccurs 0 lets a NetworkType contain no Application elements at all and still
            // validate.
            coreFieldValidator.setMinOccurs(0);
            applicationField.setValidator(coreFieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl unitField;
        // Unit follows the same repeated-child pattern as Application: list schema type, Unit
        // items appended per element, zero or more allowed.
        unitField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.Unit.class,
        	"_unitList",
        	"Unit",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$5 unitHandler = new NetworkTypeDescriptor$5(this);
        unitField.setSchemaType("list");
        unitField.setComponentType("com.brinono.cgate.tag.model.Unit");
        unitField.setHandler(unitHandler);
        unitField.setMultivalued(true);
        this.addFieldDescriptor(unitField);
        this.addSequenceElement(unitField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator coreFieldValidator = new org.exolab.castor.xml.FieldValidator();
            coreFieldValidator.setMinOccurs(0);
            unitField.setValidator(coreFieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl networkSignatureField;
        // NetworkSignature is a single string element handled exactly like NetworkNumber,
        // including whitespace preservation and immutability.
        networkSignatureField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	java.lang.String.class,
        	"_networkSignature",
        	"NetworkSignature",
        	org.exolab.castor.xml.NodeType.Element);
        networkSignatureField.setImmutable(true);
        NetworkTypeDescriptor$6 networkSignatureHandler = new NetworkTypeDescriptor$6(this);
        networkSignatureField.setSchemaType("string");
        networkSignatureField.setHandler(networkSignatureHandler);
        networkSignatureField.setMultivalued(false);
        this.addFieldDescriptor(networkSignatureField);
        this.addSequenceElement(networkSignatureField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
            org.exolab.castor.xml.validators.StringValidator stringValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(stringValidator);
            stringValidator.setWhiteSpace("preserve");
            networkSignatureField.setValidator(fieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl lastVerifiedField;
        // LastVerified is an xs:dateTime element held as java.util.Date.
        lastVerifiedField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	java.util.Date.class,
        	"_lastVerified",
        	"LastVerified",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$7 lastVerifiedHandler = new NetworkTypeDescriptor$7(this);
        // The DateFieldHandler wraps the plain handler and converts between dateTime text and
        // Date, so NetworkTypeDescriptor$7 deals only in Date objects.
        org.exolab.castor.xml.handlers.DateFieldHandler handler =
            new org.exolab.castor.xml.handlers.DateFieldHandler(lastVerifiedHandler);
        lastVerifiedField.setImmutable(true);
        lastVerifiedField.setSchemaType("dateTime");
        // The wrapping handler, not lastVerifiedHandler, is installed, so the text-to-Date
        // conversion sits between the XML and the NetworkType property.
        lastVerifiedField.setHandler(handler);
        lastVerifiedField.setMultivalued(false);
        this.addFieldDescriptor(lastVerifiedField);
        this.addSequenceElement(lastVerifiedField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
            fieldValidator.setValidator(new org.exolab.castor.xml.validators.DateTimeValidator());
            lastVerifiedField.setValidator(fieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl externalField;
        // External is a single String element typed as anyURI; it gets only an empty
        // FieldValidator with no string validator, and it is not flagged immutable like the other
        // String fields.
        externalField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	java.lang.String.class,
        	"_external",
        	"External",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$8 externalHandler = new NetworkTypeDescriptor$8(this);
        externalField.setSchemaType("anyURI");
        externalField.setHandler(externalHandler);
        externalField.setMultivalued(false);
        this.addFieldDescriptor(externalField);
        this.addSequenceElement(externalField);
        // validation code:
        externalField.setValidator(new org.exolab.castor.xml.FieldValidator());
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl configField;
        // Config, UnitsGroup and LibraryChannelName repeat the list pattern below: each allows
        // zero elements and is appended item by item through its handler.
        configField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.Config.class,
        	"_configList",
        	"Config",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$9 configHandler = new NetworkTypeDescriptor$9(this);
        configField.setSchemaType("list");
        configField.setComponentType("com.brinono.cgate.tag.model.Config");
        configField.setHandler(configHandler);
        configField.setMultivalued(true);
        this.addFieldDescriptor(configField);
        this.addSequenceElement(configField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator coreFieldValidator = new org.exolab.castor.xml.FieldValidator();
            coreFieldValidator.setMinOccurs(0);
            configField.setValidator(coreFieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl unitsGroupField;
        unitsGroupField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.UnitsGroup.class,
        	"_unitsGroupList",
        	"UnitsGroup",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$10 unitsGroupHandler = new NetworkTypeDescriptor$10(this);
        unitsGroupField.setSchemaType("list");
        unitsGroupField.setComponentType("com.brinono.cgate.tag.model.UnitsGroup");
        unitsGroupField.setHandler(unitsGroupHandler);
        unitsGroupField.setMultivalued(true);
        this.addFieldDescriptor(unitsGroupField);
        this.addSequenceElement(unitsGroupField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator coreFieldValidator = new org.exolab.castor.xml.FieldValidator();
            coreFieldValidator.setMinOccurs(0);
            unitsGroupField.setValidator(coreFieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl libraryChannelNameField;
        libraryChannelNameField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        	com.brinono.cgate.tag.model.LibraryChannelName.class,
        	"_libraryChannelNameList",
        	"LibraryChannelName",
        	org.exolab.castor.xml.NodeType.Element);
        NetworkTypeDescriptor$11 libraryChannelNameHandler = new NetworkTypeDescriptor$11(this);
        libraryChannelNameField.setSchemaType("list");
        libraryChannelNameField.setComponentType("com.brinono.cgate.tag.model.LibraryChannelName");
        libraryChannelNameField.setHandler(libraryChannelNameHandler);
        libraryChannelNameField.setMultivalued(true);
        this.addFieldDescriptor(libraryChannelNameField);
        this.addSequenceElement(libraryChannelNameField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator coreFieldValidator3 = new org.exolab.castor.xml.FieldValidator();
            coreFieldValidator3.setMinOccurs(0);
            libraryChannelNameField.setValidator(coreFieldValidator3);
        }
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     *
     *
     *
     * @return AccessMode
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is declared for this descriptor.
        return null;
    }

    /**
     * Method getIdentity
     *
     *
     *
     * @return FieldDescriptor
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Defers to the inherited descriptor instead of naming an identity field; none of the
        // fields added here is registered as an identity.
        return super.getIdentity();
    }

    /**
     * Method getJavaClass
     *
     *
     *
     * @return Class
     */
    @Override
    public java.lang.Class getJavaClass(
    ) {
        // The Java class bound to this descriptor; every handler's cast to NetworkType relies on
        // objects of this class.
        return com.brinono.cgate.tag.model.NetworkType.class;
    }

    /**
     * Method getNameSpacePrefix
     *
     *
     *
     * @return String
     */
    @Override
    public java.lang.String getNameSpacePrefix(
    ) {
        // No namespace prefix is fixed here.
        return null;
    }

    /**
     * Method getNameSpaceURI
     *
     *
     *
     * @return String
     */
    @Override
    public java.lang.String getNameSpaceURI(
    ) {
        // Returns the cbus schema namespace set in the constructor.
        return nameSpaceURI;
    }

    /**
     * Method getValidator
     *
     *
     *
     * @return TypeValidator
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor itself serves as the TypeValidator: XMLClassDescriptorImpl validates an
        // object by running each registered field's validator, such as the minOccurs and
        // whitespace checks set up in the constructor.
        return this;
    }

    /**
     * Method getXMLName
     *
     *
     *
     * @return String
     */
    @Override
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition
     *
     *
     *
     * @return boolean
     */
    @Override
    public boolean isElementDefinition(
    ) {
        // Always false, so NetworkType is described as a named complex type rather than a
        // top-level element.
        return false;
    }

    /**
     * Field handler for the NetworkNumber of a NetworkType.
     */
    static class NetworkTypeDescriptor$1 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$1(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            // The cast is outside any try block, so a non-NetworkType argument fails with
            // ClassCastException rather than IllegalStateException.
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            return target.getNetworkNumber();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            // Any failure, including a ClassCastException when value is not a String, is rethrown
            // as IllegalStateException carrying only the original exception's toString text, not
            // the exception itself as cause.
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                target.setNetworkNumber((java.lang.String) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // Returns null because the String value is taken from text rather than created empty
            // and filled.
            return null;
        }
    }

    /**
     * Field handler for the Interface of a NetworkType.
     */
    static class NetworkTypeDescriptor$2 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$2(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            return target.getInterface();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // A value that is not an Interface fails the cast and surfaces as
                // IllegalStateException.
                target.setInterface((com.brinono.cgate.tag.model.Interface) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // Creates the empty Interface that the unmarshaller populates from the element's
            // content before handing it to setValue.
            return new com.brinono.cgate.tag.model.Interface();
        }
    }

    /**
     * Field handler for the Languages of a NetworkType.
     */
    static class NetworkTypeDescriptor$3 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$3(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            return target.getLanguages();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                target.setLanguages((com.brinono.cgate.tag.model.Languages) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // As with Interface, supplies an empty Languages object for the unmarshaller to fill.
            return new com.brinono.cgate.tag.model.Languages();
        }
    }

    /**
     * Field handler for the Application list of a NetworkType.
     */
    static class NetworkTypeDescriptor$4 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$4(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            // Reads the whole Application field, not one item, since the field descriptor is
            // multivalued.
            return target.getApplication();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // Called once per Application element, so each call appends one item instead of
                // replacing the field; three Application elements give three addApplication calls
                // in document order.
                target.addApplication((com.brinono.cgate.tag.model.Application) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        /**
         * Clears every Application item, the counterpart of the append-only setValue, so the field
         * can be emptied before items are added again; failures are wrapped as in setValue.
         */
        public void resetValue(java.lang.Object object) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                target.removeAllApplication();
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // Supplies a fresh Application for each repeated element.
            return new com.brinono.cgate.tag.model.Application();
        }
    }

    /**
     * Field handler for the Unit list of a NetworkType.
     */
    static class NetworkTypeDescriptor$5 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$5(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            return target.getUnit();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // Appends one Unit for each Unit element, in document order.
                target.addUnit((com.brinono.cgate.tag.model.Unit) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public void resetValue(java.lang.Object object) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // Empties the Unit items, since setValue can only append.
                target.removeAllUnit();
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // Supplies a fresh Unit for each repeated element.
            return new com.brinono.cgate.tag.model.Unit();
        }
    }

    /**
     * Field handler for the NetworkSignature of a NetworkType.
     */
    static class NetworkTypeDescriptor$6 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$6(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            // Reads the NetworkSignature String straight from the target.
            return target.getNetworkSignature();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                target.setNetworkSignature((java.lang.String) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // No instance is created for the String value.
            return null;
        }
    }

    /**
     * Field handler for the LastVerified date (DateFieldHandler converts the text) of a NetworkType.
     */
    static class NetworkTypeDescriptor$7 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$7(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            // Returns the Date; the wrapping DateFieldHandler turns it into dateTime text when
            // marshalling.
            return target.getLastVerified();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // Values arrive through the wrapping DateFieldHandler already converted to Date,
                // so the cast holds for them; any other type is wrapped as IllegalStateException.
                target.setLastVerified((java.util.Date) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            return null;
        }
    }

    /**
     * Field handler for the External reference of a NetworkType.
     */
    static class NetworkTypeDescriptor$8 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$8(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            // Returns the External value as a plain String; no URI object is involved despite the
            // anyURI schema type.
            return target.getExternal();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                target.setExternal((java.lang.String) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // No instance is created for the String value.
            return null;
        }
    }

    /**
     * Field handler for the Config list of a NetworkType.
     */
    static class NetworkTypeDescriptor$9 extends org.exolab.castor.xml.XMLFieldHandler {
        NetworkTypeDescriptor$9(NetworkTypeDescriptor descriptor) {
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
            return target.getConfig();
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // Appends one Config for each Config element.
                target.addConfig((com.brinono.cgate.tag.model.Config) value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public void resetValue(java.lang.Object object) throws IllegalStateException, IllegalArgumentException {
            try {
                com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
                // Removes every Config item, since setValue only appends.
                target.removeAllConfig();
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            // Supplies a fresh Config for each repeated element, to be filled by the unmarshaller.
            return new com.brinono.cgate.tag.model.Config();
        }
    }

    /**
     * Field handler for the UnitsGroup list of a NetworkType.
     */
    static class NetworkTypeDescriptor$10 extends org.exolab.castor.xml.XMLFieldHandler {
      private NetworkTypeDescriptor descriptor;

      NetworkTypeDescriptor$10(NetworkTypeDescriptor descriptor) {
      }

      @Override
      public Object getValue(Object object) throws IllegalStateException {
        com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
        // Reads the whole UnitsGroup field.
        return target.getUnitsGroup();
      }

      @Override
      public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
          // Appends one UnitsGroup for each element, in document order.
          target.addUnitsGroup((com.brinono.cgate.tag.model.UnitsGroup) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
        try {
          com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
          // Removes every UnitsGroup item.
          target.removeAllUnitsGroup();
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public Object newInstance(Object parent) {
        // Supplies a fresh UnitsGroup for each repeated element.
        return new com.brinono.cgate.tag.model.UnitsGroup();
      }
    }

    /**
     * Field handler for the LibraryChannelName list of a NetworkType.
     */
    static class NetworkTypeDescriptor$11 extends org.exolab.castor.xml.XMLFieldHandler {
      private NetworkTypeDescriptor descriptor;

      NetworkTypeDescriptor$11(NetworkTypeDescriptor descriptor) {
      }

      @Override
      public Object getValue(Object object) throws IllegalStateException {
        com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
        // Reads the whole LibraryChannelName field, the last element in the sequence.
        return target.getLibraryChannelName();
      }

      @Override
      public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
          // Appends one LibraryChannelName for each element.
          target.addLibraryChannelName((com.brinono.cgate.tag.model.LibraryChannelName) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
        try {
          com.brinono.cgate.tag.model.NetworkType target = (com.brinono.cgate.tag.model.NetworkType) object;
          // Removes every LibraryChannelName item.
          target.removeAllLibraryChannelName();
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public Object newInstance(Object parent) {
        // Supplies a fresh LibraryChannelName for each repeated element.
        return new com.brinono.cgate.tag.model.LibraryChannelName();
      }
    }

}
