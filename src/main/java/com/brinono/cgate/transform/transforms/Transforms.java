package com.brinono.cgate.transform.transforms;

import org.exolab.castor.xml.Validator;

/**
 * Class Transforms.
 */
public class Transforms extends TransformsType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Transforms() {
        super();
    } //-- com.brinono.cgate.transform.transforms.Transforms()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Validates the list held by TransformsType. An empty list passes, since
        // TransformsTypeDescriptor sets minOccurs to 0.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
