package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Location.
 */
public class Location extends LocationType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Location() {
        // Adds no fields; its data and accessors come from LocationType.
        super();
    } //-- com.brinono.cgate.tag.model.Location()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A fresh Castor Validator checks this instance, and failures throw ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
