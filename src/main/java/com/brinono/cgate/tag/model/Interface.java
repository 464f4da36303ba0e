package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Interface.
 */
public class Interface extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field interfaceType.
     */
    private String _interfaceType;

    /**
     * Field interfaceAddress.
     */
    private String _interfaceAddress;

    /**
     * Field propertyList.
     */
    private java.util.Vector _propertyList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Interface() {
        super();
        // Created once and never replaced, so the property list is never null and an unused
        // Interface reports zero properties.
        _propertyList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.Interface()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addProperty
     * @param vProperty
     */
    public void addProperty(Property vProperty)
    throws java.lang.IndexOutOfBoundsException {
        // Appends with no checks, so null and duplicate properties are kept in insertion order.
        _propertyList.addElement(vProperty);
    } //-- void addProperty(Property)

    /**
     * Method enumerateProperty
     */
    public java.util.Enumeration enumerateProperty()
    {
        // The Enumeration reads the live Vector, so properties added or cleared later show through
        // it.
        return _propertyList.elements();
    } //-- java.util.Enumeration enumerateProperty()

    /**
     * Returns the value of field 'interfaceAddress'.
     * 
     * @return the value of field 'interfaceAddress'.
     */
    public String getInterfaceAddress()
    {
        return this._interfaceAddress;
    } //-- String getInterfaceAddress()

    /**
     * Returns the value of field 'interfaceType'.
     * 
     * @return the value of field 'interfaceType'.
     */
    public String getInterfaceType()
    {
        return this._interfaceType;
    } //-- String getInterfaceType()

    /**
     * Method getProperty
     */
    public Property[] getProperty()
    {
        // The empty array only sets the element type; toArray returns a new array sized to the
        // list, e.g. three properties give a Property[3].
        Property[] array = new Property[0];
        return (Property[]) _propertyList.toArray(array);
    } //-- Property[] getProperty()

    /**
     * Method removeAllProperty
     */
    public void removeAllProperty()
    {
        _propertyList.clear();
    } //-- void removeAllProperty()

    /**
     * Sets the value of field 'interfaceAddress'.
     * 
     * @param interfaceAddress the value of field 'interfaceAddress'.
     */
    public void setInterfaceAddress(String interfaceAddress)
    {
        this._interfaceAddress = interfaceAddress;
    } //-- void setInterfaceAddress(String)

    /**
     * Sets the value of field 'interfaceType'.
     * 
     * @param interfaceType the value of field 'interfaceType'.
     */
    public void setInterfaceType(String interfaceType)
    {
        this._interfaceType = interfaceType;
    } //-- void setInterfaceType(String)

    /**
     * Method setProperty
     * @param propertyArray
     */
    public void setProperty(Property[] propertyArray)
    {
        //-- copy array
        _propertyList.clear();
        // The list is cleared first, so a null array leaves no properties before the
        // NullPointerException; entries are copied by reference.
        for (int i = 0; i < propertyArray.length; i++) {
            _propertyList.add(propertyArray[i]);
        }
    } //-- void setProperty(Property[])

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
