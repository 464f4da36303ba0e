package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class NoteType.
 */
public class NoteType extends OIDType implements java.io.Serializable {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field content.
     */
    private Content _content;


      //----------------/
     //- Constructors -/
    //----------------/

    public NoteType() {
        // The content is null until setContent is called.
        super();
    } //-- com.brinono.cgate.tag.model.NoteType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'content'.
     */
    public Content getContent()
    {
        // Returns the stored Content reference, or null if it was never set.
        return this._content;
    } //-- com.brinono.cgate.tag.model.Content getContent()

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            // Only ValidationException is mapped to false; other runtime exceptions propagate.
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
    public void marshal(java.io.Writer writer)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, writer);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(Content content)
    {
        // The reference is stored as given, and null is accepted.
        this._content = content;
    } //-- void setContent(com.brinono.cgate.tag.model.Content)

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshals as NoteType, not Note, and returns it as OIDType.
        return (OIDType) Unmarshaller.unmarshal(NoteType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A new Validator is created per call, so no state is shared.
        validator.validate(this);
    } //-- void validate()

}
