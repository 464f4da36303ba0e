/*
 * Maps UnitType objects to and from XML for Castor's marshaller, unmarshaller and validator. The
 * constructor registers one field descriptor per child element, in the order the elements must
 * appear. Each descriptor gets a handler class that reads or writes one UnitType property, and a
 * FieldValidator that sets occurrence and whitespace rules. The handlers fall into three kinds.
 * String and single-object handlers replace the value. List handlers append one item per setValue
 * call and clear the list on resetValue. The two boolean handlers report an unset flag as null.
 * Descriptors, handlers and validators are built once per descriptor instance and then only read.
 */
package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.UnitType;

/**
 * Class UnitTypeDescriptor.
 */


public class UnitTypeDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public UnitTypeDescriptor() {
        // The superclass constructor runs first, so whatever it sets up already exists before this
        // constructor adds the UnitType-specific element descriptors below.
        super();
        // Links the parent type's descriptor without flattening. Inherited elements therefore stay
        // described by that descriptor rather than being copied into this descriptor's own field
        // list.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        // Qualifies the UnitType element with the schema namespace. getNameSpaceURI returns this
        // value, and it is used when marshaling and when unmarshaling.
        nsURI = "http://www.brinono.com/cis/schema/2001/cbus.xsd";
        // Local element name reported by getXMLName, used together with nsURI to match and write
        // the element.
        xmlName = "UnitType";
        elementDefinition = false;
        // Makes the children an ordered sequence, following the order of the addSequenceElement
        // calls below: UnitType, UnitName, SerialNumber and so on through NACObjectList. Moving a
        // block in this constructor changes the order in which the elements are accepted and
        // written.
        setCompositorAsSequence();
        // Alias that each validation block points at the descriptor just built in desc, so the
        // validator attaches to the right field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl fieldDescriptor = null;
        //-- initialize element descriptors
        
        //-- _unitType
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_unitType", "UnitType", org.exolab.castor.xml.NodeType.Element);
        // Immutable marks the String as a value built from element text rather than an object
        // populated through newInstance. This is why the string handlers return null from
        // newInstance.
        desc.setImmutable(true);
        // The handler receives this descriptor but keeps no reference to it. Its behaviour
        // therefore depends only on UnitType's accessors, and the same handler works for every
        // UnitType instance.
        UnitTypeDescriptor$1 unitTypeFieldHandler = (new UnitTypeDescriptor$1(this));
        desc.setSchemaType("string");
        desc.setHandler(unitTypeFieldHandler);
        // Only UnitType and UnitName are marked required in this constructor. Every other string
        // element here may be absent from a valid UnitType.
        desc.setRequired(true);
        // Single-valued, so at most one UnitType child element maps to this property, and setValue
        // replaces rather than appends.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // addFieldDescriptor makes the field findable by element name. addSequenceElement puts it
        // into the ordered sequence. Each child below calls both, and in the same order.
        addSequenceElement(desc);
        
        
        //-- validation code for: _unitType
        fieldDescriptor = desc;
        // A new FieldValidator per field is needed. Sharing one instance would make two
        // descriptors share occurrence and type rules, so changing one field's rules would
        // silently change another's.
        org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // minOccurs 1 matches setRequired above. Validating a UnitType that lacks a UnitType
            // child element fails.
            fieldValidator.setMinOccurs(1);
        }
        // Checks the element text as an XML Schema string. No length or pattern facets are
        // configured, so any text, including an empty string, passes.
        org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        // The preserve whitespace facet keeps text exactly as written. Leading or trailing spaces,
        // tabs and line breaks survive a round trip instead of being replaced or collapsed.
        typeValidator.setWhiteSpace("preserve");
        // Without this call the descriptor would carry no validator, and neither the occurrence
        // nor the string rule would be checked for this field.
        fieldDescriptor.setValidator(fieldValidator);
        //-- _unitName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_unitName", "UnitName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$2 unitNameFieldHandler = (new UnitTypeDescriptor$2(this));
        desc.setSchemaType("string");
        desc.setHandler(unitNameFieldHandler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _unitName
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // UnitName gets the same rules as UnitType: it must occur at least once, and its
            // whitespace is preserved.
            fieldValidator.setMinOccurs(1);
        }
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _serialNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serialNumber", "SerialNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$3 serialNumberFieldHandler = (new UnitTypeDescriptor$3(this));
        desc.setSchemaType("string");
        desc.setHandler(serialNumberFieldHandler);
        // SerialNumber has no setRequired and no minOccurs, so it may be absent. Because it is not
        // multivalued, it maps to a single string.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _serialNumber
        fieldDescriptor = desc;
        // The validators for the optional string fields set no occurrence bounds and carry only
        // the string whitespace rule.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _firmwareVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_firmwareVersion", "FirmwareVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$4 firmwareVersionFieldHandler = (new UnitTypeDescriptor$4(this));
        desc.setSchemaType("string");
        desc.setHandler(firmwareVersionFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _firmwareVersion
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _firmwareVersion2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_firmwareVersion2", "FirmwareVersion2", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$5 firmwareVersion2FieldHandler = (new UnitTypeDescriptor$5(this));
        desc.setSchemaType("string");
        desc.setHandler(firmwareVersion2FieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _firmwareVersion2
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _lastModified
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_lastModified", "LastModified", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$6 lastModifiedFieldHandler = (new UnitTypeDescriptor$6(this));
        desc.setSchemaType("string");
        desc.setHandler(lastModifiedFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _lastModified
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _firmwareChecksum
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_firmwareChecksum", "FirmwareChecksum", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$7 firmwareChecksumFieldHandler = (new UnitTypeDescriptor$7(this));
        desc.setSchemaType("string");
        desc.setHandler(firmwareChecksumFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _firmwareChecksum
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _parameterChecksum
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parameterChecksum", "ParameterChecksum", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$8 parameterChecksumFieldHandler = (new UnitTypeDescriptor$8(this));
        desc.setSchemaType("string");
        desc.setHandler(parameterChecksumFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _parameterChecksum
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _inputList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Input.class, "_inputList", "Input", org.exolab.castor.xml.NodeType.Element);
        // Not immutable, because Input is a nested object. Handler $9 creates it through
        // newInstance so its own children can be filled in.
        UnitTypeDescriptor$9 inputListFieldHandler = (new UnitTypeDescriptor$9(this));
        desc.setSchemaType("list");
        // Component type names the class of each list entry, so the entries are built and
        // validated as Input objects.
        desc.setComponentType("com.brinono.cgate.tag.model.Input");
        desc.setHandler(inputListFieldHandler);
        // Multivalued makes the unmarshaller call setValue once per occurrence. Handler $9
        // appends, so three Input elements give three entries in document order.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _inputList
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // minOccurs 0 lets a UnitType carry no Input elements at all. No maximum is set, so
            // any number is accepted.
            fieldValidator.setMinOccurs(0);
        }
        // No type validator is attached. Each Input is checked through its own class descriptor
        // rather than through a string or boolean rule here.
        fieldDescriptor.setValidator(fieldValidator);
        //-- _outputList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Output.class, "_outputList", "Output", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$10 outputListFieldHandler = (new UnitTypeDescriptor$10(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.Output");
        desc.setHandler(outputListFieldHandler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _outputList
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(0);
        }
        fieldDescriptor.setValidator(fieldValidator);
        //-- _programBlockList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.ProgramBlock.class, "_programBlockList", "ProgramBlock", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$11 programBlockListFieldHandler = (new UnitTypeDescriptor$11(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.ProgramBlock");
        desc.setHandler(programBlockListFieldHandler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _programBlockList
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(0);
        }
        fieldDescriptor.setValidator(fieldValidator);
        //-- _PPList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.PP.class, "_PPList", "PP", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$12 pPListFieldHandler = (new UnitTypeDescriptor$12(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.PP");
        desc.setHandler(pPListFieldHandler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _PPList
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(0);
        }
        fieldDescriptor.setValidator(fieldValidator);
        //-- _catalogNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_catalogNumber", "CatalogNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$13 catalogNumberFieldHandler = (new UnitTypeDescriptor$13(this));
        desc.setSchemaType("string");
        desc.setHandler(catalogNumberFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _catalogNumber
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _burdenEnabled
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_burdenEnabled", "BurdenEnabled", org.exolab.castor.xml.NodeType.Element);
        // Not immutable and not required. An absent BurdenEnabled element leaves the flag unset,
        // which handler $14 tracks separately from false.
        UnitTypeDescriptor$14 burdenEnabledFieldHandler = (new UnitTypeDescriptor$14(this));
        desc.setSchemaType("boolean");
        desc.setHandler(burdenEnabledFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _burdenEnabled
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // BooleanValidator applies the schema boolean check and has no further facets configured
        // here.
        org.exolab.castor.xml.validators.BooleanValidator burdenEnabledValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        fieldValidator.setValidator(burdenEnabledValidator);
        fieldDescriptor.setValidator(fieldValidator);
        //-- _switchablePowerSupplyEnabled
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_switchablePowerSupplyEnabled", "SwitchablePowerSupplyEnabled", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$15 switchablePowerSupplyEnabledFieldHandler = (new UnitTypeDescriptor$15(this));
        desc.setSchemaType("boolean");
        desc.setHandler(switchablePowerSupplyEnabledFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _switchablePowerSupplyEnabled
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        org.exolab.castor.xml.validators.BooleanValidator switchablePowerSupplyEnabledValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        fieldValidator.setValidator(switchablePowerSupplyEnabledValidator);
        fieldDescriptor.setValidator(fieldValidator);
        //-- _snapshot
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Snapshot.class, "_snapshot", "Snapshot", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$16 snapshotFieldHandler = (new UnitTypeDescriptor$16(this));
        // The schema type is the class name rather than a built-in type, which marks Snapshot as a
        // complex child with its own descriptor.
        desc.setSchemaType("com.brinono.cgate.tag.model.Snapshot");
        desc.setHandler(snapshotFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _snapshot
        fieldDescriptor = desc;
        // Only a bare FieldValidator is attached, with no type rule. Snapshot's own content is
        // checked through its own descriptor.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldDescriptor.setValidator(fieldValidator);
        //-- _patchVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_patchVersion", "PatchVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$17 patchVersionFieldHandler = (new UnitTypeDescriptor$17(this));
        desc.setSchemaType("string");
        desc.setHandler(patchVersionFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _patchVersion
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _deviceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deviceName", "DeviceName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$18 deviceNameFieldHandler = (new UnitTypeDescriptor$18(this));
        desc.setSchemaType("string");
        desc.setHandler(deviceNameFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _deviceName
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _groupNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_groupNumber", "GroupNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        UnitTypeDescriptor$19 groupNumberFieldHandler = (new UnitTypeDescriptor$19(this));
        desc.setSchemaType("string");
        desc.setHandler(groupNumberFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _groupNumber
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        fieldValidator.setValidator(typeValidator);
        typeValidator.setWhiteSpace("preserve");
        fieldDescriptor.setValidator(fieldValidator);
        //-- _outputChannelList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.OutputChannel.class, "_outputChannelList", "OutputChannel", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$20 outputChannelListFieldHandler = (new UnitTypeDescriptor$20(this));
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.OutputChannel");
        desc.setHandler(outputChannelListFieldHandler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _outputChannelList
        fieldDescriptor = desc;
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(0);
        }
        fieldDescriptor.setValidator(fieldValidator);
        //-- _NACObjectList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.NACObjectList.class, "_NACObjectList", "NACObjectList", org.exolab.castor.xml.NodeType.Element);
        UnitTypeDescriptor$21 nACObjectListFieldHandler = (new UnitTypeDescriptor$21(this));
        desc.setSchemaType("com.brinono.cgate.tag.model.NACObjectList");
        desc.setHandler(nACObjectListFieldHandler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        
        
        //-- validation code for: _NACObjectList
        fieldDescriptor = desc;
        // Bare validator: no occurrence bounds and no type rule are set for the last element in
        // the sequence.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldDescriptor.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Returns null, so this descriptor declares no access mode for UnitType.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Delegates to the superclass. The constructor registers no identity field for UnitType.
        return super.getIdentity();
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // Names the class that the unmarshaller instantiates for a UnitType element, and the class
        // that every handler below casts its target object to.
        return com.brinono.cgate.tag.model.UnitType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // Returns nsPrefix. No code in this class assigns it, so the result is null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        // Returns the namespace URI that the constructor assigned.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own TypeValidator. Validating a UnitType runs the field
        // validators registered in the constructor, such as the minOccurs 1 checks on UnitType and
        // UnitName.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        // Returns the name that the constructor set, UnitType.
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        // Always false, so the described type is treated as a named complex type rather than a
        // global element or an anonymous type definition.
        return false;
    }

    /**
     * Field handler for the UnitType string.
     */
    static class UnitTypeDescriptor$1 extends org.exolab.castor.xml.XMLFieldHandler {

        /**
         * The descriptor argument is accepted but not stored. The handler holds no state, so one
         * instance serves every UnitType.
         */
        UnitTypeDescriptor$1( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            // The cast throws ClassCastException if the object is not a UnitType. Unlike in
            // setValue, that exception is not wrapped here.
            UnitType target = (UnitType) object;
            return target.getUnitType();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            // Any failure, such as a value that is not a String, is rethrown as
            // IllegalStateException. Only the original exception's toString text is carried, not
            // its cause or stack trace.
            try {
                UnitType target = (UnitType) object;
                target.setUnitType( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        /**
         * Returns null because the value is an immutable String built from element text, so there
         * is no object to create and fill.
         */
        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the UnitName string.
     */
    static class UnitTypeDescriptor$2 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$2( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getUnitName();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Replaces any earlier UnitName. Being single-valued, a repeated element
                // overwrites the value rather than accumulating.
                target.setUnitName( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the SerialNumber string.
     */
    static class UnitTypeDescriptor$3 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$3( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getSerialNumber();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // SerialNumber is set as given. A null value is passed straight to the setter.
                target.setSerialNumber( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the FirmwareVersion string.
     */
    static class UnitTypeDescriptor$4 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$4( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getFirmwareVersion();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                target.setFirmwareVersion( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the FirmwareVersion2 string.
     */
    static class UnitTypeDescriptor$5 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$5( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getFirmwareVersion2();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                target.setFirmwareVersion2( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the LastModified string.
     */
    static class UnitTypeDescriptor$6 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$6( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getLastModified();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // The LastModified text is stored unchanged. No conversion or parsing happens in
                // this handler.
                target.setLastModified( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the FirmwareChecksum string.
     */
    static class UnitTypeDescriptor$7 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$7( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getFirmwareChecksum();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // The checksum string is stored as read, with whitespace preserved by the
                // validator attached in the constructor.
                target.setFirmwareChecksum( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the ParameterChecksum string.
     */
    static class UnitTypeDescriptor$8 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$8( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getParameterChecksum();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                target.setParameterChecksum( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for the repeating Input element; setValue appends one item per call.
     */
    static class UnitTypeDescriptor$9 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$9( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            // Returns the Input entries held by UnitType. Because the field is multivalued, the
            // marshaller writes one Input element per entry.
            return target.getInput();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Appends instead of replacing. Unmarshaling two Input elements calls this twice
                // and leaves two entries, in document order.
                target.addInput( (com.brinono.cgate.tag.model.Input) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        /**
         * Removes every Input entry. This is the only way to clear the list, since setValue only
         * ever adds.
         */
        public void resetValue( Object object ) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                target.removeAllInput();
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // Creates the empty Input that the unmarshaller fills from the element's children
            // before handing it to setValue.
            return new com.brinono.cgate.tag.model.Input();
        }
    }

    /**
     * Field handler for the repeating Output element; setValue appends one item per call.
     */
    static class UnitTypeDescriptor$10 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$10( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getOutput();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Appends one Output per call, so the list grows by one for each Output element
                // read.
                target.addOutput( (com.brinono.cgate.tag.model.Output) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public void resetValue( Object object ) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Clears all Output entries, as the counterpart to the append-only setValue.
                target.removeAllOutput();
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // Supplies a fresh Output for each element occurrence, so no two entries share one
            // object.
            return new com.brinono.cgate.tag.model.Output();
        }
    }

    /**
     * Field handler for the repeating ProgramBlock element; setValue appends one item per call.
     */
    static class UnitTypeDescriptor$11 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$11( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getProgramBlock();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Appends one ProgramBlock per element occurrence.
                target.addProgramBlock( (com.brinono.cgate.tag.model.ProgramBlock) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public void resetValue( Object object ) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Clears all ProgramBlock entries.
                target.removeAllProgramBlock();
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return new com.brinono.cgate.tag.model.ProgramBlock();
        }
    }

    /**
     * Field handler for the repeating PP element; setValue appends one item per call.
     */
    static class UnitTypeDescriptor$12 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$12( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getPP();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Appends one PP per element occurrence.
                target.addPP( (com.brinono.cgate.tag.model.PP) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public void resetValue( Object object ) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Clears all PP entries.
                target.removeAllPP();
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return new com.brinono.cgate.tag.model.PP();
        }
    }

    /**
     * Field handler for the CatalogNumber string.
     */
    static class UnitTypeDescriptor$13 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$13( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getCatalogNumber();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // CatalogNumber is replaced on each call. A null value passes through to the
                // setter.
                target.setCatalogNumber( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }
    }

    /**
     * Field handler for BurdenEnabled, which is a primitive boolean on UnitType.
     */
    static class UnitTypeDescriptor$14 extends org.exolab.castor.xml.XMLFieldHandler {

        UnitTypeDescriptor$14( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            // hasBurdenEnabled separates unset from false. An unset flag yields null, so no
            // BurdenEnabled element is written, while a flag set to false yields Boolean.FALSE and
            // is written as false.
            if(!target.hasBurdenEnabled()) { return null; }
            // Uses the shared Boolean constants instead of allocating a new wrapper.
            return target.getBurdenEnabled() ? Boolean.TRUE : Boolean.FALSE;
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // A null value clears the flag through deleteBurdenEnabled, returning the field to
                // unset, so a later getValue returns null again.
                if (value == null){
                    target.deleteBurdenEnabled();
                    return;
                }
                // Unboxes to the primitive setter. A value that is not a Boolean raises
                // ClassCastException, which the catch below wraps.
                target.setBurdenEnabled( ((Boolean)value).booleanValue());
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // Booleans are built from element text, so there is nothing to instantiate.
            return null;
        }
    }

    /**
     * Handler for SwitchablePowerSupplyEnabled, a primitive boolean with the same three states as
     * BurdenEnabled: unset, true and false.
     */
    static class UnitTypeDescriptor$15 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$15( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            // An unset flag maps to null, so the element is left out when marshaling.
            if(!target.hasSwitchablePowerSupplyEnabled()) { return null; }
            if(target.getSwitchablePowerSupplyEnabled()) { return Boolean.TRUE; }
            // Autoboxing turns false into Boolean.FALSE, the same object that handler $14 returns
            // for a flag set to false.
            return false;
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Null deletes the flag rather than setting it to false, which keeps unset and
                // false distinct.
                if (value == null){
                    target.deleteSwitchablePowerSupplyEnabled();
                    return;
                }
                target.setSwitchablePowerSupplyEnabled( ((Boolean)value).booleanValue());
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }

    }

    /**
     * Handler for the single nested Snapshot element. Its getValue and setValue read and replace
     * one object.
     */
    static class UnitTypeDescriptor$16 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$16( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getSnapshot();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Replaces any existing Snapshot. A null value is passed straight to setSnapshot.
                target.setSnapshot( (com.brinono.cgate.tag.model.Snapshot) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // Supplies an empty Snapshot for the unmarshaller to fill from the element's children
            // before setValue attaches it.
            return new com.brinono.cgate.tag.model.Snapshot();
        }

    }

    /**
     * Handler for the optional PatchVersion string, with replace-on-set semantics like the other
     * string handlers.
     */
    static class UnitTypeDescriptor$17 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$17( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getPatchVersion();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                target.setPatchVersion( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // Null, since PatchVersion is an immutable String built from element text.
            return null;
        }

    }

    /**
     * Handler for the optional DeviceName string.
     */
    static class UnitTypeDescriptor$18 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$18( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getDeviceName();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // DeviceName is replaced on each call, so a repeated element keeps only the last
                // value.
                target.setDeviceName( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }

    }

    /**
     * Handler for the optional GroupNumber string.
     */
    static class UnitTypeDescriptor$19 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$19( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getGroupNumber();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Stored as text with no numeric conversion, so any formatting in the XML is kept
                // as written.
                target.setGroupNumber( (java.lang.String) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            return null;
        }

    }

    /**
     * Handler for the repeating OutputChannel element. It appends on setValue and clears on
     * resetValue.
     */
    static class UnitTypeDescriptor$20 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$20( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getOutputChannel();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Adds one OutputChannel per element occurrence, keeping document order.
                target.addOutputChannel( (com.brinono.cgate.tag.model.OutputChannel) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public void resetValue( Object object ) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Removes every OutputChannel entry.
                target.removeAllOutputChannel();
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // A fresh OutputChannel per occurrence, filled by the unmarshaller before setValue
            // adds it.
            return new com.brinono.cgate.tag.model.OutputChannel();
        }

    }

    /**
     * Handler for the single nested NACObjectList element. setValue replaces the current object
     * rather than appending.
     */
    static class UnitTypeDescriptor$21 extends org.exolab.castor.xml.XMLFieldHandler {

        private UnitTypeDescriptor descriptor;

        UnitTypeDescriptor$21( UnitTypeDescriptor descriptor ) {
        }

        public java.lang.Object getValue( java.lang.Object object ) 
            throws IllegalStateException
        {
            UnitType target = (UnitType) object;
            return target.getNACObjectList();
        }

        public void setValue( java.lang.Object object, java.lang.Object value) 
            throws IllegalStateException
        {
            try {
                UnitType target = (UnitType) object;
                // Replaces the whole NACObjectList object. Items inside it are handled by that
                // class's own descriptor, not here.
                target.setNACObjectList( (com.brinono.cgate.tag.model.NACObjectList) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public java.lang.Object newInstance( java.lang.Object parent ) {
            // Creates the empty NACObjectList that the unmarshaller populates before setValue
            // attaches it to the UnitType.
            return new com.brinono.cgate.tag.model.NACObjectList();
        }

    }

}
