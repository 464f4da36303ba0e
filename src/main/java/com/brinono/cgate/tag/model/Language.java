package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Language.
 */
public class Language extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field ID.
     */
    private String _ID;

    /**
     * Field tagValue.
     */
    private String _tagValue;


      //----------------/
     //- Constructors -/
    //----------------/

    public Language() {
        // ID and tagValue both start null and stay so until set.
        super();
    } //-- com.brinono.cgate.tag.model.Language()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'ID'.
     * 
     * @return the value of field 'ID'.
     */
    public String getID()
    {
        return this._ID;
    } //-- String getID()

    /**
     * Returns the value of field 'tagValue'.
     * 
     * @return the value of field 'tagValue'.
     */
    public String getTagValue()
    {
        return this._tagValue;
    } //-- String getTagValue()

    /**
     * Sets the value of field 'ID'.
     * 
     * @param ID the value of field 'ID'.
     */
    public void setID(String ID)
    {
        // Stored as given, with null or empty text accepted; nothing here checks the ID for
        // uniqueness.
        this._ID = ID;
    } //-- void setID(String)

    /**
     * Sets the value of field 'tagValue'.
     * 
     * @param tagValue the value of field 'tagValue'.
     */
    public void setTagValue(String tagValue)
    {
        this._tagValue = tagValue;
    } //-- void setTagValue(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Rule failures come back as ValidationException, never as a return value.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
