package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class UnitsGroup.
 */
public class UnitsGroup extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field groupNumber.
     */
    private String _groupNumber;

    /**
     * Field deviceName.
     */
    private String _deviceName;


      //----------------/
     //- Constructors -/
    //----------------/

    public UnitsGroup() {
        super();
    } //-- com.brinono.cgate.tag.model.UnitsGroup()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'deviceName'.
     * 
     * @return the value of field 'deviceName'.
     */
    public String getDeviceName()
    {
        return this._deviceName;
    } //-- String getDeviceName()

    /**
     * Returns the value of field 'groupNumber'.
     * 
     * @return the value of field 'groupNumber'.
     */
    public String getGroupNumber()
    {
        return this._groupNumber;
    } //-- String getGroupNumber()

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
     * Sets the value of field 'deviceName'.
     * 
     * @param deviceName the value of field 'deviceName'.
     */
    public void setDeviceName(String deviceName)
    {
        this._deviceName = deviceName;
    } //-- void setDeviceName(String)

    /**
     * Sets the value of field 'groupNumber'.
     * 
     * @param groupNumber the value of field 'groupNumber'.
     */
    public void setGroupNumber(String groupNumber)
    {
        this._groupNumber = groupNumber;
    } //-- void setGroupNumber(String)

    /**
     * Method unmarshal
     * @param reader
     */
    public static UnitsGroup unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (UnitsGroup) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.UnitsGroup.class, reader);
    } //-- UnitsGroup unmarshal(java.io.Reader)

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
