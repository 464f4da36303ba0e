package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Validator;

/**
 * Class Patch.
 */
public class Patch extends PatchType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Patch() {
        super();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.Patch()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Castor's Validator checks this object's fields against its class descriptor and throws
        // ValidationException on a failure.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
