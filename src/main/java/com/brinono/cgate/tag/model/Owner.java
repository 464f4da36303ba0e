package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Owner.
 */
public class Owner extends CompanyDetailType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Owner() {
        // Adds no fields. Everything it holds and checks comes from CompanyDetailType, and
        // validate only repeats the Validator call on this object.
        super();
    } //-- com.brinono.cgate.tag.model.Owner()


      //-----------/
     //- Methods -/
    //-----------/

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
