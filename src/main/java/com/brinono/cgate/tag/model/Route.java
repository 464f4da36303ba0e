package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Route.
 */
public class Route extends RouteType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Route() {
        super();
    } //-- com.brinono.cgate.tag.model.Route()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Checks this object against its Castor class descriptor and throws ValidationException
        // when validation fails.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
