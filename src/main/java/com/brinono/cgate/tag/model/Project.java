package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Project.
 */
public class Project extends ProjectType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Project() {
        super();
    } //-- com.brinono.cgate.tag.model.Project()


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
