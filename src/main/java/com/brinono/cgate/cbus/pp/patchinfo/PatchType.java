package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Validator;

/**
 * Class PatchType.
 */
public class PatchType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field patchVersion.
     */
    private String _patchVersion;

    /**
     * Field patchDescription.
     */
    private String _patchDescription;

    /**
     * Field patchFileName.
     */
    private String _patchFileName;

    /**
     * Field projectName.
     */
    private String _projectName;

    /**
     * Field patchSpecial.
     */
    private boolean _patchSpecial;

    /**
     * keeps track of state for field: _patchSpecial
     */
    private boolean _has_patchSpecial;


      //----------------/
     //- Constructors -/
    //----------------/

    public PatchType() {
        // patchSpecial is a primitive and cannot be null, so _has_patchSpecial records whether a
        // value was ever given. Both start false.
        super();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.PatchType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deletePatchSpecial
     */
    public void deletePatchSpecial()
    {
        // Only the presence flag is cleared. getPatchSpecial still returns the last value set, so
        // check hasPatchSpecial first.
        this._has_patchSpecial= false;
    } //-- void deletePatchSpecial()

    /**
     * Returns the value of field 'patchDescription'.
     * 
     * @return the value of field 'patchDescription'.
     */
    public String getPatchDescription()
    {
        return this._patchDescription;
    } //-- String getPatchDescription()

    /**
     * Returns the value of field 'patchFileName'.
     * 
     * @return the value of field 'patchFileName'.
     */
    public String getPatchFileName()
    {
        return this._patchFileName;
    } //-- String getPatchFileName()

    /**
     * Returns the value of field 'patchSpecial'.
     * 
     * @return the value of field 'patchSpecial'.
     */
    public boolean getPatchSpecial()
    {
        // Returns false both when the field was never set and when it was set to false.
        // hasPatchSpecial tells the two apart.
        return this._patchSpecial;
    } //-- boolean getPatchSpecial()

    /**
     * Returns the value of field 'patchVersion'.
     * 
     * @return the value of field 'patchVersion'.
     */
    public String getPatchVersion()
    {
        return this._patchVersion;
    } //-- String getPatchVersion()

    /**
     * Returns the value of field 'projectName'.
     * 
     * @return the value of field 'projectName'.
     */
    public String getProjectName()
    {
        return this._projectName;
    } //-- String getProjectName()

    /**
     * Method hasPatchSpecial
     */
    public boolean hasPatchSpecial()
    {
        return this._has_patchSpecial;
    } //-- boolean hasPatchSpecial()

    /**
     * Sets the value of field 'patchDescription'.
     * 
     * @param patchDescription the value of field 'patchDescription'.
     */
    public void setPatchDescription(String patchDescription)
    {
        this._patchDescription = patchDescription;
    } //-- void setPatchDescription(String)

    /**
     * Sets the value of field 'patchFileName'.
     * 
     * @param patchFileName the value of field 'patchFileName'.
     */
    public void setPatchFileName(String patchFileName)
    {
        this._patchFileName = patchFileName;
    } //-- void setPatchFileName(String)

    /**
     * Sets the value of field 'patchSpecial'.
     * 
     * @param patchSpecial the value of field 'patchSpecial'.
     */
    public void setPatchSpecial(boolean patchSpecial)
    {
        this._patchSpecial = patchSpecial;
        // The flag is set whatever the value, so setPatchSpecial(false) still counts as present.
        this._has_patchSpecial = true;
    } //-- void setPatchSpecial(boolean)

    /**
     * Sets the value of field 'patchVersion'.
     * 
     * @param patchVersion the value of field 'patchVersion'.
     */
    public void setPatchVersion(String patchVersion)
    {
        this._patchVersion = patchVersion;
    } //-- void setPatchVersion(String)

    /**
     * Sets the value of field 'projectName'.
     * 
     * @param projectName the value of field 'projectName'.
     */
    public void setProjectName(String projectName)
    {
        this._projectName = projectName;
    } //-- void setProjectName(String)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Throws ValidationException when this object breaks a rule of its Castor class
        // descriptor.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
