/*
 * Castor XML binding for a Display element built on DisplayType with no extra fields. marshal
 * sends this object to a Writer or a SAX ContentHandler, unmarshal reads a Display from a Reader,
 * and validate and isValid run Castor's Validator.
 */
package com.brinono.cgate.tag.model;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Display extends DisplayType implements Serializable
{

	public Display()
	{
		super();
	}

	@Override
	public boolean isValid()
	{
		try
		{
			validate();
		}
		catch (final ValidationException vex)
		{
			return false;
		}
		return true;
	}

	@Override
	public void marshal(final Writer out) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, out);
	}

	/**
	 * Sends the XML to the handler as SAX events rather than as text to a Writer.
	 */
	@Override
	public void marshal(final ContentHandler handler) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	public static Display unmarshal(final Reader reader) throws MarshalException, ValidationException
	{
		return (Display) Unmarshaller.unmarshal(Display.class, reader);
	}

	@Override
	public void validate() throws ValidationException
	{
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
