/*
 * Holds the ordered list of Unit objects for a whole units document and moves it to and from XML
 * via Castor. The one Vector, built in the constructor, is read and edited in place by every index
 * and object method; the array getter and setter copy Unit references in and out.
 */
package com.brinono.cgate.cbus.units;

import java.util.Vector;

/**
 * Class UnitsType.
 */
public class UnitsType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _unitList
     */
    private java.util.Vector _unitList;


      //----------------/
     //- Constructors -/
    //----------------/

    public UnitsType() {
        super();
        _unitList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vUnit
     */
    public void addUnit(com.brinono.cgate.cbus.units.Unit vUnit)
        throws java.lang.IndexOutOfBoundsException
    {
        _unitList.addElement(vUnit);
    } //-- void addUnit(com.brinono.cgate.cbus.units.Unit) 

    /**
     * 
     * 
     * @param index
     * @param vUnit
     */
    public void addUnit(int index, com.brinono.cgate.cbus.units.Unit vUnit)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may equal the size to append: with 2 units, index 2 adds a third, while 3 throws
        // ArrayIndexOutOfBoundsException from Vector.
        _unitList.add(index, vUnit);
    } //-- void addUnit(int, com.brinono.cgate.cbus.units.Unit) 

    /**
     * Method enumerateUnit
     */
    public java.util.Enumeration enumerateUnit()
    {
        // Enumerates the live list; the same Unit objects, not copies, are returned.
        return _unitList.elements();
    } //-- java.util.Enumeration enumerateUnit() 

    /**
     * 
     * 
     * @param index
     */
    public com.brinono.cgate.cbus.units.Unit getUnit(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _unitList.size())) {
            // Rejects negative or too-large indexes with a message giving the range; for example,
            // index 4 on 4 units reports [0..3].
            throw new IndexOutOfBoundsException("getUnit: Index value '" + index + "' not in range [0.." + (_unitList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.cbus.units.Unit) _unitList.get(index);
    } //-- com.brinono.cgate.cbus.units.Unit getUnit(int) 

    /**
     * Method getUnit
     */
    public com.brinono.cgate.cbus.units.Unit[] getUnit()
    {
        com.brinono.cgate.cbus.units.Unit[] array = new com.brinono.cgate.cbus.units.Unit[0];
        // toArray sizes a fresh Unit[] to the list when the zero-length one is too small, which
        // makes the cast valid; an empty list returns the zero-length array itself.
        return (com.brinono.cgate.cbus.units.Unit[]) _unitList.toArray(array);
    } //-- com.brinono.cgate.cbus.units.Unit[] getUnit() 

    /**
     * Method getUnitCount
     */
    public int getUnitCount()
    {
        return _unitList.size();
    } //-- int getUnitCount() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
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
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeAllUnit
     */
    public void removeAllUnit()
    {
        _unitList.clear();
    } //-- void removeAllUnit() 

    /**
     * Method removeUnit
     * 
     * @param vUnit
     */
    public boolean removeUnit(com.brinono.cgate.cbus.units.Unit vUnit)
    {
        // Removes the first element for which equals holds; no equals is defined on Unit or
        // UnitType, so it must be the same object. Returns false when absent.
        boolean removed = _unitList.remove(vUnit);
        return removed;
    } //-- boolean removeUnit(com.brinono.cgate.cbus.units.Unit) 

    /**
     * Method removeUnitAt
     * 
     * @param index
     */
    public com.brinono.cgate.cbus.units.Unit removeUnitAt(int index)
    {
        // Relies on Vector's own range check, so a bad index throws ArrayIndexOutOfBoundsException
        // with no custom message; units after it move down one index.
        java.lang.Object obj = _unitList.remove(index);
        return (com.brinono.cgate.cbus.units.Unit) obj;
    } //-- com.brinono.cgate.cbus.units.Unit removeUnitAt(int) 

    /**
     * 
     * 
     * @param index
     * @param vUnit
     */
    public void setUnit(int index, com.brinono.cgate.cbus.units.Unit vUnit)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _unitList.size())) {
            throw new IndexOutOfBoundsException("setUnit: Index value '" + index + "' not in range [0.." + (_unitList.size() - 1) + "]");
        }
        
        // Replaces the unit at an existing index; the check above stops index == size, so use
        // addUnit to grow the list.
        _unitList.set(index, vUnit);
    } //-- void setUnit(int, com.brinono.cgate.cbus.units.Unit) 

    /**
     * 
     * 
     * @param vUnitArray
     */
    public void setUnit(com.brinono.cgate.cbus.units.Unit[] vUnitArray)
    {
        //-- copy array
        _unitList.clear();
        
        for (int i = 0; i < vUnitArray.length; i++) {
                // Clearing happens first, so a null array empties the list and then throws
                // NullPointerException; array elements, including nulls, go in by reference in
                // array order.
                _unitList.add(vUnitArray[i]);
        }
    } //-- void setUnit(com.brinono.cgate.cbus.units.Unit[]) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return UnitsType
     */
    public static com.brinono.cgate.cbus.units.UnitsType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (UnitsType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.UnitsType.class, reader);
    } //-- com.brinono.cgate.cbus.units.UnitsType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Throws ValidationException on failure, which isValid turns into false; a new Validator
        // is made for each call.
        validator.validate(this);
    } //-- void validate() 

}
