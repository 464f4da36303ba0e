/*
 * Describes the top-level OutputChannel element to Castor by reusing every attribute mapping of
 * OutputChannelTypeDescriptor. It changes only the XML name and marks the descriptor as an element
 * definition. The three attribute fields come from the inherited constructor, so nothing is
 * registered here.
 */
package com.brinono.cgate.tag.model.descriptors;

public class OutputChannelDescriptor
  extends com.brinono.cgate.tag.model.descriptors.OutputChannelTypeDescriptor {

    //-------------------------------------------------------------------------/
    //- Class/Member Variables -/
    //-------------------------------------------------------------------------/

    private boolean elementDefinition;

    private java.lang.String nameSpacePrefix;

    private java.lang.String nameSpaceURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    //----------------/
    //- Constructors -/
    //----------------/

    public OutputChannelDescriptor() {
        // The parent constructor registers the ChannelNumber, LocationCode and ChannelNameCode
        // attribute fields on this instance.
        super();
        // Links a separate OutputChannelTypeDescriptor as the extended type without copying its
        // fields a second time.
        this.setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.OutputChannelTypeDescriptor());
        this.xmlName = "OutputChannel";
        // Read by isElementDefinition, so this descriptor reports itself as an element rather than
        // a named type.
        this.elementDefinition = true;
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
        // The parent's getIdentity returns null, so no identity field is reported.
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
        // Binds the element to the OutputChannel class.
        return com.brinono.cgate.tag.model.OutputChannel.class;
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
        // Reports no namespace URI, whereas OutputChannelTypeDescriptor returns the cbus schema
        // namespace.
        return null;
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
        return elementDefinition;
    }

}
