package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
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
     * Sets the value of field 'tagsDLT'.
     * 
     * @param tagsDLT the value of field 'tagsDLT'.
     */
    public void setTagsDLT(TagsDLT tagsDLT)
    {
        this._tagsDLT = tagsDLT;
    } //-- void setTagsDLT(TagsDLT)

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(String value)
    {
        this._value = value;
    } //-- void setValue(String)

    /**
     * Method unmarshal
     * @param reader
     */
    public static Level unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Level) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.Level.class, reader);
    } //-- Level unmarshal(java.io.Reader)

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
