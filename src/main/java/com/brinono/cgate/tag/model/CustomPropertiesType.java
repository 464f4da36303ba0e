/*
 * Keeps an ordered list of CustomProperty entries for Castor XML binding, on top of CopyableTag.
 * One ArrayList, created with the field and never reassigned, backs the indexed getters and
 * setters, the add and remove methods, the array copy, and the iterator and enumeration views. The
 * indexed get and set check bounds and throw IndexOutOfBoundsException with the valid range; the
 * other list operations rely on ArrayList's own checks.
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

import unnamed.CopyableTag;

public class CustomPropertiesType extends CopyableTag implements Serializable
{
	/**
	 * Duplicates and null entries are accepted. Iterators from iterateCustomProperty and
	 * enumerateCustomProperty are fail-fast, so changing the list during iteration throws
	 * ConcurrentModificationException.
	 */
	private List<CustomProperty> _customPropertyList = new ArrayList<CustomProperty>();

	public void addCustomProperty(final CustomProperty vCustomProperty)
	{
		_customPropertyList.add(vCustomProperty);
	}

	/**
	 * Inserts and shifts later entries right: index 0 prepends, and an index equal to the size
	 * appends.
	 */
	public void addCustomProperty(final int index, final CustomProperty vCustomProperty)
	{
		_customPropertyList.add(index, vCustomProperty);
	}

	public Enumeration<? extends CustomProperty> enumerateCustomProperty()
	{
		return Collections.enumeration(_customPropertyList);
	}

	public CustomProperty getCustomProperty(final int index)
	{
		// Example: with one entry, index 1 gives 'not in range [0..0]'.
		if (index >= 0 && index < _customPropertyList.size())
		{
			return _customPropertyList.get(index);
		}
		throw new IndexOutOfBoundsException("getCustomProperty: Index value '" + index
				+ "' not in range [0.." + (_customPropertyList.size() - 1) + "]");
	}

	/**
	 * Allocates a fresh array of the list's size on each call, so reordering the array does not
	 * change the list.
	 */
	public CustomProperty[] getCustomProperty()
	{
		final CustomProperty[] array = new CustomProperty[0];
		return _customPropertyList.toArray(array);
	}

	public int getCustomPropertyCount()
	{
		return _customPropertyList.size();
	}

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

	public Iterator<? extends CustomProperty> iterateCustomProperty()
	{
		return _customPropertyList.iterator();
	}

	public void marshal(final Writer out) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, out);
	}

	public void marshal(final ContentHandler handler) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	public void removeAllCustomProperty()
	{
		_customPropertyList.clear();
	}

	/**
	 * Removes only the first entry equal to the argument and reports whether one was found.
	 */
	public boolean removeCustomProperty(final CustomProperty vCustomProperty)
	{
		final boolean removed = _customPropertyList.remove(vCustomProperty);
		return removed;
	}

	public CustomProperty removeCustomPropertyAt(final int index)
	{
		final Object obj = _customPropertyList.remove(index);
		return (CustomProperty) obj;
	}

	public void setCustomProperty(final int index, final CustomProperty vCustomProperty)
	{
		if (index >= 0 && index < _customPropertyList.size())
		{
			_customPropertyList.set(index, vCustomProperty);
			return;
		}
		throw new IndexOutOfBoundsException("setCustomProperty: Index value '" + index
				+ "' not in range [0.." + (_customPropertyList.size() - 1) + "]");
	}

	/**
	 * Replaces the whole list in array order; an empty array just clears it.
	 */
	public void setCustomProperty(final CustomProperty[] vCustomPropertyArray)
	{
		_customPropertyList.clear();
		for (int i = 0; i < vCustomPropertyArray.length; i++)
		{
			_customPropertyList.add(vCustomPropertyArray[i]);
		}
	}

	public static CustomPropertiesType unmarshal(final Reader reader) throws MarshalException, ValidationException
	{
		return (CustomPropertiesType) Unmarshaller.unmarshal(CustomPropertiesType.class, reader);
	}

	public void validate() throws ValidationException
	{
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
