package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Snapshot of a level: raw, percent and sense levels, plus units, quality and a valid-time Date.
 * All fields are optional and start as null.
 */
public class SnapshotType extends com.brinono.cgate.tag.model.OIDType implements java.io.Serializable {

    public SnapshotType() {
        super();
    }

    /**
     * Returns the value of field 'percentLevel'.
     *
     * @return the value of field 'percentLevel'.
     */
    public java.math.BigDecimal getPercentLevel() {
        // Null when not set. No link to rawLevel is enforced here.
        return this._percentLevel;
    }

    /**
     * Returns the value of field 'quality'.
     *
     * @return the value of field 'quality'.
     */
    public java.lang.String getQuality() {
        return this._quality;
    }

    /**
     * Returns the value of field 'rawLevel'.
     *
     * @return the value of field 'rawLevel'.
     */
    public java.math.BigDecimal getRawLevel() {
        return this._rawLevel;
    }

    /**
     * Returns the value of field 'senseLevel'.
     *
     * @return the value of field 'senseLevel'.
     */
    public java.math.BigDecimal getSenseLevel() {
        // Null if absent. It is kept separate from rawLevel and percentLevel.
        return this._senseLevel;
    }

    /**
     * Returns the value of field 'units'.
     *
     * @return the value of field 'units'.
     */
    public java.lang.String getUnits() {
        return this._units;
    }

    /**
     * Returns the value of field 'validTime'.
     *
     * @return the value of field 'validTime'.
     */
    public java.util.Date getValidTime() {
        // Returns the stored Date itself, and Date is mutable. A caller changing it changes this
        // snapshot's value.
        return this._validTime;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // A schema violation becomes false, and the specific reason is lost.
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
     * Sets the value of field 'percentLevel'.
     *
     * @param percentLevel the value of field 'percentLevel'.
     */
    public void setPercentLevel(java.math.BigDecimal percentLevel) {
        this._percentLevel = percentLevel;
    }

    /**
     * Sets the value of field 'quality'.
     *
     * @param quality the value of field 'quality'.
     */
    public void setQuality(java.lang.String quality) {
        this._quality = quality;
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
     * Sets the value of field 'senseLevel'.
     *
     * @param senseLevel the value of field 'senseLevel'.
     */
    public void setSenseLevel(java.math.BigDecimal senseLevel) {
        this._senseLevel = senseLevel;
    }

    /**
     * Sets the value of field 'units'.
     *
     * @param units the value of field 'units'.
     */
    public void setUnits(java.lang.String units) {
        this._units = units;
    }

    /**
     * Sets the value of field 'validTime'.
     *
     * @param validTime the value of field 'validTime'.
     */
    public void setValidTime(java.util.Date validTime) {
        // The reference is stored without copying. Later changes to the caller's Date also show
        // here.
        this._validTime = validTime;
    }

    /**
     * Method unmarshal
     *
     * @param reader
     * @return the unmarshalled com.brinono.cgate.tag.model.SnapshotType
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Typed as OIDType; a cast to SnapshotType is needed.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.SnapshotType.class, reader);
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

    private java.math.BigDecimal _rawLevel;

    private java.math.BigDecimal _percentLevel;

    private java.math.BigDecimal _senseLevel;

    /**
     * The only mutable value type among the members, so it is shared by reference with getter and
     * setter callers.
     */
    private java.util.Date _validTime;

    private java.lang.String _units;

    private java.lang.String _quality;

}
