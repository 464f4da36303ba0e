package com.brinono.cgate.transform.transforms;

import org.exolab.castor.xml.Validator;

/**
 * Class TransformsType.
 */
public abstract class TransformsType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field transformList.
     */
    private java.util.Vector _transformList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TransformsType() {
        super();
        // This is the only assignment, so the list is never null and getTransform returns an empty
        // array before any add.
        _transformList = new java.util.Vector();
    } //-- com.brinono.cgate.transform.transforms.TransformsType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addTransform
     * @param vTransform
     */
    public void addTransform(Transform vTransform)
    throws java.lang.IndexOutOfBoundsException {
        // Null entries are stored as given.
        _transformList.addElement(vTransform);
    } //-- void addTransform(Transform)

    /**
     * Method getTransform
     */
    public Transform[] getTransform()
    {
        Transform[] array = new Transform[0];
        // toArray copies, so changing the returned array leaves the list unchanged.
        return (Transform[]) _transformList.toArray(array);
    } //-- Transform[] getTransform()

    /**
     * Method setTransform
     * @param transformArray
     */
    public void setTransform(Transform[] transformArray)
    {
        //-- copy array
        _transformList.clear();
        // The list is cleared first, so it ends up holding exactly the array's elements. A null
        // array throws NullPointerException after the clear, leaving the list empty.
        for (int i = 0; i < transformArray.length; i++) {
            _transformList.add(transformArray[i]);
        }
    } //-- void setTransform(Transform[])

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
