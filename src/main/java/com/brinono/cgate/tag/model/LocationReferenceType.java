package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class LocationReferenceType.
 */
public class LocationReferenceType extends OIDType implements java.io.Serializable {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field description.
     */
    private String _description;

    /**
     * Field locationID.
     */
    private long _locationID;

    /**
     * keeps track of state for field: _locationID
     */
    private boolean _has_locationID;


      //----------------/
     //- Constructors -/
    //----------------/

    public LocationReferenceType() {
        // The has-flag starts false, so an unset locationID reads as 0 but hasLocationID() reports
        // it as absent.
        super();
    } //-- com.brinono.cgate.tag.model.LocationReferenceType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteLocationID
     */
    public void deleteLocationID()
    {
        // Only the presence flag is cleared and the stored value stays, so getLocationID() still
        // returns the old number; treat the flag as authoritative.
        this._has_locationID= false;
    } //-- void deleteLocationID()

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'description'.
     */
    public String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription()

    /**
     * Returns the value of field 'locationID'.
     * 
     * @return the value of field 'locationID'.
     */
    public long getLocationID()
    {
        // Returns 0 when the ID was never set; check hasLocationID() first to tell an absent ID
        // from a real zero.
        return this._locationID;
    } //-- long getLocationID()

    /**
     * Method hasLocationID
     */
    public boolean hasLocationID()
    {
        return this._has_locationID;
    } //-- boolean hasLocationID()

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            // Validation failure is swallowed into false; only ValidationException is caught, and
            // other runtime exceptions still propagate.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param writer
     */
    public void marshal(java.io.Writer writer)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, writer);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String)

    /**
     * Sets the value of field 'locationID'.
     * 
     * @param locationID the value of field 'locationID'.
     */
    public void setLocationID(long locationID)
    {
        // Setting the value and the flag together keeps hasLocationID() in step; a setter that
        // skips the flag would leave the ID unmarshalled or reported as absent.
        this._locationID = locationID;
        this._has_locationID = true;
    } //-- void setLocationID(long)

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshals as LocationReferenceType rather than the LocationReference subclass, and
        // returns the result typed as OIDType.
        return (OIDType) Unmarshaller.unmarshal(LocationReferenceType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // Castor's Validator checks this object against the constraints in its descriptor and
        // throws on the first violation.
        validator.validate(this);
    } //-- void validate()

}
