package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class TriggerType.
 */
public class TriggerType extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field address.
     */
    private String _address;

    /**
     * Field rawLevel.
     */
    private java.math.BigDecimal _rawLevel;


      //----------------/
     //- Constructors -/
    //----------------/

    public TriggerType() {
        // Both fields start null. Neither has a presence flag, so null is the only sign that the
        // address or raw level is unset.
        super();
    } //-- com.brinono.cgate.tag.model.TriggerType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'address'.
     * 
     * @return the value of field 'address'.
     */
    public String getAddress()
    {
        return this._address;
    } //-- String getAddress()

    /**
     * Returns the value of field 'rawLevel'.
     * 
     * @return the value of field 'rawLevel'.
     */
    public java.math.BigDecimal getRawLevel()
    {
        return this._rawLevel;
    } //-- java.math.BigDecimal getRawLevel()

    /**
     * Sets the value of field 'address'.
     * 
     * @param address the value of field 'address'.
     */
    public void setAddress(String address)
    {
        this._address = address;
    } //-- void setAddress(String)

    /**
     * Sets the value of field 'rawLevel'.
     * 
     * @param rawLevel the value of field 'rawLevel'.
     */
    public void setRawLevel(java.math.BigDecimal rawLevel)
    {
        // Stored as given, with no range or scale check.
        this._rawLevel = rawLevel;
    } //-- void setRawLevel(java.math.BigDecimal)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // Checks this object against its Castor class descriptor. A failed check throws
        // ValidationException.
        validator.validate(this);
    } //-- void validate()

}
