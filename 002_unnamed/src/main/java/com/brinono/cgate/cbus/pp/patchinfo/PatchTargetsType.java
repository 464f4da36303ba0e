package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class PatchTargetsType.
 */
public class PatchTargetsType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field patchTargetList.
     */
    private java.util.Vector _patchTargetList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PatchTargetsType() {
        super();
        _patchTargetList = new java.util.Vector();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.PatchTargetsType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addPatchTarget
     * @param vPatchTarget
     */
    public void addPatchTarget(PatchTarget vPatchTarget)
    throws java.lang.IndexOutOfBoundsException {
        _patchTargetList.addElement(vPatchTarget);
    } //-- void addPatchTarget(PatchTarget)

    /**
     * Method addPatchTarget
     * @param index
     * @param vPatchTarget
     */
    public void addPatchTarget(int index, PatchTarget vPatchTarget)
    throws java.lang.IndexOutOfBoundsException {
        _patchTargetList.add(index, vPatchTarget);
    } //-- void addPatchTarget(int, PatchTarget)

    /**
     * Method enumeratePatchTarget
     */
    public java.util.Enumeration enumeratePatchTarget()
    {
        return _patchTargetList.elements();
    } //-- java.util.Enumeration enumeratePatchTarget()

    /**
     * Method getPatchTarget
     * @param index
     */
    public PatchTarget getPatchTarget(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _patchTargetList.size())) {
            throw new IndexOutOfBoundsException("getPatchTarget: Index value '" + index + "' not in range [0.." + (_patchTargetList.size() - 1) + "]");
        }

        return (PatchTarget) _patchTargetList.get(index);
    } //-- PatchTarget getPatchTarget(int)

    /**
     * Method getPatchTarget
     */
    public PatchTarget[] getPatchTarget()
    {
        PatchTarget[] array = new PatchTarget[0];
        return (PatchTarget[]) _patchTargetList.toArray(array);
    } //-- PatchTarget[] getPatchTarget()

    /**
     * Method getPatchTargetCount
     */
    public int getPatchTargetCount()
    {
        return _patchTargetList.size();
    } //-- int getPatchTargetCount()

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
     * Method removeAllPatchTarget
     */
    public void removeAllPatchTarget()
    {
        _patchTargetList.clear();
    } //-- void removeAllPatchTarget()

    /**
     * Method removePatchTarget
     * @param vPatchTarget
     */
    public boolean removePatchTarget(PatchTarget vPatchTarget)
    {
        boolean removed = _patchTargetList.remove(vPatchTarget);
        return removed;
    } //-- boolean removePatchTarget(PatchTarget)

    /**
     * Method removePatchTargetAt
     * @param index
     */
    public PatchTarget removePatchTargetAt(int index)
    {
        Object obj = _patchTargetList.remove(index);
        return (PatchTarget) obj;
    } //-- PatchTarget removePatchTargetAt(int)

    /**
     * Method setPatchTarget
     * @param index
     * @param vPatchTarget
     */
    public void setPatchTarget(int index, PatchTarget vPatchTarget)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _patchTargetList.size())) {
            throw new IndexOutOfBoundsException("setPatchTarget: Index value '" + index + "' not in range [0.." + (_patchTargetList.size() - 1) + "]");
        }
        _patchTargetList.set(index, vPatchTarget);
    } //-- void setPatchTarget(int, PatchTarget)

    /**
     * Method setPatchTarget
     * @param patchTargetArray
     */
    public void setPatchTarget(PatchTarget[] patchTargetArray)
    {
        //-- copy array
        _patchTargetList.clear();
        for (int i = 0; i < patchTargetArray.length; i++) {
            _patchTargetList.add(patchTargetArray[i]);
        }
    } //-- void setPatchTarget(PatchTarget[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static PatchTargetsType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (PatchTargetsType) Unmarshaller.unmarshal(com.brinono.cgate.cbus.pp.patchinfo.PatchTargetsType.class, reader);
    } //-- PatchTargetsType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
