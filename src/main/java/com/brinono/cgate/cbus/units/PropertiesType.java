package com.brinono.cgate.cbus.units;

import unnamed.XmlBoundObject;

/**
 * Ordered list of Property elements backed by an ArrayList. Nulls and duplicates are accepted, and
 * nothing here synchronises access.
 */
public class PropertiesType extends XmlBoundObject implements java.io.Serializable {
//    -------------------------------/
//   - Class/Member Variables -/
//    -------------------------------/

	private java.util.List<Property>_propertyList;


//    ----------------/
//   - Constructors -/
//  ----------------/

    public PropertiesType() {
        super();
        // The list is created here and only cleared afterwards, never replaced, so it is never
        // null.
        _propertyList = new java.util.ArrayList<Property>();
    }


//    -----------/
//   - Methods -/
//  -----------/

    /**
	 * 
	 * 
	 * @param vProperty
	 */
	public void addProperty(final Property vProperty)
    {
        // Appends without checks; null and an already present Property are both accepted.
        _propertyList.add(vProperty);
    }

    /**
	 * 
	 * 
	 * @param index
	 * @param vProperty
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addProperty(
            final int index,
            final Property vProperty)
    throws java.lang.IndexOutOfBoundsException
    {
        // Unlike setProperty, index may equal the current size, which appends. Later elements
        // shift up by one.
        _propertyList.add(index, vProperty);
    }

    /**
    * Method enumerateProperty.
    * 
    * @return an Enumeration over all
    * Property elements
    */
   public java.util.Enumeration<? extends Property> enumerateProperty()
    {
        // The enumeration walks the live list; a structural change to the list while it is being
        // walked throws ConcurrentModificationException.
        return java.util.Collections.enumeration(_propertyList);
    }

    /**
	 * Method getProperty.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the Property at the given index
	 */
	public Property getProperty(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= _propertyList.size()) {
            // With three properties, index 3 gives "not in range [0..2]"; on an empty list the
            // message reads "[0..-1]".
            throw new IndexOutOfBoundsException("getProperty: Index value '" + index + "' not in range [0.." + (_propertyList.size() - 1) + "]");
        }

        return _propertyList.get(index);
    }

    /**
    * Method getProperty.Returns the contents of the collection
    * in an Array.  <p>Note:  Just in case the collection contents
    * are changing in another thread, we pass a 0-length Array of
    * the correct type into the API call.  This way we <i>know</i>
    * that the Array returned is of exactly the correct length.
    * 
    * @return this collection as an Array
    */
   public Property[] getProperty()
    {
        Property[] array = new Property[0];
        // The array is new, but it holds the same Property objects, so changing an element changes
        // the one in this list.
        return (Property[]) _propertyList.toArray(array);
    }

    /**
    * Method getPropertyCount.
    * 
    * @return the size of this collection
    */
   public int getPropertyCount()
    {
        return _propertyList.size();
    }

    /**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
    * Method iterateProperty.
    * 
    * @return an Iterator over all
    * Property elements
    */
   public java.util.Iterator<? extends Property> iterateProperty()
    {
        // The iterator walks the live list, and its remove() deletes from this object. A
        // structural change made while iterating throws ConcurrentModificationException.
        return _propertyList.iterator();
    }

    /**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

   public void removeAllProperty()
    {
        // Empties the list but keeps the same list instance.
        _propertyList.clear();
    }

    /**
	 * Method removeProperty.
	 * 
	 * @param vProperty
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeProperty(final Property vProperty)
    {
        // Matches with equals and removes only the first occurrence; returns false if none
        // matched.
        boolean removed = _propertyList.remove(vProperty);
        return removed;
    }

    /**
	 * Method removePropertyAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Property removePropertyAt(final int index)
    {
        // There is no range check of its own: an index outside 0..size-1 throws the ArrayList
        // IndexOutOfBoundsException with the list's own message.
        Object obj = _propertyList.remove(index);
        return (Property) obj;
    }

    /**
	 * 
	 * 
	 * @param index
	 * @param vProperty
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setProperty(
            final int index,
            final Property vProperty)
    throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= _propertyList.size()) {
            // Replacing requires an existing slot, so index equal to the size is rejected here
            // even though addProperty(index, ...) accepts it.
            throw new IndexOutOfBoundsException("setProperty: Index value '" + index + "' not in range [0.." + (_propertyList.size() - 1) + "]");
        }

        _propertyList.set(index, vProperty);
    }

    /**
	 * 
	 * 
	 * @param vPropertyArray
	 */
	public void setProperty(final Property[] vPropertyArray)
    {
        //-- copy array
        _propertyList.clear();

        // The list is cleared before the array is read, so a null array throws only after the
        // existing properties are gone.
        for (int i = 0; i < vPropertyArray.length; i++) {
                // Elements are copied by reference, so later changes to the array itself do not
                // affect the list, but changes to its Property objects do.
                _propertyList.add(vPropertyArray[i]);
        }
    }

    /**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled PropertiesType
	 */
	public static com.brinono.cgate.cbus.units.PropertiesType unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Called on this class it builds a plain PropertiesType; Properties.unmarshal yields the
        // subclass.
        return (com.brinono.cgate.cbus.units.PropertiesType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.PropertiesType.class, reader);
    }

    /**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, so no validator state is shared.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
