package com.brinono.cgate.tag.model;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class LocationTreeType.
 */
public class LocationTreeType extends OIDType implements java.io.Serializable {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field description.
     */
    private String _description;

    /**
     * Field labels.
     */
    private String _labels;

    /**
     * List of Location elements.
     */
    private java.util.Vector _locationList;


      //----------------/
     //- Constructors -/
    //----------------/

    public LocationTreeType() {
        super();
        // The list is created eagerly, so the count is 0 rather than null before any Location is
        // added.
        _locationList = new Vector();
    } //-- com.brinono.cgate.tag.model.LocationTreeType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addLocation
     * @param vLocation
     */
    public void addLocation(com.brinono.cgate.tag.model.Location vLocation)
    throws java.lang.IndexOutOfBoundsException {
        // Appends to the end and accepts null and duplicates, since Vector does not reject either.
        _locationList.addElement(vLocation);
    } //-- void addLocation(com.brinono.cgate.tag.model.Location)

    /**
     * Method addLocation
     * @param index
     * @param vLocation
     */
    public void addLocation(int index, com.brinono.cgate.tag.model.Location vLocation)
    throws java.lang.IndexOutOfBoundsException {
        // Here Vector enforces the bounds: an index from 0 to size is allowed, and index == size
        // appends.
        _locationList.add(index, vLocation);
    } //-- void addLocation(int, com.brinono.cgate.tag.model.Location)

    /**
     * Method enumerateLocation
     */
    public java.util.Enumeration enumerateLocation()
    {
        // The Enumeration reads the live Vector, so changes made while iterating show up in it.
        return _locationList.elements();
    } //-- java.util.Enumeration enumerateLocation() 

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'description'.
     */
    public String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription()

    /**
     * Returns the value of field 'labels'.
     * 
     * @return the value of field 'labels'.
     */
    public String getLabels()
    {
        return this._labels;
    } //-- java.lang.String getLabels()

    /**
     * Method getLocation
     * @param index
     */
    public com.brinono.cgate.tag.model.Location getLocation(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _locationList.size())) {
            // For an empty list the message shows the range as [0..-1].
            throw new IndexOutOfBoundsException("getLocation: Index value '" + index + "' not in range [0.." + (_locationList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.tag.model.Location) _locationList.get(index);
    } //-- com.brinono.cgate.tag.model.Location getLocation(int)

    /**
     * Method getLocation
     */
    public com.brinono.cgate.tag.model.Location[] getLocation()
    {
        int size = _locationList.size();
        // The array is a fresh snapshot: resizing it does not touch the list, but its elements are
        // the same Location objects.
        com.brinono.cgate.tag.model.Location[] mArray = new com.brinono.cgate.tag.model.Location[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.brinono.cgate.tag.model.Location) _locationList.get(index);
        }
        return mArray;
    } //-- com.brinono.cgate.tag.model.Location[] getLocation() 

    /**
     * Method getLocationCount
     */
    public int getLocationCount()
    {
        return _locationList.size();
    } //-- int getLocationCount() 

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param writer
     */
    public void marshal(java.io.Writer writer)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, writer);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllLocation
     */
    public void removeAllLocation()
    {
        _locationList.clear();
    } //-- void removeAllLocation() 

    /**
     * Method removeLocation
     * @param vLocation
     */
    public boolean removeLocation(com.brinono.cgate.tag.model.Location vLocation)
    {
        // Removes only the first element equal to the argument, using equals(), and returns false
        // if none matches.
        boolean removed = _locationList.remove(vLocation);
        return removed;
    } //-- boolean removeLocation(com.brinono.cgate.tag.model.Location)

    /**
     * Method removeLocationAt
     * @param index
     */
    public com.brinono.cgate.tag.model.Location removeLocationAt(int index)
    {
        // Unlike getLocation, there is no explicit bounds check; Vector throws
        // ArrayIndexOutOfBoundsException for a bad index.
        Object obj = _locationList.remove(index);
        return (com.brinono.cgate.tag.model.Location) obj;
    } //-- com.brinono.cgate.tag.model.Location removeLocationAt(int) 

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String)

    /**
     * Sets the value of field 'labels'.
     * 
     * @param labels the value of field 'labels'.
     */
    public void setLabels(String labels)
    {
        this._labels = labels;
    } //-- void setLabels(java.lang.String)

    /**
     * Method setLocation
     * @param index
     * @param vLocation
     */
    public void setLocation(int index, com.brinono.cgate.tag.model.Location vLocation)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _locationList.size())) {
            // Replacement only works within the current size; use addLocation to grow the list.
            throw new IndexOutOfBoundsException("setLocation: Index value '" + index + "' not in range [0.." + (_locationList.size() - 1) + "]");
        }
        _locationList.set(index, vLocation);
    } //-- void setLocation(int, com.brinono.cgate.tag.model.Location)

    /**
     * Method setLocation
     * @param locationArray
     */
    public void setLocation(com.brinono.cgate.tag.model.Location[] locationArray)
    {
        //-- copy array
        _locationList.clear();
        
        // The old contents are cleared before copying, so a null array throws only after the list
        // has been emptied.
        for (int i = 0; i < locationArray.length; i++) {
            _locationList.add(locationArray[i]);
        }
    } //-- void setLocation(com.brinono.cgate.tag.model.Location[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (OIDType) Unmarshaller.unmarshal(LocationTreeType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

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
