package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Interface.
 */
public class Interface extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field interfaceType.
     */
    private String _interfaceType;

    /**
     * Field interfaceAddress.
     */
    private String _interfaceAddress;


      //----------------/
     //- Constructors -/
    //----------------/

    public Interface() {
        super();
    } //-- com.brinono.cgate.tag.model.Interface()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'interfaceAddress'.
     * 
     * @return the value of field 'interfaceAddress'.
     */
    public String getInterfaceAddress()
    {
        return this._interfaceAddress;
    } //-- String getInterfaceAddress()

    /**
     * Returns the value of field 'interfaceType'.
     * 
     * @return the value of field 'interfaceType'.
     */
    public String getInterfaceType()
    {
        return this._interfaceType;
    } //-- String getInterfaceType()

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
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
    @Override
    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'interfaceAddress'.
     * 
     * @param interfaceAddress the value of field 'interfaceAddress'.
     */
    public void setInterfaceAddress(String interfaceAddress)
    {
        this._interfaceAddress = interfaceAddress;
    } //-- void setInterfaceAddress(String)

    /**
     * Sets the value of field 'interfaceType'.
     * 
     * @param interfaceType the value of field 'interfaceType'.
     */
    public void setInterfaceType(String interfaceType)
    {
        this._interfaceType = interfaceType;
    } //-- void setInterfaceType(String)

    /**
     * Method unmarshal
     * @param reader
     */
    public static Interface unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Interface) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.Interface.class, reader);
    } //-- Interface unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
