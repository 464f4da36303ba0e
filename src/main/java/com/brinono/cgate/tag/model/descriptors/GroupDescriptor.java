package com.brinono.cgate.tag.model.descriptors;

/**
 * Class GroupDescriptor: the Castor XML class descriptor of Group: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class GroupDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public GroupDescriptor() {
        // Group adds the Area, Phantom, Level, TagsDLT, Snapshot and NACDaliDurationTestTimeout
        // child elements on top of the fields described by TaggedCBusEntityTypeDescriptor.
        super();
        // The base descriptor is registered as the type Group extends, without its fields being
        // flattened into this one.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Group";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _area
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_area", "Area", org.exolab.castor.xml.NodeType.Element);
        // Area maps to a primitive boolean (Boolean.TYPE). A primitive cannot be null, so whether
        // Area was set is tracked separately through hasArea and deleteArea.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                // Returning null for an unset Area leaves the element out when writing. For
                // example, a Group never given an Area writes no Area element, while one given
                // setArea(false) writes Area with the text false.
                if (!target.hasArea()) { return null; }
                return (target.getArea() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deleteArea(); return; }
                    // A value that is not a Boolean fails this cast and comes back out as
                    // IllegalStateException.
                    target.setArea(((java.lang.Boolean) value).booleanValue());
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

        //-- validation code for: _area
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _phantom
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_phantom", "Phantom", org.exolab.castor.xml.NodeType.Element);
        // Phantom follows the same rule as Area: it is a primitive boolean, and its set state is
        // kept through hasPhantom and deletePhantom.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                // An unset Phantom writes no Phantom element, so false and absent stay distinct
                // across a read and write.
                if (!target.hasPhantom()) { return null; }
                return (target.getPhantom() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                    // null means the element is absent; the field keeps its default
                    if (value == null) { target.deletePhantom(); return; }
                    // Unboxing happens only after the null check above, so a missing element never
                    // reaches booleanValue.
                    target.setPhantom(((java.lang.Boolean) value).booleanValue());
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

        //-- validation code for: _phantom
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _levelList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Level.class, "_levelList", "Level", org.exolab.castor.xml.NodeType.Element);
        // Each Level element read is appended through addLevel, so levels keep document order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                return target.getLevel();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                    target.addLevel((com.brinono.cgate.tag.model.Level) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                    // Clears every level in one call, so entries from before a reset are not kept.
                    target.removeAllLevel();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh Level is created for each element and filled from its children before
                // setValue.
                return new com.brinono.cgate.tag.model.Level();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.Level");
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _levelList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A Group may have no Level elements.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _tagsDLT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.TagsDLT.class, "_tagsDLT", "TagsDLT", org.exolab.castor.xml.NodeType.Element);
        // TagsDLT is a single nested object. It is not marked immutable, because Castor creates it
        // through newInstance, fills it from its child elements and then passes it to setTagsDLT.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                return target.getTagsDLT();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                    target.setTagsDLT((com.brinono.cgate.tag.model.TagsDLT) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.brinono.cgate.tag.model.TagsDLT();
            }
        };
        // For a nested object, the schema type is its class name rather than an XML built-in type.
        desc.setSchemaType("com.brinono.cgate.tag.model.TagsDLT");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _tagsDLT
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _snapshot
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.Snapshot.class, "_snapshot", "Snapshot", org.exolab.castor.xml.NodeType.Element);
        // Snapshot is a single nested object handled the same way as TagsDLT: created, filled from
        // its children, then set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                return target.getSnapshot();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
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

        //-- _NACDaliDurationTestTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_NACDaliDurationTestTimeout", "NACDaliDurationTestTimeout", org.exolab.castor.xml.NodeType.Element);
        // The timeout is held as text. Nothing here parses it or checks a range, so whatever the
        // element contains is stored as given.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                return target.getNACDaliDurationTestTimeout();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Group target = (com.brinono.cgate.tag.model.Group) object;
                    target.setNACDaliDurationTestTimeout((java.lang.String) value);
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

        //-- validation code for: _NACDaliDurationTestTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.GroupDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.Group.class;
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
