package com.brinono.cgate.transform.transforms;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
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
     * Sets the value of field 'fromVersion'.
     * 
     * @param fromVersion the value of field 'fromVersion'.
     */
    public void setFromVersion(String fromVersion)
    {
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
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
