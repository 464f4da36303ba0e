package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class ProgramBlock.
 */
public class ProgramBlock extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field type.
     */
    private String _type;

    /**
     * Field start.
     */
    private String _start;

    /**
     * Field bytes.
     */
    private String _bytes;


      //----------------/
     //- Constructors -/
    //----------------/

    public ProgramBlock() {
        // Fields start as null. Nothing here sets type, start or bytes at construction time.
        super();
    } //-- com.brinono.cgate.tag.model.ProgramBlock()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'bytes'.
     * 
     * @return the value of field 'bytes'.
     */
    public String getBytes()
    {
        return this._bytes;
    } //-- String getBytes()

    /**
     * Returns the value of field 'start'.
     * 
     * @return the value of field 'start'.
     */
    public String getStart()
    {
        return this._start;
    } //-- String getStart()

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public String getType()
    {
        return this._type;
    } //-- String getType()

    /**
     * Sets the value of field 'bytes'.
     * 
     * @param bytes the value of field 'bytes'.
     */
    public void setBytes(String bytes)
    {
        // Stored as given, with no parsing or range check. Null is accepted and getBytes hands it
        // back unchanged.
        this._bytes = bytes;
    } //-- void setBytes(String)

    /**
     * Sets the value of field 'start'.
     * 
     * @param start the value of field 'start'.
     */
    public void setStart(String start)
    {
        // Start is kept as raw text. Any numeric meaning must be parsed by the caller.
        this._start = start;
    } //-- void setStart(String)

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(String type)
    {
        this._type = type;
    } //-- void setType(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Validates against this class's Castor descriptor and throws ValidationException on the
        // first rule it breaks.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
