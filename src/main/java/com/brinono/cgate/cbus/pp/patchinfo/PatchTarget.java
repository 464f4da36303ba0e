package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Validator;

/**
 * Class PatchTarget.
 */
public class PatchTarget extends PatchTargetType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public PatchTarget() {
        super();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.PatchTarget()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Overrides the PatchTargetType method. Castor's Validator checks this object and throws
        // ValidationException on a failure.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
