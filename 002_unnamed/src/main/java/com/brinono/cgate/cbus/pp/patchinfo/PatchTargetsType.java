package com.brinono.cgate.cbus.pp.patchinfo;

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
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
