package com.brinono.cgate.tag.model;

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
        // Both fields start null and are filled only through the setters or by unmarshalling.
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
        // The number is kept as text exactly as given, with no range or digit check. Null is
        // accepted and clears it.
        this._groupNumber = groupNumber;
    } //-- void setGroupNumber(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call. It checks this object against the descriptor
        // Castor resolves for its runtime class and throws ValidationException on the first rule
        // broken.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
