package com.brinono.cgate.cbus.pp.patchinfo;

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
        // The list is made here and never replaced. With no patches, getPatch gives a zero-length
        // array and getPatchCount gives 0.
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
     * Method enumeratePatch
     */
    public java.util.Enumeration enumeratePatch()
    {
        // The Enumeration walks the live Vector, so later changes to the list can show through it.
        // getPatch returns a copy instead.
        return _patchList.elements();
    } //-- java.util.Enumeration enumeratePatch()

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
     * Method setPatch
     * @param patchArray
     */
    public void setPatch(Patch[] patchArray)
    {
        //-- copy array
        _patchList.clear();
        // A null array throws NullPointerException after the clear, which leaves the list empty.
        for (int i = 0; i < patchArray.length; i++) {
            _patchList.add(patchArray[i]);
        }
    } //-- void setPatch(Patch[])

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
