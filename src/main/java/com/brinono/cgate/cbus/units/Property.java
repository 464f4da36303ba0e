package com.brinono.cgate.cbus.units;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Re-declares the Castor entry points so that static unmarshal yields this class rather than
 * PropertyType.
 */
public class Property extends PropertyType implements java.io.Serializable {

	public Property() {
        super();
    }

    /**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
    public boolean isValid() {
        // Only ValidationException becomes false; any other runtime exception from validate()
        // still propagates.
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	@Override
    public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	@Override
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 *             according to the schema
	 * @return the unmarshaled Property
	 */
	public static com.brinono.cgate.cbus.units.Property unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        // Passing this class to Unmarshaller makes Castor build a Property, which is what makes
        // the cast hold.
        return (com.brinono.cgate.cbus.units.Property) Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.Property.class, reader);
    }

    /**
	 * Method validate.
	 * 
	 * @throws ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	@Override
    public void validate() throws ValidationException {
        // A new Validator is made on each call, so no validator state is shared.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
