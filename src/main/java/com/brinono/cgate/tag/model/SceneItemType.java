package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Holds one scene entry: an address string plus raw level, percent level and ramp time. Every
 * field is optional here and starts as null until a setter or the unmarshaller fills it.
 */
public class SceneItemType extends com.brinono.cgate.tag.model.OIDType implements java.io.Serializable {

    public SceneItemType() {
        super();
    }

    /**
     * Returns the value of field 'address'.
     *
     * @return the value of field 'address'.
     */
    public java.lang.String getAddress() {
        // May be null. The constructor sets no default address.
        return _address;
    }

    /**
     * Returns the value of field 'percentLevel'.
     *
     * @return the value of field 'percentLevel'.
     */
    public java.math.BigDecimal getPercentLevel() {
        // Null when no percent level was given. Nothing here keeps it in step with rawLevel, so
        // the two can disagree.
        return _percentLevel;
    }

    /**
     * Returns the value of field 'rampTime'.
     *
     * @return the value of field 'rampTime'.
     */
    public java.math.BigDecimal getRampTime() {
        // Null when no ramp time was set. Callers must not assume a zero default.
        return _rampTime;
    }

    /**
     * Returns the value of field 'rawLevel'.
     *
     * @return the value of field 'rawLevel'.
     */
    public java.math.BigDecimal getRawLevel() {
        // Null when absent. It is stored independently of percentLevel, and no conversion between
        // them happens in this class.
        return _rawLevel;
    }


    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Returns false instead of throwing, so a null required field shows only as false.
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
     * Sets the value of field 'address'.
     *
     * @param address the value of field 'address'.
     */
    public void setAddress(java.lang.String address) {
        // Stores the reference as given. Null is accepted and clears the field.
        this._address = address;
    }

    /**
     * Sets the value of field 'percentLevel'.
     *
     * @param percentLevel the value of field 'percentLevel'.
     */
    public void setPercentLevel(java.math.BigDecimal percentLevel) {
        // BigDecimal is immutable, so sharing the caller's instance cannot change this value
        // later.
        this._percentLevel = percentLevel;
    }

    /**
     * Sets the value of field 'rampTime'.
     *
     * @param rampTime the value of field 'rampTime'.
     */
    public void setRampTime(java.math.BigDecimal rampTime) {
        this._rampTime = rampTime;
    }

    /**
     * Sets the value of field 'rawLevel'.
     *
     * @param rawLevel the value of field 'rawLevel'.
     */
    public void setRawLevel(java.math.BigDecimal rawLevel) {
        this._rawLevel = rawLevel;
    }

    /**
     * Method unmarshal
     *
     * @param reader
     * @return the unmarshalled com.brinono.cgate.tag.model.SceneItemType
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is typed as OIDType even though a SceneItemType is built; a downcast is
        // needed.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.SceneItemType.class, reader);
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }


    //-----------/
    //- Members -/
    //-----------/

    private java.lang.String _address;

    /**
     * The four members map to schema attributes or elements through Castor descriptors. Renaming
     * one can break the XML mapping.
     */
    private java.math.BigDecimal _rawLevel;

    private java.math.BigDecimal _percentLevel;

    private java.math.BigDecimal _rampTime;

}
