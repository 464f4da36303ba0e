/*
 * Holds a route's provider, from and to addresses and description as four unchecked strings, and
 * moves the object to and from XML through Castor with marshal and the static unmarshal. validate
 * checks it with a Castor Validator, and isValid reports that check as a boolean.
 */
package com.brinono.cgate.tag.model;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class RouteType extends OIDType
        implements Serializable {

    /**
     * Each setter stores its value as given, null included; nothing here relates the from and to
     * addresses to each other.
     */
    private String _provider;
    private String _fromAddress;
    private String _toAddress;
    private String _description;

    public RouteType() {
        super();
    }

    public String getDescription() {
        return _description;
    }

    public String getFromAddress() {
        return _fromAddress;
    }

    public String getProvider() {
        return _provider;
    }

    public String getToAddress() {
        return _toAddress;
    }

    @Override
    public boolean isValid() {
        // Returns false only for ValidationException; other runtime exceptions from validation
        // still propagate.
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
         Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
         Marshaller.marshal(this, handler);
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setFromAddress(String fromAddress) {
        _fromAddress = fromAddress;
    }

    public void setProvider(String provider) {
        _provider = provider;
    }

    public void setToAddress(String toAddress) {
        _toAddress = toAddress;
    }

    public static RouteType unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Reads XML from the reader into a new RouteType; the cast holds because Castor is asked
        // for RouteType.class.
        return (RouteType) Unmarshaller.unmarshal(RouteType.class, reader);
    }

    @Override
    public void validate()
            throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
