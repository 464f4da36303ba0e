package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Note.
 */
public class Note extends NoteType implements java.io.Serializable {
    
    
      //----------------/
     //- Constructors -/
    //----------------/

    public Note() {
        // Castor binding for the Note element; its content field is inherited from NoteType.
        super();
    } //-- com.brinono.cgate.tag.model.Note()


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
            // Validation failure is reported only as false.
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
        // Castor's static Marshaller may throw ValidationException if this object is not schema
        // valid.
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
        // Callers must cast the OIDType result to Note.
        return (OIDType) Unmarshaller.unmarshal(Note.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A fresh Validator is used for each check.
        validator.validate(this);
    } //-- void validate()

}
