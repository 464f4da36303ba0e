package com.brinono.cgate.tag.model;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class LocationType.
 */
public class LocationType extends OIDType implements java.io.Serializable {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field ID.
     */
    private long _ID;

    /**
     * keeps track of state for field: _ID
     */
    private boolean _has_ID;

    /**
     * Field tagName.
     */
    private String _tagName;

    /**
     * Field description.
     */
    private String _description;

    /**
     * List of nested Location elements.
     */
    private java.util.Vector _locationList;


      //----------------/
     //- Constructors -/
    //----------------/

    public LocationType() {
        super();
        // Nested Location children are created eagerly, so a LocationType can hold a tree of
        // Locations of any depth.
        _locationList = new Vector();
    } //-- com.brinono.cgate.tag.model.LocationType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addLocation
     * @param vLocation
     */
    public void addLocation(com.brinono.cgate.tag.model.Location vLocation)
    throws java.lang.IndexOutOfBoundsException {
        // Appends without checks; null and duplicate children are accepted.
        _locationList.addElement(vLocation);
    } //-- void addLocation(com.brinono.cgate.tag.model.Location)

    /**
     * Method addLocation
     * @param index
     * @param vLocation
     */
    public void addLocation(int index, com.brinono.cgate.tag.model.Location vLocation)
    throws java.lang.IndexOutOfBoundsException {
        // Vector enforces the bounds, and index == size is allowed and appends.
        _locationList.add(index, vLocation);
    } //-- void addLocation(int, com.brinono.cgate.tag.model.Location)

    /**
     * Method deleteID
     */
    public void deleteID()
    {
        // Only the flag is cleared, so getID() still returns the previous value.
        this._has_ID= false;
    } //-- void deleteID()

    /**
     * Method enumerateLocation
     */
    public java.util.Enumeration enumerateLocation()
    {
        // The Enumeration is backed by the live Vector and reflects changes made while iterating.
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
     * Returns the value of field 'ID'.
     * 
     * @return the value of field 'ID'.
     */
    public long getID()
    {
        // Returns 0 when unset; use hasID() to tell an absent ID from a real zero.
        return this._ID;
    } //-- long getID()

    /**
     * Method getLocation
     * @param index
     */
    public com.brinono.cgate.tag.model.Location getLocation(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _locationList.size())) {
            // For an empty list the message reads [0..-1].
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
        // A new array of the current size is built, with the same Location objects in list order.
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
     * Returns the value of field 'tagName'.
     * 
     * @return the value of field 'tagName'.
     */
    public String getTagName()
    {
        return this._tagName;
    } //-- java.lang.String getTagName()

    /**
     * Method hasID
     */
    public boolean hasID()
    {
        return this._has_ID;
    } //-- boolean hasID()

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
        boolean removed = _locationList.remove(vLocation);
        return removed;
    } //-- boolean removeLocation(com.brinono.cgate.tag.model.Location)

    /**
     * Method removeLocationAt
     * @param index
     */
    public com.brinono.cgate.tag.model.Location removeLocationAt(int index)
    {
        // There is no explicit range check; Vector throws for an index outside 0..size-1.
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
     * Sets the value of field 'ID'.
     * 
     * @param ID the value of field 'ID'.
     */
    public void setID(long ID)
    {
        // The value and its presence flag must change together so that hasID() and marshalling
        // agree.
        this._ID = ID;
        this._has_ID = true;
    } //-- void setID(long)

    /**
     * Method setLocation
     * @param index
     * @param vLocation
     */
    public void setLocation(int index, com.brinono.cgate.tag.model.Location vLocation)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _locationList.size())) {
            // Only existing positions can be replaced; the list does not grow here.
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
        
        // The list is emptied before copying, so a null array leaves it empty and then throws
        // NullPointerException.
        for (int i = 0; i < locationArray.length; i++) {
            _locationList.add(locationArray[i]);
        }
    } //-- void setLocation(com.brinono.cgate.tag.model.Location[])

    /**
     * Sets the value of field 'tagName'.
     * 
     * @param tagName the value of field 'tagName'.
     */
    public void setTagName(String tagName)
    {
        this._tagName = tagName;
    } //-- void setTagName(java.lang.String)

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (OIDType) Unmarshaller.unmarshal(LocationType.class, reader);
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
