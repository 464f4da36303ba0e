package com.brinono.cgate.tag.model;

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
     * Method removeAllNACObject
     */
    public void removeAllNACObject()
    {
        _NACObjectList.clear();
    } //-- void removeAllNACObject()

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
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
