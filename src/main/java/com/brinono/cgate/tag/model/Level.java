package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Level.
 */
public class Level extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field value.
     */
    private String _value;

    /**
     * Field tagsDLT.
     */
    private TagsDLT _tagsDLT;


      //----------------/
     //- Constructors -/
    //----------------/

    public Level() {
        // value and tagsDLT both start null.
        super();
    } //-- com.brinono.cgate.tag.model.Level()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'tagsDLT'.
     * 
     * @return the value of field 'tagsDLT'.
     */
    public TagsDLT getTagsDLT()
    {
        return this._tagsDLT;
    } //-- TagsDLT getTagsDLT()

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
     * Sets the value of field 'tagsDLT'.
     * 
     * @param tagsDLT the value of field 'tagsDLT'.
     */
    public void setTagsDLT(TagsDLT tagsDLT)
    {
        // The TagsDLT is kept by reference, so changes made to it later are seen through
        // getTagsDLT.
        this._tagsDLT = tagsDLT;
    } //-- void setTagsDLT(TagsDLT)

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(String value)
    {
        // value is plain text; no numeric parsing or range check happens here.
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
