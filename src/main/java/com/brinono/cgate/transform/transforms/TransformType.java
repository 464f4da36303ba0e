package com.brinono.cgate.transform.transforms;

import org.exolab.castor.xml.Validator;

/**
 * Class TransformType.
 */
public abstract class TransformType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field fromVersion.
     */
    private String _fromVersion;

    /**
     * Field toVersion.
     */
    private String _toVersion;

    /**
     * Field XSLTFile.
     */
    private String _XSLTFile;


      //----------------/
     //- Constructors -/
    //----------------/

    public TransformType() {
        // All three fields start null. TransformTypeDescriptor marks each one as required, so
        // validation fails until all are set.
        super();
    } //-- com.brinono.cgate.transform.transforms.TransformType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'fromVersion'.
     * 
     * @return the value of field 'fromVersion'.
     */
    public String getFromVersion()
    {
        return this._fromVersion;
    } //-- String getFromVersion()

    /**
     * Returns the value of field 'toVersion'.
     * 
     * @return the value of field 'toVersion'.
     */
    public String getToVersion()
    {
        return this._toVersion;
    } //-- String getToVersion()

    /**
     * Returns the value of field 'XSLTFile'.
     * 
     * @return the value of field 'XSLTFile'.
     */
    public String getXSLTFile()
    {
        return this._XSLTFile;
    } //-- String getXSLTFile()

    /**
     * Sets the value of field 'fromVersion'.
     * 
     * @param fromVersion the value of field 'fromVersion'.
     */
    public void setFromVersion(String fromVersion)
    {
        // No checks in any setter. Null or any string is stored as given, and only validation
        // enforces presence.
        this._fromVersion = fromVersion;
    } //-- void setFromVersion(String)

    /**
     * Sets the value of field 'toVersion'.
     * 
     * @param toVersion the value of field 'toVersion'.
     */
    public void setToVersion(String toVersion)
    {
        this._toVersion = toVersion;
    } //-- void setToVersion(String)

    /**
     * Sets the value of field 'XSLTFile'.
     * 
     * @param XSLTFile the value of field 'XSLTFile'.
     */
    public void setXSLTFile(String XSLTFile)
    {
        this._XSLTFile = XSLTFile;
    } //-- void setXSLTFile(String)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Checks this object against its class's Castor descriptor. A missing required string
        // throws ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
