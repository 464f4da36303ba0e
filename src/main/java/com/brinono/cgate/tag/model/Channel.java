/*
 * Concrete Castor-bound subclass of ChannelType that adds no state, so the timeout, units and
 * sub-channel data all come from ChannelType. It overrides isValid, validate and both marshal
 * forms with the same Castor calls applied to this object. It also declares its own static
 * unmarshal, so reading XML through Channel produces a Channel.
 */
package com.brinono.cgate.tag.model;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class Channel extends ChannelType implements Serializable {


//----------------/
//- Constructors -/
//----------------/

    public Channel() {
        super();
} //-- com.brinono.cgate.tag.model.Channel()

//-----------/
//- Methods -/
//-----------/

    /**
     * Method isValid
     */
    @Override
    public boolean isValid()
    {
        // Any ValidationException from validate becomes false; other exceptions pass through to
        // the caller.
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
        // Castor's static Marshaller writes this Channel, including its inherited fields, as XML
        // to out.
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
        // Static, so the class named in the call decides which type is built: Channel.unmarshal
        // yields a Channel and ChannelType.unmarshal a ChannelType. Either way the result is typed
        // as OIDType and needs a cast.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.Channel.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on each call, so repeated checks share no state.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}
