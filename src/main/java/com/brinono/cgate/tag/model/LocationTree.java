package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class LocationTree.
 */
public class LocationTree extends LocationTreeType implements java.io.Serializable {
    
    
      //----------------/
     //- Constructors -/
    //----------------/

    public LocationTree() {
        // Castor binding for the LocationTree element; all state lives in LocationTreeType.
        super();
    } //-- com.brinono.cgate.tag.model.LocationTree()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            // Any ValidationException is turned into false, so the cause is not available to the
            // caller.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param writer
     */
    @Override
    public void marshal(java.io.Writer writer)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes this object, and schema violations can surface here as
        // ValidationException.
        Marshaller.marshal(this, writer);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Only the base OIDType is returned, so callers must cast the result to LocationTree.
        return (OIDType) Unmarshaller.unmarshal(LocationTree.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A fresh Validator is used on each call, so nothing is cached between validations.
        validator.validate(this);
    } //-- void validate()

}
