package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class LibraryLocation.
 */
public class LibraryLocation extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field code.
     */
    private String _code;

    /**
     * Field name.
     */
    private String _name;


      //----------------/
     //- Constructors -/
    //----------------/

    public LibraryLocation() {
        // Both fields start null, and the setters store text exactly as given, including null.
        super();
    } //-- com.brinono.cgate.tag.model.LibraryLocation()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'code'.
     * 
     * @return the value of field 'code'.
     */
    public String getCode()
    {
        return this._code;
    } //-- String getCode()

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
     * Sets the value of field 'code'.
     * 
     * @param code the value of field 'code'.
     */
    public void setCode(String code)
    {
        // Changing code leaves name as it was; the two are never kept in step here.
        this._code = code;
    } //-- void setCode(String)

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
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Validation failures are reported only by the ValidationException thrown here.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
