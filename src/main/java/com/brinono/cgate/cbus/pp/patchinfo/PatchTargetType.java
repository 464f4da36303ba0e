package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Validator;

/**
 * Class PatchTargetType.
 */
public class PatchTargetType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field unitType.
     */
    private String _unitType;

    /**
     * Field minVersion.
     */
    private String _minVersion;

    /**
     * Field maxVersion.
     */
    private String _maxVersion;

    /**
     * Field currentPatchVersion.
     */
    private String _currentPatchVersion;

    /**
     * Field catalogNumber.
     */
    private String _catalogNumber;

    /**
     * Field patches.
     */
    private Patches _patches;


      //----------------/
     //- Constructors -/
    //----------------/

    public PatchTargetType() {
        // Every field starts null, including patches. Nothing is created here, so getPatches
        // returns null until setPatches is called.
        super();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.PatchTargetType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'catalogNumber'.
     * 
     * @return the value of field 'catalogNumber'.
     */
    public String getCatalogNumber()
    {
        // The catalog number and versions are kept as the text given. Null clears a field, and
        // nothing is parsed or checked here.
        return this._catalogNumber;
    } //-- String getCatalogNumber()

    /**
     * Returns the value of field 'currentPatchVersion'.
     * 
     * @return the value of field 'currentPatchVersion'.
     */
    public String getCurrentPatchVersion()
    {
        return this._currentPatchVersion;
    } //-- String getCurrentPatchVersion()

    /**
     * Returns the value of field 'maxVersion'.
     * 
     * @return the value of field 'maxVersion'.
     */
    public String getMaxVersion()
    {
        return this._maxVersion;
    } //-- String getMaxVersion()

    /**
     * Returns the value of field 'minVersion'.
     * 
     * @return the value of field 'minVersion'.
     */
    public String getMinVersion()
    {
        return this._minVersion;
    } //-- String getMinVersion()

    /**
     * Returns the value of field 'patches'.
     * 
     * @return the value of field 'patches'.
     */
    public Patches getPatches()
    {
        // Returns the held Patches object itself, so patches added through it belong to this
        // target.
        return this._patches;
    } //-- Patches getPatches()

    /**
     * Returns the value of field 'unitType'.
     * 
     * @return the value of field 'unitType'.
     */
    public String getUnitType()
    {
        return this._unitType;
    } //-- String getUnitType()

    /**
     * Sets the value of field 'catalogNumber'.
     * 
     * @param catalogNumber the value of field 'catalogNumber'.
     */
    public void setCatalogNumber(String catalogNumber)
    {
        this._catalogNumber = catalogNumber;
    } //-- void setCatalogNumber(String)

    /**
     * Sets the value of field 'currentPatchVersion'.
     * 
     * @param currentPatchVersion the value of field 'currentPatchVersion'.
     */
    public void setCurrentPatchVersion(String currentPatchVersion)
    {
        this._currentPatchVersion = currentPatchVersion;
    } //-- void setCurrentPatchVersion(String)

    /**
     * Sets the value of field 'maxVersion'.
     * 
     * @param maxVersion the value of field 'maxVersion'.
     */
    public void setMaxVersion(String maxVersion)
    {
        // Versions are plain text, so nothing here checks that minVersion is not above maxVersion.
        this._maxVersion = maxVersion;
    } //-- void setMaxVersion(String)

    /**
     * Sets the value of field 'minVersion'.
     * 
     * @param minVersion the value of field 'minVersion'.
     */
    public void setMinVersion(String minVersion)
    {
        this._minVersion = minVersion;
    } //-- void setMinVersion(String)

    /**
     * Sets the value of field 'patches'.
     * 
     * @param patches the value of field 'patches'.
     */
    public void setPatches(Patches patches)
    {
        this._patches = patches;
    } //-- void setPatches(Patches)

    /**
     * Sets the value of field 'unitType'.
     * 
     * @param unitType the value of field 'unitType'.
     */
    public void setUnitType(String unitType)
    {
        this._unitType = unitType;
    } //-- void setUnitType(String)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call. It checks this object against the rules of its
        // Castor class descriptor and throws ValidationException when one fails.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
