package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Unit.
 */
public class Unit extends UnitType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Unit() {
        // Unit adds no fields. As its own class, it lets UnitDescriptor bind the element name Unit
        // and its namespace.
        super();
    } //-- com.brinono.cgate.tag.model.Unit()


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
