package com.brinono.cgate.tag.model.descriptors;

/**
 * Class NACObjectListDescriptor: the Castor XML class descriptor of NACObjectList: its own fields over
 * TaggedCBusEntityTypeDescriptor's.
 */
public class NACObjectListDescriptor extends com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor {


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

    public NACObjectListDescriptor() {
        // The superclass constructor runs first, so the inherited descriptor state exists before
        // the parent link and the fields below are added.
        super();
        // Records TaggedCBusEntityTypeDescriptor as the parent without flattening its fields into
        // this descriptor, so this one lists only the NACObject list.
        setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.TaggedCBusEntityTypeDescriptor());
        _xmlName = "NACObjectList";
        // True because this describes the NACObjectList element itself, not only a schema type.
        // isElementDefinition reports this value.
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _NACObjectList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.brinono.cgate.tag.model.NACObject.class, "_NACObjectList", "NACObject", org.exolab.castor.xml.NodeType.Element);
        // Links the repeated NACObject elements to the collection methods of NACObjectList. Each
        // method casts its target to NACObjectList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException
            {
                com.brinono.cgate.tag.model.NACObjectList target = (com.brinono.cgate.tag.model.NACObjectList) object;
                // Returns the whole collection in one call, because the field is multivalued.
                return target.getNACObject();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.NACObjectList target = (com.brinono.cgate.tag.model.NACObjectList) object;
                    // Each call appends one NACObject, so it runs once per NACObject element. A
                    // value of another type fails the cast and is rethrown as
                    // IllegalStateException that carries only the message text.
                    target.addNACObject((com.brinono.cgate.tag.model.NACObject) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public void resetValue(java.lang.Object object)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    com.brinono.cgate.tag.model.NACObjectList target = (com.brinono.cgate.tag.model.NACObjectList) object;
                    // Empties the list so it can be filled again from scratch.
                    target.removeAllNACObject();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor fills this new NACObject from the element content and then passes it to
                // setValue.
                return new com.brinono.cgate.tag.model.NACObject();
            }
        };
        desc.setSchemaType("list");
        desc.setComponentType("com.brinono.cgate.tag.model.NACObject");
        desc.setHandler(handler);
        // Multivalued so that repeated NACObject elements accumulate instead of overwriting each
        // other.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _NACObjectList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0: an NACObjectList with no NACObject elements is still valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    } //-- com.brinono.cgate.tag.model.descriptors.NACObjectListDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getJavaClass.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.brinono.cgate.tag.model.NACObjectList.class;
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
