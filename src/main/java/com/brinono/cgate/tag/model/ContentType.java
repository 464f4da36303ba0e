/*
 * Holds a text value and an ordered list of arbitrary objects for XML binding through Castor, on
 * top of CopyableTag. The text starts as an empty string rather than null. The list is created in
 * the constructor and kept for the object's life, so every accessor, iterator and enumeration
 * works on the same ArrayList. The indexed get and set check bounds themselves; add and remove
 * defer to ArrayList.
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

public class ContentType extends CopyableTag implements Serializable
{
	private String _content = "";

	private List<Object> _anyObject;

	public ContentType()
	{
		super();
		// Sets the text to empty again after the field initializer, so getContent on a new object
		// returns an empty string, not null; setContent still accepts null later.
		setContent("");
		_anyObject = new ArrayList<Object>();
	}

	public void addAnyObject(final Object vAnyObject)
	{
		_anyObject.add(vAnyObject);
	}

	public void addAnyObject(final int index, final Object vAnyObject)
	{
		_anyObject.add(index, vAnyObject);
	}

	public Enumeration<? extends Object> enumerateAnyObject()
	{
		return Collections.enumeration(_anyObject);
	}

	/**
	 * With three objects, index 3 fails as 'not in range [0..2]'; an empty list reports [0..-1].
	 */
	public Object getAnyObject(final int index)
	{
		if (index >= 0 && index < _anyObject.size())
		{
			return _anyObject.get(index);
		}
		throw new IndexOutOfBoundsException("getAnyObject: Index value '" + index
				+ "' not in range [0.." + (_anyObject.size() - 1) + "]");
	}

	public Object[] getAnyObject()
	{
		final Object[] array = new Object[0];
		return _anyObject.toArray(array);
	}

	public int getAnyObjectCount()
	{
		return _anyObject.size();
	}

	public String getContent()
	{
		return _content;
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

	public Iterator<? extends Object> iterateAnyObject()
	{
		return _anyObject.iterator();
	}

	public void marshal(final Writer out) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, out);
	}

	public void marshal(final ContentHandler handler) throws MarshalException, ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	public void removeAllAnyObject()
	{
		_anyObject.clear();
	}

	/**
	 * Because the parameter is Object, an Integer argument is removed by equality here, whereas
	 * removeAnyObjectAt takes an int position.
	 */
	public boolean removeAnyObject(final Object vAnyObject)
	{
		final boolean removed = _anyObject.remove(vAnyObject);
		return removed;
	}

	public Object removeAnyObjectAt(final int index)
	{
		final Object obj = _anyObject.remove(index);
		return obj;
	}

	public void setAnyObject(final int index, final Object vAnyObject)
	{
		if (index >= 0 && index < _anyObject.size())
		{
			_anyObject.set(index, vAnyObject);
			return;
		}
		throw new IndexOutOfBoundsException("setAnyObject: Index value '" + index
				+ "' not in range [0.." + (_anyObject.size() - 1) + "]");
	}

	/**
	 * Clears the list before copying, so a null array leaves it empty and then throws
	 * NullPointerException.
	 */
	public void setAnyObject(final Object[] vAnyObjectArray)
	{
		_anyObject.clear();
		for (int i = 0; i < vAnyObjectArray.length; i++)
		{
			_anyObject.add(vAnyObjectArray[i]);
		}
	}

	public void setContent(final String content)
	{
		_content = content;
	}

	public static ContentType unmarshal(final Reader reader) throws MarshalException, ValidationException
	{
		return (ContentType) Unmarshaller.unmarshal(ContentType.class, reader);
	}

	public void validate() throws ValidationException
	{
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
