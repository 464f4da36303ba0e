package com.brinono.cgate.tag.model.descriptors;

/**
 * Class SceneDescriptor: the Castor XML class descriptor of Scene.
 */
public class SceneDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public SceneDescriptor() {
        // Field descriptors are registered in the order their elements are written: OID, TagName,
        // Description, Display, then the PlayTrigger, RecordTrigger and SceneItem lists. Moving a
        // block below changes that order.
        super();
        // This element name is matched when reading and used as the tag when writing. XML names
        // are case-sensitive, so it must match the element exactly.
        _xmlName = "Scene";
        _elementDefinition = true;
        // These three locals are reused by every field block. Each block overwrites them, so desc
        // always refers to the field just added when its validator is attached.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _OID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_OID", "OID", org.exolab.castor.xml.NodeType.Element);
        // String values are immutable, so Castor builds each value from the element text and
        // stores it through setValue rather than changing an existing object.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                // The cast relies on Castor passing only Scene instances, which follows from
                // getJavaClass naming Scene.
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                return target.getOID();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, including a ClassCastException from a value of the wrong type, is
                // rethrown as IllegalStateException. Only the original's toString text is carried,
                // not its stack trace.
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    target.setOID((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returning null leaves creation of the String to Castor, which converts the
                // element text itself.
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _OID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // desc is still the object registered just above, so attaching the validator after
        // addFieldDescriptor still applies to this field.
        desc.setValidator(fieldValidator);

        //-- _tagName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_tagName", "TagName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                return target.getTagName();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    target.setTagName((java.lang.String) value);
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

        //-- validation code for: _tagName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "Description", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                return target.getDescription();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    target.setDescription((java.lang.String) value);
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

        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _display
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Display.class, "_display", "Display", org.exolab.castor.xml.NodeType.Element);
        // There is no setImmutable call here. Display is a complex type whose own fields Castor
        // fills in after newInstance creates it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                return target.getDisplay();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // The field is single-valued, so a later Display element replaces an earlier
                    // one through setDisplay.
                    target.setDisplay((com.brinono.cgate.tag.model.Display) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh Display is returned so Castor can read the child element's content into
                // it before passing it to setValue.
                return new com.brinono.cgate.tag.model.Display();
            }
        };
        desc.setSchemaType("com.brinono.cgate.tag.model.Display");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _display
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _playTriggerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.PlayTrigger.class, "_playTriggerList", "PlayTrigger", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                // Returns the whole collection. When writing, Castor emits one PlayTrigger element
                // per entry.
                return target.getPlayTrigger();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // Called once per PlayTrigger element, so entries accumulate in document order
                    // rather than replacing each other.
                    target.addPlayTrigger((com.brinono.cgate.tag.model.PlayTrigger) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // Empties the list in one step, whereas setValue can only append.
                    target.removeAllPlayTrigger();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.PlayTrigger();
            }
        };
        // The list schema type, with PlayTrigger as component type, tells Castor the field is a
        // collection of PlayTrigger, not a single object.
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.PlayTrigger");
        desc.setHandler(handler);
        // Multivalued makes Castor call setValue once per element instead of once with the whole
        // collection.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _playTriggerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero PlayTrigger elements is allowed, so a Scene with no play triggers passes
        // validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _recordTriggerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.RecordTrigger.class, "_recordTriggerList", "RecordTrigger", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                return target.getRecordTrigger();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // Each RecordTrigger element appends one entry, in document order.
                    target.addRecordTrigger((com.brinono.cgate.tag.model.RecordTrigger) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // Empties the list in one step, whereas setValue can only append.
                    target.removeAllRecordTrigger();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.RecordTrigger();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.RecordTrigger");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _recordTriggerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero RecordTrigger elements is allowed.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _sceneItemList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.SceneItem.class, "_sceneItemList", "SceneItem", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                return target.getSceneItem();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // Each SceneItem element appends one entry, in document order.
                    target.addSceneItem((com.brinono.cgate.tag.model.SceneItem) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Scene target = (com.brinono.cgate.tag.model.Scene) object;
                    // Empties the list in one step, whereas setValue can only append.
                    target.removeAllSceneItem();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.SceneItem();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.SceneItem");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _sceneItemList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero SceneItem elements is allowed, so an empty Scene still validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.SceneDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared. Null leaves the choice to Castor's default.
        return null;
    } //-- getAccessMode

    /**
     * Method getIdentity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // _identity is never assigned, so this always returns null and Scene has no identity
        // field.
        return _identity;
    } //-- getIdentity

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Scene.class;
    } //-- getJavaClass

    /**
     * Method getNameSpacePrefix.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        // A null prefix and namespace URI make Scene elements unqualified.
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
        // The descriptor itself validates Scene instances, checking each field against the
        // validator attached in the constructor.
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
        // true marks Scene as an element definition, not only a type used inside other elements.
        return _elementDefinition;
    } //-- isElementDefinition

}
