package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class PlayTrigger.
 */
public class PlayTrigger extends TriggerType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public PlayTrigger() {
        super();
    } //-- com.brinono.cgate.tag.model.PlayTrigger()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Castor's generic Validator checks this object against its class descriptor. Any
        // violation is thrown as ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
