package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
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
     * Sets the value of field 'patchInfoVersion'.
     * 
     * @param patchInfoVersion the value of field 'patchInfoVersion'.
     */
    public void setPatchInfoVersion(String patchInfoVersion)
    {
        this._patchInfoVersion = patchInfoVersion;
    } //-- void setPatchInfoVersion(String)

    /**
     * Sets the value of field 'patchTargets'.
     * 
     * @param patchTargets the value of field 'patchTargets'.
     */
    public void setPatchTargets(PatchTargets patchTargets)
    {
        this._patchTargets = patchTargets;
    } //-- void setPatchTargets(PatchTargets)

    /**
     * Method unmarshal
     * @param reader
     */
    public static PatchInfoType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (PatchInfoType) Unmarshaller.unmarshal(com.brinono.cgate.cbus.pp.patchinfo.PatchInfoType.class, reader);
    } //-- PatchInfoType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
