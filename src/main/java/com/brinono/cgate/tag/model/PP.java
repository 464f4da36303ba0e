package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class PP.
 */
public class PP extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field name.
     */
    private String _name;

    /**
     * Field value.
     */
    private String _value;


      //----------------/
     //- Constructors -/
    //----------------/

    public PP() {
        // Name and value start as null alongside the inherited OID. Neither setter requires the
        // other to be set first.
        super();
    } //-- com.brinono.cgate.tag.model.PP()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public String getName()
    {
        return this._name;
    } //-- String getName()

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'value'.
     */
    public String getValue()
    {
        return this._value;
    } //-- String getValue()

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(String name)
    {
        this._name = name;
    } //-- void setName(String)

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(String value)
    {
        // The value is kept as a String exactly as given, with no parsing. Null and empty strings
        // are stored unchanged.
        this._value = value;
    } //-- void setValue(String)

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
