/*
 * Concrete Castor-bound subclass of ApplicationType that adds no state; it keeps the inherited
 * group, net variable and device lists. It points XML conversion at Application itself: validate
 * runs a new Castor Validator on this object, isValid reports that outcome as a boolean, and
 * marshal writes the object to a Writer or a SAX ContentHandler.
 */
package com.brinono.cgate.tag.model;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class Application extends ApplicationType implements Serializable {


//----------------/
//- Constructors -/
//----------------/

    public Application() {
        super();
} //-- com.brinono.cgate.tag.model.Application()

//-----------/
//- Methods -/
//-----------/

    /**
     * Method isValid
     */
    @Override
    public boolean isValid()
    {
        // Only ValidationException is turned into false; any other exception from validate still
        // reaches the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static, so it hides ApplicationType.unmarshal: the class named in the call decides
        // whether Castor builds an Application or an ApplicationType. The result is typed as
        // OIDType, so callers cast it to Application.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.Application.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on every call, so no validator state is carried between objects.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}
