package com.brinono.cgate.tag.model;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class NetVarType.
 */
public class NetVarType extends TaggedCBusEntityType implements java.io.Serializable {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * List of Level elements.
     */
    private java.util.Vector _levelList;


      //----------------/
     //- Constructors -/
    //----------------/

    public NetVarType() {
        super();
        // The Level list is never null, and its count starts at 0.
        _levelList = new Vector();
    } //-- com.brinono.cgate.tag.model.NetVarType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addLevel
     * @param vLevel
     */
    public void addLevel(com.brinono.cgate.tag.model.Level vLevel)
    throws java.lang.IndexOutOfBoundsException {
        // Appends in order and accepts null or duplicate Levels.
        _levelList.addElement(vLevel);
    } //-- void addLevel(com.brinono.cgate.tag.model.Level)

    /**
     * Method addLevel
     * @param index
     * @param vLevel
     */
    public void addLevel(int index, com.brinono.cgate.tag.model.Level vLevel)
    throws java.lang.IndexOutOfBoundsException {
        // Vector enforces 0 <= index <= size, and index == size appends.
        _levelList.add(index, vLevel);
    } //-- void addLevel(int, com.brinono.cgate.tag.model.Level)

    /**
     * Method enumerateLevel
     */
    public java.util.Enumeration enumerateLevel()
    {
        // The Enumeration reads the live list.
        return _levelList.elements();
    } //-- java.util.Enumeration enumerateLevel() 

    /**
     * Method getLevel
     * @param index
     */
    public com.brinono.cgate.tag.model.Level getLevel(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _levelList.size())) {
            // The range shown is [0..-1] when the list is empty.
            throw new IndexOutOfBoundsException("getLevel: Index value '" + index + "' not in range [0.." + (_levelList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.tag.model.Level) _levelList.get(index);
    } //-- com.brinono.cgate.tag.model.Level getLevel(int)

    /**
     * Method getLevel
     */
    public com.brinono.cgate.tag.model.Level[] getLevel()
    {
        int size = _levelList.size();
        // A copy of the references is made, so resizing the array does not change the list.
        com.brinono.cgate.tag.model.Level[] mArray = new com.brinono.cgate.tag.model.Level[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.brinono.cgate.tag.model.Level) _levelList.get(index);
        }
        return mArray;
    } //-- com.brinono.cgate.tag.model.Level[] getLevel() 

    /**
     * Method getLevelCount
     */
    public int getLevelCount()
    {
        return _levelList.size();
    } //-- int getLevelCount() 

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
     * Method removeAllLevel
     */
    public void removeAllLevel()
    {
        _levelList.clear();
    } //-- void removeAllLevel() 

    /**
     * Method removeLevel
     * @param vLevel
     */
    public boolean removeLevel(com.brinono.cgate.tag.model.Level vLevel)
    {
        // Removes the first equal Level, by equals(), and returns false when none is found.
        boolean removed = _levelList.remove(vLevel);
        return removed;
    } //-- boolean removeLevel(com.brinono.cgate.tag.model.Level)

    /**
     * Method removeLevelAt
     * @param index
     */
    public com.brinono.cgate.tag.model.Level removeLevelAt(int index)
    {
        // Vector itself rejects an out-of-range index, with ArrayIndexOutOfBoundsException rather
        // than this class's message.
        Object obj = _levelList.remove(index);
        return (com.brinono.cgate.tag.model.Level) obj;
    } //-- com.brinono.cgate.tag.model.Level removeLevelAt(int) 

    /**
     * Method setLevel
     * @param index
     * @param vLevel
     */
    public void setLevel(int index, com.brinono.cgate.tag.model.Level vLevel)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _levelList.size())) {
            // setLevel only replaces an existing position and does not append.
            throw new IndexOutOfBoundsException("setLevel: Index value '" + index + "' not in range [0.." + (_levelList.size() - 1) + "]");
        }
        _levelList.set(index, vLevel);
    } //-- void setLevel(int, com.brinono.cgate.tag.model.Level)

    /**
     * Method setLevel
     * @param levelArray
     */
    public void setLevel(com.brinono.cgate.tag.model.Level[] levelArray)
    {
        //-- copy array
        _levelList.clear();
        
        // The list is cleared first, so a null array leaves it empty before NullPointerException
        // is thrown.
        for (int i = 0; i < levelArray.length; i++) {
            _levelList.add(levelArray[i]);
        }
    } //-- void setLevel(com.brinono.cgate.tag.model.Level[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (OIDType) Unmarshaller.unmarshal(NetVarType.class, reader);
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
