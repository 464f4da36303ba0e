/*
 * Holds an application name and an ordered list of Property entries and binds them to XML through
 * Castor. All list accessors share one ArrayList that is created with the object and never
 * replaced. The indexed getter and setter check bounds themselves, while add, remove and bulk set
 * rely on ArrayList. validate is the single check that isValid wraps.
 */
package com.brinono.cgate.tag.model;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ConfigType extends OIDType implements Serializable
{
	private String _application;

	/**
	 * Accepts duplicates and null entries. The iterator and enumeration views read this live list,
	 * so changing it while one is in use makes ArrayList's fail-fast iterator throw
	 * ConcurrentModificationException.
	 */
	private List<Property> _propertyList = new ArrayList<Property>();

	public void addProperty(final Property vProperty)
	{
		_propertyList.add(vProperty);
	}

	/**
	 * The index may equal the current size to append. A negative index, or one past the size,
	 * makes ArrayList throw IndexOutOfBoundsException.
	 */
	public void addProperty(final int index, final Property vProperty)
	{
		_propertyList.add(index, vProperty);
	}

	public Enumeration<? extends Property> enumerateProperty()
	{
		return Collections.enumeration(_propertyList);
	}

	public String getApplication()
	{
		return _application;
	}

	/**
	 * With two entries, index 2 fails with the message 'not in range [0..1]'; an empty list
	 * reports [0..-1].
	 */
	public Property getProperty(final int index)
	{
		if (index >= 0 && index < _propertyList.size())
		{
			return _propertyList.get(index);
		}
		throw new IndexOutOfBoundsException("getProperty: Index value '" + index
				+ "' not in range [0.." + (_propertyList.size() - 1) + "]");
	}

	public Property[] getProperty()
	{
		final Property[] array = new Property[0];
		return _propertyList.toArray(array);
	}

	public int getPropertyCount()
	{
		return _propertyList.size();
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

	public Iterator<? extends Property> iterateProperty()
	{
		return _propertyList.iterator();
	}

	public void marshal(final Writer out) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, out);
	}

	public void marshal(final ContentHandler handler) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	public void removeAllProperty()
	{
		_propertyList.clear();
	}

	public boolean removeProperty(final Property vProperty)
	{
		final boolean removed = _propertyList.remove(vProperty);
		return removed;
	}

	public Property removePropertyAt(final int index)
	{
		final Object obj = _propertyList.remove(index);
		return (Property) obj;
	}

	public void setApplication(final String application)
	{
		_application = application;
	}

	public void setProperty(final int index, final Property vProperty)
	{
		if (index >= 0 && index < _propertyList.size())
		{
			_propertyList.set(index, vProperty);
			return;
		}
		throw new IndexOutOfBoundsException("setProperty: Index value '" + index
				+ "' not in range [0.." + (_propertyList.size() - 1) + "]");
	}

	/**
	 * Clears first and then copies each element in order, so a null array throws
	 * NullPointerException after the old entries are already gone.
	 */
	public void setProperty(final Property[] vPropertyArray)
	{
		_propertyList.clear();
		for (int i = 0; i < vPropertyArray.length; i++)
		{
			_propertyList.add(vPropertyArray[i]);
		}
	}

	public static ConfigType unmarshal(final Reader reader) throws MarshalException, ValidationException
	{
		return (ConfigType) Unmarshaller.unmarshal(ConfigType.class, reader);
	}

	@Override
	public void validate() throws ValidationException
	{
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
