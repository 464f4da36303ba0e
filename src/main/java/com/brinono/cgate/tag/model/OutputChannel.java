package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class OutputChannel.
 */
public class OutputChannel extends OutputChannelType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public OutputChannel() {
        // Adds no fields, so it holds exactly the channel number, location code, channel name code
        // and OID inherited from OutputChannelType.
        super();
    } //-- com.brinono.cgate.tag.model.OutputChannel()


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
