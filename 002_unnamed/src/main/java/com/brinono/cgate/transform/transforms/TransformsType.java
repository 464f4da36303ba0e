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
        _transformList.addElement(vTransform);
    } //-- void addTransform(Transform)

    /**
     * Method getTransform
     * @param index
     */
    public Transform getTransform(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _transformList.size())) {
            throw new IndexOutOfBoundsException("getTransform: Index value '" + index + "' not in range [0.." + (_transformList.size() - 1) + "]");
        }

        return (Transform) _transformList.get(index);
    } //-- Transform getTransform(int)

    /**
     * Method getTransform
     */
    public Transform[] getTransform()
    {
        Transform[] array = new Transform[0];
        return (Transform[]) _transformList.toArray(array);
    } //-- Transform[] getTransform()

    /**
     * Method getTransformCount
     */
    public int getTransformCount()
    {
        return _transformList.size();
    } //-- int getTransformCount()

    /**
     * Method setTransform
     * @param index
     * @param vTransform
     */
    public void setTransform(int index, Transform vTransform)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _transformList.size())) {
            throw new IndexOutOfBoundsException("setTransform: Index value '" + index + "' not in range [0.." + (_transformList.size() - 1) + "]");
        }
        _transformList.set(index, vTransform);
    } //-- void setTransform(int, Transform)

    /**
     * Method setTransform
     * @param transformArray
     */
    public void setTransform(Transform[] transformArray)
    {
        //-- copy array
        _transformList.clear();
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
