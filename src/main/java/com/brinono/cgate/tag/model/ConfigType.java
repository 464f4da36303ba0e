/*
 * Castor-bound model type extending OIDType with one application string and an ordered list of
 * Property children. The property operations follow one pattern: add or insert, indexed get and
 * set behind an explicit range check, a copying array getter, a count, a live Enumeration, removal
 * by value or index, clear, and full replacement from an array. validate and isValid use Castor's
 * Validator, and marshal and unmarshal convert between this object and XML.
 */
package com.brinono.cgate.tag.model;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ConfigType.
 * 
 */
public class ConfigType extends OIDType implements Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ConfigType() {
        super();
        // The list starts empty, not null, so on a fresh object getPropertyCount is 0 and
        // getProperty() returns a zero-length array; _application stays null until it is set.
        _propertyList = new Vector();
    } //-- com.brinono.cgate.tag.model.ConfigType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * @param vProperty
     */
    public void addProperty(com.brinono.cgate.tag.model.Property vProperty)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends without checks, so null and duplicate properties are kept.
        _propertyList.addElement(vProperty);
    } //-- void addProperty(com.brinono.cgate.tag.model.Property) 

    /**
     * @param index
     * @param vProperty
     */
    public void addProperty(int index, com.brinono.cgate.tag.model.Property vProperty)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may range from 0 to size inclusive; Vector rejects other values with an
        // IndexOutOfBoundsException, and on success later entries shift right.
        _propertyList.add(index, vProperty);
    } //-- void addProperty(int, com.brinono.cgate.tag.model.Property) 

    /**
     * Method enumerateProperty
     */
    public java.util.Enumeration enumerateProperty()
    {
        // Reads the live list rather than a copy.
        return _propertyList.elements();
    } //-- java.util.Enumeration enumerateProperty() 

    /**
     * Method getApplication
     */
    public java.lang.String getApplication()
    {
        return this._application;
    } //-- java.lang.String getApplication() 

    /**
     * @param index
     */
    public com.brinono.cgate.tag.model.Property getProperty(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _propertyList.size())) {
            // With 2 properties the message shows the range [0..1]; index 2 or -1 is rejected here
            // before the list is read.
            throw new IndexOutOfBoundsException("getProperty: Index value '" + index + "' not in range [0.." + (_propertyList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.Property) _propertyList.get(index);
    } //-- com.brinono.cgate.tag.model.Property getProperty(int) 

    /**
     * Method getProperty
     */
    public com.brinono.cgate.tag.model.Property[] getProperty()
    {
        com.brinono.cgate.tag.model.Property[] array = new com.brinono.cgate.tag.model.Property[0];
        // Passing a zero-length array makes toArray allocate a fresh Property[] exactly as long as
        // the list.
        return (com.brinono.cgate.tag.model.Property[]) _propertyList.toArray(array);
    } //-- com.brinono.cgate.tag.model.Property[] getProperty() 

    /**
     * Method getPropertyCount
     */
    public int getPropertyCount()
    {
        return _propertyList.size();
    } //-- int getPropertyCount() 

    /**
     * Method isValid
     */
    @Override
    public boolean isValid()
    {
        // Castor's ValidationException becomes false; any other exception still propagates.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    public void removeAllProperty()
    {
        _propertyList.clear();
    } //-- void removeAllProperty() 

    /**
     * Method removeProperty
     * 
     * @param vProperty
     */
    public boolean removeProperty(com.brinono.cgate.tag.model.Property vProperty)
    {
        // Removes only the first element equal to vProperty and returns false when nothing
        // matched.
        boolean removed = _propertyList.remove(vProperty);
        return removed;
    } //-- boolean removeProperty(com.brinono.cgate.tag.model.Property) 

    /**
     * Method removePropertyAt
     * 
     * @param index
     */
    public com.brinono.cgate.tag.model.Property removePropertyAt(int index)
    {
        // There is no explicit range check, so a bad index fails inside Vector with an
        // ArrayIndexOutOfBoundsException. Later properties shift down by one.
        java.lang.Object obj = _propertyList.remove(index);
        return (com.brinono.cgate.tag.model.Property) obj;
    } //-- com.brinono.cgate.tag.model.Property removePropertyAt(int) 

    /**
     * Method setApplication
     * 
     * @param application
     */
    public void setApplication(java.lang.String application)
    {
        // Stored as given, with no format check; passing null clears it.
        this._application = application;
    } //-- void setApplication(java.lang.String) 

    /**
     * @param index
     * @param vProperty
     */
    public void setProperty(int index, com.brinono.cgate.tag.model.Property vProperty)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _propertyList.size())) {
            // Only existing slots can be replaced: on an empty list every index fails with the
            // range [0..-1].
            throw new IndexOutOfBoundsException("setProperty: Index value '" + index + "' not in range [0.." + (_propertyList.size() - 1) + "]");
        }

        _propertyList.set(index, vProperty);
    } //-- void setProperty(int, com.brinono.cgate.tag.model.Property) 

    /**
     * 
     * 
     * @param vPropertyArray
     */
    public void setProperty(com.brinono.cgate.tag.model.Property[] vPropertyArray)
    {
        //-- copy array
        _propertyList.clear();

        // The list is cleared first, so a null array leaves it empty before the
        // NullPointerException. Elements are copied in array order.
        for (int i = 0; i < vPropertyArray.length; i++) {
                _propertyList.add(vPropertyArray[i]);
        }
    } //-- void setProperty(com.brinono.cgate.tag.model.Property[]) 

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Targets ConfigType.class but types the result as OIDType, so callers cast to ConfigType.
        // Config has its own variant bound to Config.class.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.ConfigType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator per call keeps no state between validations.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 


      //-------------/
     //- Variables -/
    //-------------/

        private java.lang.String _application;

        /**
         * Ordered Property children; insertion order is the order returned by the getters and the
         * enumeration.
         */
        private java.util.Vector _propertyList;

}
