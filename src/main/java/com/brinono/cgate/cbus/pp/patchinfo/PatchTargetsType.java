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
        // The list is made here and never replaced, so getPatchTarget never meets null. An empty
        // list gives a zero-length array.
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
     */
    public PatchTarget[] getPatchTarget()
    {
        PatchTarget[] array = new PatchTarget[0];
        // The zero-length array only fixes the element type. toArray returns a new array, so
        // changing it leaves the list alone.
        return (PatchTarget[]) _patchTargetList.toArray(array);
    } //-- PatchTarget[] getPatchTarget()

    /**
     * Method setPatchTarget
     * @param patchTargetArray
     */
    public void setPatchTarget(PatchTarget[] patchTargetArray)
    {
        //-- copy array
        _patchTargetList.clear();
        // A null array throws NullPointerException after the clear, which leaves the list empty.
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
