package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class NACObjectList.
 */
public class NACObjectList extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field NACObjectList.
     */
    private java.util.Vector _NACObjectList;


      //----------------/
     //- Constructors -/
    //----------------/

    public NACObjectList() {
        super();
        _NACObjectList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.NACObjectList()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addNACObject
     * @param vNACObject
     */
    public void addNACObject(NACObject vNACObject)
    throws java.lang.IndexOutOfBoundsException {
        _NACObjectList.addElement(vNACObject);
    } //-- void addNACObject(NACObject)

    /**
     * Method addNACObject
     * @param index
     * @param vNACObject
     */
    public void addNACObject(int index, NACObject vNACObject)
    throws java.lang.IndexOutOfBoundsException {
        _NACObjectList.add(index, vNACObject);
    } //-- void addNACObject(int, NACObject)

    /**
     * Method enumerateNACObject
     */
    public java.util.Enumeration enumerateNACObject()
    {
        return _NACObjectList.elements();
    } //-- java.util.Enumeration enumerateNACObject()

    /**
     * Method getNACObject
     * @param index
     */
    public NACObject getNACObject(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _NACObjectList.size())) {
            throw new IndexOutOfBoundsException("getNACObject: Index value '" + index + "' not in range [0.." + (_NACObjectList.size() - 1) + "]");
        }

        return (NACObject) _NACObjectList.get(index);
    } //-- NACObject getNACObject(int)

    /**
     * Method getNACObject
     */
    public NACObject[] getNACObject()
    {
        NACObject[] array = new NACObject[0];
        return (NACObject[]) _NACObjectList.toArray(array);
    } //-- NACObject[] getNACObject()

    /**
     * Method getNACObjectCount
     */
    public int getNACObjectCount()
    {
        return _NACObjectList.size();
    } //-- int getNACObjectCount()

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
     * Method removeAllNACObject
     */
    public void removeAllNACObject()
    {
        _NACObjectList.clear();
    } //-- void removeAllNACObject()

    /**
     * Method removeNACObject
     * @param vNACObject
     */
    public boolean removeNACObject(NACObject vNACObject)
    {
        boolean removed = _NACObjectList.remove(vNACObject);
        return removed;
    } //-- boolean removeNACObject(NACObject)

    /**
     * Method removeNACObjectAt
     * @param index
     */
    public NACObject removeNACObjectAt(int index)
    {
        Object obj = _NACObjectList.remove(index);
        return (NACObject) obj;
    } //-- NACObject removeNACObjectAt(int)

    /**
     * Method setNACObject
     * @param index
     * @param vNACObject
     */
    public void setNACObject(int index, NACObject vNACObject)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _NACObjectList.size())) {
            throw new IndexOutOfBoundsException("setNACObject: Index value '" + index + "' not in range [0.." + (_NACObjectList.size() - 1) + "]");
        }
        _NACObjectList.set(index, vNACObject);
    } //-- void setNACObject(int, NACObject)

    /**
     * Method setNACObject
     * @param NACObjectArray
     */
    public void setNACObject(NACObject[] NACObjectArray)
    {
        //-- copy array
        _NACObjectList.clear();
        for (int i = 0; i < NACObjectArray.length; i++) {
            _NACObjectList.add(NACObjectArray[i]);
        }
    } //-- void setNACObject(NACObject[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static NACObjectList unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (NACObjectList) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.NACObjectList.class, reader);
    } //-- NACObjectList unmarshal(java.io.Reader)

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
