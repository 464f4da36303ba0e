package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Patches.
 */
public class Patches implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field patchList.
     */
    private java.util.Vector _patchList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Patches() {
        super();
        _patchList = new java.util.Vector();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.Patches()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addPatch
     * @param vPatch
     */
    public void addPatch(Patch vPatch)
    throws java.lang.IndexOutOfBoundsException {
        _patchList.addElement(vPatch);
    } //-- void addPatch(Patch)

    /**
     * Method addPatch
     * @param index
     * @param vPatch
     */
    public void addPatch(int index, Patch vPatch)
    throws java.lang.IndexOutOfBoundsException {
        _patchList.add(index, vPatch);
    } //-- void addPatch(int, Patch)

    /**
     * Method enumeratePatch
     */
    public java.util.Enumeration enumeratePatch()
    {
        return _patchList.elements();
    } //-- java.util.Enumeration enumeratePatch()

    /**
     * Method getPatch
     * @param index
     */
    public Patch getPatch(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _patchList.size())) {
            throw new IndexOutOfBoundsException("getPatch: Index value '" + index + "' not in range [0.." + (_patchList.size() - 1) + "]");
        }

        return (Patch) _patchList.get(index);
    } //-- Patch getPatch(int)

    /**
     * Method getPatch
     */
    public Patch[] getPatch()
    {
        Patch[] array = new Patch[0];
        return (Patch[]) _patchList.toArray(array);
    } //-- Patch[] getPatch()

    /**
     * Method getPatchCount
     */
    public int getPatchCount()
    {
        return _patchList.size();
    } //-- int getPatchCount()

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
     * Method removeAllPatch
     */
    public void removeAllPatch()
    {
        _patchList.clear();
    } //-- void removeAllPatch()

    /**
     * Method removePatch
     * @param vPatch
     */
    public boolean removePatch(Patch vPatch)
    {
        boolean removed = _patchList.remove(vPatch);
        return removed;
    } //-- boolean removePatch(Patch)

    /**
     * Method removePatchAt
     * @param index
     */
    public Patch removePatchAt(int index)
    {
        Object obj = _patchList.remove(index);
        return (Patch) obj;
    } //-- Patch removePatchAt(int)

    /**
     * Method setPatch
     * @param index
     * @param vPatch
     */
    public void setPatch(int index, Patch vPatch)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _patchList.size())) {
            throw new IndexOutOfBoundsException("setPatch: Index value '" + index + "' not in range [0.." + (_patchList.size() - 1) + "]");
        }
        _patchList.set(index, vPatch);
    } //-- void setPatch(int, Patch)

    /**
     * Method setPatch
     * @param patchArray
     */
    public void setPatch(Patch[] patchArray)
    {
        //-- copy array
        _patchList.clear();
        for (int i = 0; i < patchArray.length; i++) {
            _patchList.add(patchArray[i]);
        }
    } //-- void setPatch(Patch[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static Patches unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Patches) Unmarshaller.unmarshal(com.brinono.cgate.cbus.pp.patchinfo.Patches.class, reader);
    } //-- Patches unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
