package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class LocationReference.
 */
public class LocationReference extends LocationReferenceType implements java.io.Serializable {
    
    
      //----------------/
     //- Constructors -/
    //----------------/

    public LocationReference() {
        // Castor binding for the LocationReference element; it adds no fields of its own, so the
        // state and getters come from LocationReferenceType.
        super();
    } //-- com.brinono.cgate.tag.model.LocationReference()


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
            // Any ValidationException is reported as false, so the failure detail is lost; call
            // validate() directly to see why the object failed.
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
        // Marshalling goes through Castor's static Marshaller, which may throw ValidationException
        // when this object does not meet the schema.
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
        // The cast is only to the base OIDType, so callers must downcast to LocationReference
        // themselves.
        return (OIDType) Unmarshaller.unmarshal(LocationReference.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A new Validator is created on every call, so no validation state is kept between calls.
        validator.validate(this);
    } //-- void validate()

}
