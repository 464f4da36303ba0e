package com.brinono.cgate.cbus.units;

import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class CalculatorDescriptor.
 */
public class CalculatorDescriptor extends com.brinono.cgate.cbus.units.CalculatorTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    /**
     * Never assigned in this class, so getIdentity always falls back to the identity of the parent
     * type descriptor.
     */
    private XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CalculatorDescriptor() {
        super();
        // Links the type descriptor as parent without copying its fields here; super() already
        // adds the same fields, so flattening would add them again.
        setExtendsWithoutFlatten(new com.brinono.cgate.cbus.units.CalculatorTypeDescriptor());
        _nsURI = "http://www.brinono.com/cis/schema/2002/cbusunits.xsd";
        // Element name for this class. XML names are case-sensitive, so it must match the schema
        // exactly.
        _xmlName = "Calculator";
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
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended class descriptor.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        if (this.identity == null)
            return super.getIdentity();
        return this.identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.brinono.cgate.cbus.units.Calculator.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // Always null, since the prefix field is never assigned.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // This descriptor is its own validator and applies the field rules it inherits.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }

}
