package com.brinono.cgate.tag.model.descriptors;

/**
 * Class LevelDescriptor: the Castor XML class descriptor of Level: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class LevelDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public LevelDescriptor() {
        super();
        // Links the TaggedCBusEntityTypeDescriptor as the parent descriptor without copying its
        // field descriptors into this one. The fields added below are only Level's own; the
        // inherited ones are resolved through the parent.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "Level";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _value
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_value", "Value", org.exolab.castor.xml.NodeType.Element);
        // Immutable because a String is never changed in place. On unmarshalling, the handler
        // replaces the value rather than mutating the existing one.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Level target = (com.brinono.cgate.tag.model.Level) object;
                return target.getValue();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Level target = (com.brinono.cgate.tag.model.Level) object;
                    target.setValue((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a value of the wrong type,
                    // is rethrown as IllegalStateException. Only the message text is kept, not the
                    // cause or its stack trace.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null, so there is no factory here. The String comes from the element's
                // text.
                return null;
            }
        };
        desc.setSchemaType("string");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _value
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Default validator. No minimum or maximum occurrence is set for Value.
        desc.setValidator(fieldValidator);

        //-- _tagsDLT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.TagsDLT.class, "_tagsDLT", "TagsDLT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.Level target = (com.brinono.cgate.tag.model.Level) object;
                return target.getTagsDLT();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.Level target = (com.brinono.cgate.tag.model.Level) object;
                    target.setTagsDLT((com.brinono.cgate.tag.model.TagsDLT) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Gives the unmarshaller a fresh TagsDLT to fill from the TagsDLT child element.
                // Without it there would be no object to populate.
                return new com.brinono.cgate.tag.model.TagsDLT();
            }
        };
        // A complex type, named by the fully qualified class name rather than an XML Schema simple
        // type.
        desc.setSchemaType("com.brinono.cgate.tag.model.TagsDLT");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _tagsDLT
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.LevelDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        // Must be Level, because every handler above casts its target to Level.
        return com.brinono.cgate.tag.model.Level.class;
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
