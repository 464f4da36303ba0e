package com.brinono.cgate.transform.transforms;

import org.exolab.castor.xml.Validator;

/**
 * Class Transform.
 */
public class Transform extends TransformType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Transform() {
        super();
    } //-- com.brinono.cgate.transform.transforms.Transform()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Checks this object against the Castor descriptor of its class. A broken rule throws
        // ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
