package com.brinono.cgate.cbus.units;

/**
 * Class RevisionType.
 */
public class RevisionType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _unitType;

    /**
     * Kept as a string, so any ordering against _maxVersion is not numeric here.
     */
    private java.lang.String _minVersion;

    private java.lang.String _maxVersion;

    private java.lang.String _unitSpecName;

    private java.lang.String _className;

    private java.lang.String _options;

    /**
     * Defaults to false; use hasIsDefault to tell an explicit false from a never-set value.
     */
    private boolean _isDefault;

    /**
     * keeps track of state for field: _isDefault
     */
    private boolean _has_isDefault;

    private java.lang.String _firmwareName;

    /**
     * Defaults to false; use hasIsReleased to tell an explicit false from a never-set value.
     */
    private boolean _isReleased;

    /**
     * keeps track of state for field: _isReleased
     */
    private boolean _has_isReleased;

    /**
     * Defaults to false; use hasIsInternal to tell an explicit false from a never-set value.
     */
    private boolean _isInternal;

    /**
     * keeps track of state for field: _isInternal
     */
    private boolean _has_isInternal;

    private java.lang.String _version;


      //----------------/
     //- Constructors -/
    //----------------/

    public RevisionType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteIsDefault
     */
    public void deleteIsDefault()
    {
        // Only the presence flag is cleared; _isDefault keeps its old value, so getIsDefault may
        // still return true afterwards.
        this._has_isDefault= false;
    } //-- void deleteIsDefault() 

    /**
     * Method deleteIsInternal
     */
    public void deleteIsInternal()
    {
        // Only the presence flag is cleared; _isInternal keeps its old value, so getIsInternal may
        // still return true afterwards.
        this._has_isInternal= false;
    } //-- void deleteIsInternal() 

    /**
     * Method deleteIsReleased
     */
    public void deleteIsReleased()
    {
        // Only the presence flag is cleared; _isReleased keeps its old value, so getIsReleased may
        // still return true afterwards.
        this._has_isReleased= false;
    } //-- void deleteIsReleased() 

    /**
     * Returns the value of field 'className'.
     * 
     * @return the value of field 'className'.
     */
    public java.lang.String getClassName()
    {
        return this._className;
    } //-- java.lang.String getClassName() 

    /**
     * Returns the value of field 'firmwareName'.
     * 
     * @return the value of field 'firmwareName'.
     */
    public java.lang.String getFirmwareName()
    {
        return this._firmwareName;
    } //-- java.lang.String getFirmwareName() 

    /**
     * Returns the value of field 'isDefault'.
     * 
     * @return the value of field 'isDefault'.
     */
    public boolean getIsDefault()
    {
        // Returns false both when unset and when set to false; check hasIsDefault first if the
        // difference matters.
        return this._isDefault;
    } //-- boolean getIsDefault() 

    /**
     * Returns the value of field 'isInternal'.
     * 
     * @return the value of field 'isInternal'.
     */
    public boolean getIsInternal()
    {
        return this._isInternal;
    } //-- boolean getIsInternal() 

    /**
     * Returns the value of field 'isReleased'.
     * 
     * @return the value of field 'isReleased'.
     */
    public boolean getIsReleased()
    {
        return this._isReleased;
    } //-- boolean getIsReleased() 

    /**
     * Returns the value of field 'maxVersion'.
     * 
     * @return the value of field 'maxVersion'.
     */
    public java.lang.String getMaxVersion()
    {
        return this._maxVersion;
    } //-- java.lang.String getMaxVersion() 

    /**
     * Returns the value of field 'minVersion'.
     * 
     * @return the value of field 'minVersion'.
     */
    public java.lang.String getMinVersion()
    {
        return this._minVersion;
    } //-- java.lang.String getMinVersion() 

    /**
     * Returns the value of field 'options'.
     * 
     * @return the value of field 'options'.
     */
    public java.lang.String getOptions()
    {
        return this._options;
    } //-- java.lang.String getOptions() 

    /**
     * Returns the value of field 'unitSpecName'.
     * 
     * @return the value of field 'unitSpecName'.
     */
    public java.lang.String getUnitSpecName()
    {
        return this._unitSpecName;
    } //-- java.lang.String getUnitSpecName() 

    /**
     * Returns the value of field 'unitType'.
     * 
     * @return the value of field 'unitType'.
     */
    public java.lang.String getUnitType()
    {
        return this._unitType;
    } //-- java.lang.String getUnitType() 

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'version'.
     */
    public java.lang.String getVersion()
    {
        return this._version;
    } //-- java.lang.String getVersion() 

    /**
     * Method hasIsDefault
     */
    public boolean hasIsDefault()
    {
        // True only after setIsDefault and until deleteIsDefault; the constructor leaves it false.
        return this._has_isDefault;
    } //-- boolean hasIsDefault() 

    /**
     * Method hasIsInternal
     */
    public boolean hasIsInternal()
    {
        return this._has_isInternal;
    } //-- boolean hasIsInternal() 

    /**
     * Method hasIsReleased
     */
    public boolean hasIsReleased()
    {
        return this._has_isReleased;
    } //-- boolean hasIsReleased() 

    /**
     * Returns the value of field 'isDefault'.
     * 
     * @return the value of field 'isDefault'.
     */
    public boolean isIsDefault()
    {
        // Same field as getIsDefault; the two accessors must stay in step.
        return this._isDefault;
    } //-- boolean isIsDefault() 

    /**
     * Returns the value of field 'isInternal'.
     * 
     * @return the value of field 'isInternal'.
     */
    public boolean isIsInternal()
    {
        return this._isInternal;
    } //-- boolean isIsInternal() 

    /**
     * Returns the value of field 'isReleased'.
     * 
     * @return the value of field 'isReleased'.
     */
    public boolean isIsReleased()
    {
        return this._isReleased;
    } //-- boolean isIsReleased() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Validation failure is turned into a false result; the exception detail is discarded.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Serialises this object as XML through Castor; validation errors surface as
        // ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'className'.
     * 
     * @param className the value of field 'className'.
     */
    public void setClassName(java.lang.String className)
    {
        this._className = className;
    } //-- void setClassName(java.lang.String) 

    /**
     * Sets the value of field 'firmwareName'.
     * 
     * @param firmwareName the value of field 'firmwareName'.
     */
    public void setFirmwareName(java.lang.String firmwareName)
    {
        this._firmwareName = firmwareName;
    } //-- void setFirmwareName(java.lang.String) 

    /**
     * Sets the value of field 'isDefault'.
     * 
     * @param isDefault the value of field 'isDefault'.
     */
    public void setIsDefault(boolean isDefault)
    {
        this._isDefault = isDefault;
        // The presence flag is set even when the value is false, so an explicit false is kept
        // distinct from unset.
        this._has_isDefault = true;
    } //-- void setIsDefault(boolean) 

    /**
     * Sets the value of field 'isInternal'.
     * 
     * @param isInternal the value of field 'isInternal'.
     */
    public void setIsInternal(boolean isInternal)
    {
        this._isInternal = isInternal;
        // The presence flag is set even when the value is false, so an explicit false is kept
        // distinct from unset.
        this._has_isInternal = true;
    } //-- void setIsInternal(boolean) 

    /**
     * Sets the value of field 'isReleased'.
     * 
     * @param isReleased the value of field 'isReleased'.
     */
    public void setIsReleased(boolean isReleased)
    {
        this._isReleased = isReleased;
        // The presence flag is set even when the value is false, so an explicit false is kept
        // distinct from unset.
        this._has_isReleased = true;
    } //-- void setIsReleased(boolean) 

    /**
     * Sets the value of field 'maxVersion'.
     * 
     * @param maxVersion the value of field 'maxVersion'.
     */
    public void setMaxVersion(java.lang.String maxVersion)
    {
        this._maxVersion = maxVersion;
    } //-- void setMaxVersion(java.lang.String) 

    /**
     * Sets the value of field 'minVersion'.
     * 
     * @param minVersion the value of field 'minVersion'.
     */
    public void setMinVersion(java.lang.String minVersion)
    {
        this._minVersion = minVersion;
    } //-- void setMinVersion(java.lang.String) 

    /**
     * Sets the value of field 'options'.
     * 
     * @param options the value of field 'options'.
     */
    public void setOptions(java.lang.String options)
    {
        this._options = options;
    } //-- void setOptions(java.lang.String) 

    /**
     * Sets the value of field 'unitSpecName'.
     * 
     * @param unitSpecName the value of field 'unitSpecName'.
     */
    public void setUnitSpecName(java.lang.String unitSpecName)
    {
        this._unitSpecName = unitSpecName;
    } //-- void setUnitSpecName(java.lang.String) 

    /**
     * Sets the value of field 'unitType'.
     * 
     * @param unitType the value of field 'unitType'.
     */
    public void setUnitType(java.lang.String unitType)
    {
        this._unitType = unitType;
    } //-- void setUnitType(java.lang.String) 

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(java.lang.String version)
    {
        this._version = version;
    } //-- void setVersion(java.lang.String) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return RevisionType
     */
    public static com.brinono.cgate.cbus.units.RevisionType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance from the XML; the cast fails if the mapping yields another
        // type.
        return (RevisionType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.RevisionType.class, reader);
    } //-- com.brinono.cgate.cbus.units.RevisionType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Validator per call, so no validation state is shared between calls.
        validator.validate(this);
    } //-- void validate() 

}
