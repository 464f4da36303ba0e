package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Validator;

/**
 * Class PatchInfoType.
 */
public class PatchInfoType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field patchInfoVersion.
     */
    private String _patchInfoVersion;

    /**
     * Field patchTargets.
     */
    private PatchTargets _patchTargets;


      //----------------/
     //- Constructors -/
    //----------------/

    public PatchInfoType() {
        super();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.PatchInfoType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'patchInfoVersion'.
     * 
     * @return the value of field 'patchInfoVersion'.
     */
    public String getPatchInfoVersion()
    {
        return this._patchInfoVersion;
    } //-- String getPatchInfoVersion()

    /**
     * Returns the value of field 'patchTargets'.
     * 
     * @return the value of field 'patchTargets'.
     */
    public PatchTargets getPatchTargets()
    {
        return this._patchTargets;
    } //-- PatchTargets getPatchTargets()

    /**
     * Sets the value of field 'patchInfoVersion'.
     * 
     * @param patchInfoVersion the value of field 'patchInfoVersion'.
     */
    public void setPatchInfoVersion(String patchInfoVersion)
    {
        // Stored as given, null included. Nothing is checked until validate is called.
        this._patchInfoVersion = patchInfoVersion;
    } //-- void setPatchInfoVersion(String)

    /**
     * Sets the value of field 'patchTargets'.
     * 
     * @param patchTargets the value of field 'patchTargets'.
     */
    public void setPatchTargets(PatchTargets patchTargets)
    {
        // The reference is stored, not copied, so later changes to that patchTargets object show
        // through this one.
        this._patchTargets = patchTargets;
    } //-- void setPatchTargets(PatchTargets)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Castor's Validator is given this object, so it checks the runtime type's fields and
        // throws ValidationException on a failure.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
