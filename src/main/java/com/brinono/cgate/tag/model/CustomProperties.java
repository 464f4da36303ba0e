/*
 * Castor XML binding for a CustomProperties element. It keeps the CustomProperty list of
 * CustomPropertiesType unchanged and overrides the marshal, unmarshal and validate entry points so
 * they act on this subclass.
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

public class CustomProperties extends CustomPropertiesType implements Serializable
{

	public CustomProperties()
	{
		super();
	}

	/**
	 * Wraps validate: a ValidationException becomes false, while any other exception raised during
	 * validation propagates unchanged.
	 */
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

	@Override
	public void marshal(final ContentHandler handler) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	/**
	 * Castor is given CustomProperties.class, so the object it builds matches the cast.
	 */
	public static CustomProperties unmarshal(final Reader reader) throws MarshalException, ValidationException
	{
		return (CustomProperties) Unmarshaller.unmarshal(CustomProperties.class, reader);
	}

	@Override
	public void validate() throws ValidationException
	{
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
