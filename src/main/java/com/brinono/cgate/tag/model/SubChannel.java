package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class SubChannel.
 */
public class SubChannel extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public SubChannel() {
        super();
    } //-- com.brinono.cgate.tag.model.SubChannel()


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
