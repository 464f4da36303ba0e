package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

import unnamed.CopyableTag;

/**
 * Name/value pair bound by Castor. It extends CopyableTag rather than OIDType, so its unmarshal
 * can return its own type.
 */
public class SimplePropertyType extends CopyableTag implements java.io.Serializable {

    public SimplePropertyType() {
        super();
    }

    /**
     * Returns the value of field 'name'.
     *
     * @return the value of field 'name'.
     */
    public java.lang.String getName() {
        // Null until set, and no default name is assigned.
        return this._name;
    }

    /**
     * Returns the value of field 'value'.
     *
     * @return the value of field 'value'.
     */
    public java.lang.String getValue() {
        // Kept as a plain string, with no type conversion applied to the value.
        return this._value;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Converts a schema failure into false, hiding which of name or value failed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, out);
    }

    /**
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name) {
        // Stores whatever is passed, including null or an empty string. Checks happen only in
        // validate().
        this._name = name;
    }

    /**
     * Sets the value of field 'value'.
     *
     * @param value the value of field 'value'.
     */
    public void setValue(java.lang.String value) {
        this._value = value;
    }

    /**
     * Method unmarshal
     *
     * @param reader
     * @return com.brinono.cgate.tag.model.SimplePropertyType.
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static SimplePropertyType unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unlike the OIDType subclasses, this returns the concrete type directly, so no downcast
        // is needed.
        return (SimplePropertyType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.SimplePropertyType.class, reader);
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator per call keeps the validation state local to this call.
        Validator validator = new Validator();
        validator.validate(this);
    }


    //-----------/
    //- Members -/
    //-----------/

    private java.lang.String _name;

    /**
     * Both members are mapped by Castor descriptors. Renaming one may change or break the XML
     * binding.
     */
    private java.lang.String _value;

}
