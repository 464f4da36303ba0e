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
        // Created once and never reassigned, so the list is never null.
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
        // Appends without checks; null or repeated NACObject entries are kept in order.
        _NACObjectList.addElement(vNACObject);
    } //-- void addNACObject(NACObject)

    /**
     * Method getNACObject
     */
    public NACObject[] getNACObject()
    {
        NACObject[] array = new NACObject[0];
        // Returns a new array each call, e.g. four entries give NACObject[4]; an empty list gives
        // length zero, not null.
        return (NACObject[]) _NACObjectList.toArray(array);
    } //-- NACObject[] getNACObject()

    /**
     * Method removeAllNACObject
     */
    public void removeAllNACObject()
    {
        _NACObjectList.clear();
    } //-- void removeAllNACObject()

    /**
     * Method setNACObject
     * @param NACObjectArray
     */
    public void setNACObject(NACObject[] NACObjectArray)
    {
        //-- copy array
        _NACObjectList.clear();
        // The list is cleared first, so a null array leaves it empty before throwing
        // NullPointerException.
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
