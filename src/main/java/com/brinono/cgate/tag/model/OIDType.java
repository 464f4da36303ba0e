package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class OIDType.
 */
public abstract class OIDType extends unnamed.CopyableTag implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field OID.
     */
    private String _OID;


      //----------------/
     //- Constructors -/
    //----------------/

    public OIDType() {
        // The class is abstract, so only subclasses such as PP and OutputChannelType are created.
        // The OID starts as null.
        super();
    } //-- com.brinono.cgate.tag.model.OIDType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'OID'.
     * 
     * @return the value of field 'OID'.
     */
    public String getOID()
    {
        return this._OID;
    } //-- String getOID()

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    public boolean isValid() {
        // Only a ValidationException turns into false. Any other exception thrown while validating
        // still reaches the caller.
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
        // Marshal and validation exceptions pass straight to the caller and are not caught as they
        // are in isValid.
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
     * Sets the value of field 'OID'.
     * 
     * @param OID the value of field 'OID'.
     */
    public void setOID(String OID)
    {
        // Null is accepted and simply clears the OID.
        this._OID = OID;
    } //-- void setOID(String)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on each call, so no validator state is shared between objects.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
