package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class OutputChannelType.
 */
public class OutputChannelType extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field channelNumber.
     */
    private String _channelNumber;

    /**
     * Field locationCode.
     */
    private String _locationCode;

    /**
     * Field channelNameCode.
     */
    private String _channelNameCode;


      //----------------/
     //- Constructors -/
    //----------------/

    public OutputChannelType() {
        // All three channel fields and the inherited OID start as null. They stay null until their
        // setters are called.
        super();
    } //-- com.brinono.cgate.tag.model.OutputChannelType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'channelNameCode'.
     * 
     * @return the value of field 'channelNameCode'.
     */
    public String getChannelNameCode()
    {
        return this._channelNameCode;
    } //-- String getChannelNameCode()

    /**
     * Returns the value of field 'channelNumber'.
     * 
     * @return the value of field 'channelNumber'.
     */
    public String getChannelNumber()
    {
        return this._channelNumber;
    } //-- String getChannelNumber()

    /**
     * Returns the value of field 'locationCode'.
     * 
     * @return the value of field 'locationCode'.
     */
    public String getLocationCode()
    {
        return this._locationCode;
    } //-- String getLocationCode()

    /**
     * Sets the value of field 'channelNameCode'.
     * 
     * @param channelNameCode the value of field 'channelNameCode'.
     */
    public void setChannelNameCode(String channelNameCode)
    {
        this._channelNameCode = channelNameCode;
    } //-- void setChannelNameCode(String)

    /**
     * Sets the value of field 'channelNumber'.
     * 
     * @param channelNumber the value of field 'channelNumber'.
     */
    public void setChannelNumber(String channelNumber)
    {
        // The channel number is held as a String and stored as given, with no numeric check. Null
        // and empty strings are accepted.
        this._channelNumber = channelNumber;
    } //-- void setChannelNumber(String)

    /**
     * Sets the value of field 'locationCode'.
     * 
     * @param locationCode the value of field 'locationCode'.
     */
    public void setLocationCode(String locationCode)
    {
        this._locationCode = locationCode;
    } //-- void setLocationCode(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // The setters never reject a value, so an object may hold values that only fail here.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
