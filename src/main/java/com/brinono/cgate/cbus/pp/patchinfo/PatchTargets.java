package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.xml.Validator;

/**
 * Class PatchTargets.
 */
public class PatchTargets extends PatchTargetsType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public PatchTargets() {
        // The empty target list comes from the PatchTargetsType constructor.
        super();
    } //-- com.brinono.cgate.cbus.pp.patchinfo.PatchTargets()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Same body as the inherited validate. The Validator is given the runtime object either
        // way.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
