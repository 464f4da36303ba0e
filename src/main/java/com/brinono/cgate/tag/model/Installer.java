package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Installer.
 */
public class Installer extends CompanyDetailType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Installer() {
        // Adds no fields of its own; everything it carries comes from CompanyDetailType.
        super();
    } //-- com.brinono.cgate.tag.model.Installer()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A new Castor Validator is used per call, and any failed rule is thrown as
        // ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
