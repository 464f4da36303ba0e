package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Four optional strings: language ID, flavour ID, tag type and tag value. Each is null until set,
 * and this class does no format checking.
 */
public class TagDLTType extends com.brinono.cgate.tag.model.OIDType implements java.io.Serializable {

    public TagDLTType() {
        super();
    }

    /**
     * Returns the value of field 'flavourID'.
     *
     * @return the value of field 'flavourID'.
     */
    public java.lang.String getFlavourID() {
        // Null when absent. Stored as a plain string with no parsing.
        return this._flavourID;
    }

    /**
     * Returns the value of field 'languageID'.
     *
     * @return the value of field 'languageID'.
     */
    public java.lang.String getLanguageID() {
        // Null when absent. There is no default language.
        return this._languageID;
    }

    /**
     * Returns the value of field 'tagType'.
     *
     * @return the value of field 'tagType'.
     */
    public java.lang.String getTagType() {
        // May be null. The value is not checked against any fixed list here.
        return this._tagType;
    }

    /**
     * Returns the value of field 'tagValue'.
     *
     * @return the value of field 'tagValue'.
     */
    public java.lang.String getTagValue() {
        // Held as a string regardless of tagType, with no conversion applied.
        return this._tagValue;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Schema failures return false instead of propagating.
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
     * Sets the value of field 'flavourID'.
     *
     * @param flavourID the value of field 'flavourID'.
     */
    public void setFlavourID(java.lang.String flavourID) {
        // Accepts null or empty strings. Constraints are checked only by validate().
        this._flavourID = flavourID;
    }

    /**
     * Sets the value of field 'languageID'.
     *
     * @param languageID the value of field 'languageID'.
     */
    public void setLanguageID(java.lang.String languageID) {
        this._languageID = languageID;
    }

    /**
     * Sets the value of field 'tagType'.
     *
     * @param tagType the value of field 'tagType'.
     */
    public void setTagType(java.lang.String tagType) {
        this._tagType = tagType;
    }

    /**
     * Sets the value of field 'tagValue'.
     *
     * @param tagValue the value of field 'tagValue'.
     */
    public void setTagValue(java.lang.String tagValue) {
        this._tagValue = tagValue;
    }

    /**
     * Method unmarshal
     *
     * @param reader
     * @return the unmarshalled com.brinono.cgate.tag.model.TagDLTType
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns OIDType for a TagDLTType instance; cast before use.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.TagDLTType.class, reader);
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

    private java.lang.String _languageID;

    private java.lang.String _flavourID;

    private java.lang.String _tagType;

    private java.lang.String _tagValue;

}
