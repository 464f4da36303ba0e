package com.brinono.cgate.cbus.applications;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class KeyMacrofunction.
 * 
 */
public class KeyMacrofunction extends KeyMacrofunctionType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyMacrofunction() {
        // This class adds no fields; the name and microfunction list live in KeyMacrofunctionType.
        super();
    } //-- com.brinono.cgate.cbus.applications.KeyMacrofunction()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid()
        throws java.lang.IllegalStateException
    {
        // Validation failure is turned into false. Any other runtime exception still reaches the
        // caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Marshals the object's runtime class, so the output reflects the subclass.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return KeyMacrofunctionType
     */
    public static com.brinono.cgate.cbus.applications.KeyMacrofunctionType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a KeyMacrofunction instance but is declared to return KeyMacrofunctionType, so
        // callers must cast to use it as KeyMacrofunction.
        return (com.brinono.cgate.cbus.applications.KeyMacrofunctionType) Unmarshaller.unmarshal(com.brinono.cgate.cbus.applications.KeyMacrofunction.class, reader);
    } //-- KeyMacrofunctionType unmarshal(java.io.Reader) 

    /**
     * Method validate.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
