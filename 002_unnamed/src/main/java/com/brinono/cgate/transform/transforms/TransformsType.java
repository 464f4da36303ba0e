package com.brinono.cgate.transform.transforms;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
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
     * Method addTransform
     * @param index
     * @param vTransform
     */
    public void addTransform(int index, Transform vTransform)
    throws java.lang.IndexOutOfBoundsException {
        _transformList.add(index, vTransform);
    } //-- void addTransform(int, Transform)

    /**
     * Method enumerateTransform
     */
    public java.util.Enumeration enumerateTransform()
    {
        return _transformList.elements();
    } //-- java.util.Enumeration enumerateTransform()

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
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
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
    public void marshal(java.io.Writer out)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllTransform
     */
    public void removeAllTransform()
    {
        _transformList.clear();
    } //-- void removeAllTransform()

    /**
     * Method removeTransform
     * @param vTransform
     */
    public boolean removeTransform(Transform vTransform)
    {
        boolean removed = _transformList.remove(vTransform);
        return removed;
    } //-- boolean removeTransform(Transform)

    /**
     * Method removeTransformAt
     * @param index
     */
    public Transform removeTransformAt(int index)
    {
        Object obj = _transformList.remove(index);
        return (Transform) obj;
    } //-- Transform removeTransformAt(int)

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
