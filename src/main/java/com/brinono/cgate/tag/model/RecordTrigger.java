package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class RecordTrigger.
 */
public class RecordTrigger extends TriggerType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public RecordTrigger() {
        super();
    } //-- com.brinono.cgate.tag.model.RecordTrigger()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Castor's generic Validator checks this object against its class descriptor and throws
        // ValidationException on a violation.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
