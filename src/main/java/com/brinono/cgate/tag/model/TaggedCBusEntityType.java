package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Abstract base for tagged entities: tag name, address, description, display, custom properties
 * and an ordered location reference list. It has no marshal or unmarshal of its own, so concrete
 * subclasses supply those.
 */
public abstract class TaggedCBusEntityType extends com.brinono.cgate.tag.model.OIDType implements java.io.Serializable {

    public TaggedCBusEntityType() {
        super();
        // The list is created once and never replaced, so list methods need no null check. It
        // starts empty.
        this._locationReferenceList = new java.util.Vector();
    }

    /**
     * Method addLocationReference
     *
     * @param vLocationReference
     */
    public void addLocationReference(com.brinono.cgate.tag.model.LocationReference vLocationReference)
            throws java.lang.IndexOutOfBoundsException {
        // Appends even a null reference. Later getters and enumerations will then return null
        // entries.
        this._locationReferenceList.addElement(vLocationReference);
    }

    /**
     * Method addLocationReference
     *
     * @param index
     * @param vLocationReference
     */
    public void addLocationReference(int index, com.brinono.cgate.tag.model.LocationReference vLocationReference)
            throws java.lang.IndexOutOfBoundsException {
        // Index may equal size, which appends. Out-of-range indexes throw from Vector.
        this._locationReferenceList.add(index, vLocationReference);
    }

    /**
     * Method enumerateLocationReference
     *
     * @return an Enumeration over all
     * com.brinono.cgate.tag.model.LocationReference
     * elements
     */
    public java.util.Enumeration enumerateLocationReference() {
        // The enumeration is backed by the live list. Changes during iteration are not detected.
        return this._locationReferenceList.elements();
    }

    /**
     * Returns the value of field 'address'.
     *
     * @return the value of field 'address'.
     */
    public java.lang.String getAddress() {
        return this._address;
    }

    /**
     * Returns the value of field 'customProperties'.
     *
     * @return the value of field 'customProperties'.
     */
    public com.brinono.cgate.tag.model.CustomProperties getCustomProperties() {
        return this._customProperties;
    }

    /**
     * Returns the value of field 'description'.
     *
     * @return the value of field 'description'.
     */
    public java.lang.String getDescription() {
        return this._description;
    }

    /**
     * Returns the value of field 'display'.
     *
     * @return the value of field 'display'.
     */
    public com.brinono.cgate.tag.model.Display getDisplay() {
        return this._display;
    }

    /**
     * Method getLocationReference
     *
     * @param index
     * @return the value of the LocationReference at the given index
     */
    public com.brinono.cgate.tag.model.LocationReference getLocationReference(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._locationReferenceList.size()) {
            // An empty list produces the message range "[0..-1]".
            throw new IndexOutOfBoundsException("getLocationReference: Index value '" + index + "' not in range [0.." + (this._locationReferenceList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.LocationReference) _locationReferenceList.get(index);
    }

    /**
     * Method getLocationReference
     *
     * @return the value of the LocationReference in an array
     */
    public com.brinono.cgate.tag.model.LocationReference[] getLocationReference() {
        com.brinono.cgate.tag.model.LocationReference[] array = new com.brinono.cgate.tag.model.LocationReference[0];
        // Builds a new typed array of the right size, so later array changes do not affect the
        // list.
        return (com.brinono.cgate.tag.model.LocationReference[]) this._locationReferenceList.toArray(array);
    }

    /**
     * Method getLocationReferenceCount
     *
     * @return the size of this collection
     */
    public int getLocationReferenceCount() {
        return this._locationReferenceList.size();
    }

    /**
     * Returns the value of field 'tagName'.
     *
     * @return the value of field 'tagName'.
     */
    public java.lang.String getTagName() {
        return this._tagName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Returns false on any schema failure, including failures in subclass fields.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method removeAllLocationReference
     */
    public void removeAllLocationReference() {
        this._locationReferenceList.clear();
    }

    /**
     * Method removeLocationReference
     *
     * @param vLocationReference
     * @return true if the object was removed from the collection.
     */
    public boolean removeLocationReference(com.brinono.cgate.tag.model.LocationReference vLocationReference) {
        // Removes only the first equals match and returns false when none is found.
        boolean removed = _locationReferenceList.remove(vLocationReference);
        return removed;
    }

    /**
     * Method removeLocationReferenceAt
     *
     * @param index
     * @return the element removed from the collection
     */
    public com.brinono.cgate.tag.model.LocationReference removeLocationReferenceAt(int index) {
        // Relies on Vector's own bounds check, which throws ArrayIndexOutOfBoundsException for a
        // bad index.
        java.lang.Object obj = this._locationReferenceList.remove(index);
        return (com.brinono.cgate.tag.model.LocationReference) obj;
    }

    /**
     * Sets the value of field 'address'.
     *
     * @param address the value of field 'address'.
     */
    public void setAddress(java.lang.String address) {
        this._address = address;
    }

    /**
     * Sets the value of field 'customProperties'.
     *
     * @param customProperties the value of field
     * 'customProperties'.
     */
    public void setCustomProperties(com.brinono.cgate.tag.model.CustomProperties customProperties) {
        this._customProperties = customProperties;
    }

    /**
     * Sets the value of field 'description'.
     *
     * @param description the value of field 'description'.
     */
    public void setDescription(java.lang.String description) {
        this._description = description;
    }

    /**
     * Sets the value of field 'display'.
     *
     * @param display the value of field 'display'.
     */
    public void setDisplay(com.brinono.cgate.tag.model.Display display) {
        this._display = display;
    }

    /**
     * Method setLocationReference
     *
     * @param index
     * @param vLocationReference
     */
    public void setLocationReference(int index, com.brinono.cgate.tag.model.LocationReference vLocationReference)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._locationReferenceList.size()) {
            throw new IndexOutOfBoundsException("setLocationReference: Index value '" + index + "' not in range [0.." + (this._locationReferenceList.size() - 1) + "]");
        }

        // Replaces in place. The check above forbids index == size, so this never grows the list.
        this._locationReferenceList.set(index, vLocationReference);
    }

    /**
     * Method setLocationReference
     *
     * @param vLocationReferenceArray
     */
    public void setLocationReference(com.brinono.cgate.tag.model.LocationReference[] vLocationReferenceArray) {
        //-- copy array
        _locationReferenceList.clear();

        // The list is cleared first. A null array then throws NullPointerException and leaves the
        // list empty. Elements are copied by reference.
        for (int i = 0; i < vLocationReferenceArray.length; i++) {
            this._locationReferenceList.add(vLocationReferenceArray[i]);
        }
    }

    /**
     * Sets the value of field 'tagName'.
     *
     * @param tagName the value of field 'tagName'.
     */
    public void setTagName(java.lang.String tagName) {
        this._tagName = tagName;
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // validate() here checks the runtime class of this, so it covers subclass fields as well.
        Validator validator = new Validator();
        validator.validate(this);
    }


    //-----------/
    //- Members -/
    //-----------/

    private java.lang.String _tagName;

    private java.lang.String _address;

    private java.lang.String _description;

    private com.brinono.cgate.tag.model.Display _display;

    /**
     * Raw Vector; only the typed methods keep the elements as LocationReference, which the getter
     * casts rely on.
     */
    private java.util.Vector _locationReferenceList;

    private com.brinono.cgate.tag.model.CustomProperties _customProperties;

}
