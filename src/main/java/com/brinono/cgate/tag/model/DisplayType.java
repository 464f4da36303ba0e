package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class DisplayType.
 */
public class DisplayType extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field propertyList.
     */
    private java.util.Vector _propertyList;


      //----------------/
     //- Constructors -/
    //----------------/

    public DisplayType() {
        super();
        // The list starts empty, so getProperty returns an empty array rather than null.
        _propertyList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.DisplayType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addProperty
     * @param vProperty
     */
    public void addProperty(Property vProperty)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null and duplicate properties are kept.
        _propertyList.addElement(vProperty);
    } //-- void addProperty(Property)

    /**
     * Method getProperty
     */
    public Property[] getProperty()
    {
        Property[] array = new Property[0];
        // Returns a new array each call; changing it leaves the list unchanged.
        return (Property[]) _propertyList.toArray(array);
    } //-- Property[] getProperty()

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The reason is dropped; call validate to see why validation failed.
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllProperty
     */
    public void removeAllProperty()
    {
        _propertyList.clear();
    } //-- void removeAllProperty()

    /**
     * Method setProperty
     * @param propertyArray
     */
    public void setProperty(Property[] propertyArray)
    {
        //-- copy array
        _propertyList.clear();
        // The list is already cleared, so a null array leaves it empty when length throws
        // NullPointerException.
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
