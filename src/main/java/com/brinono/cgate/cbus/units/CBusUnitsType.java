package com.brinono.cgate.cbus.units;

import unnamed.XmlBoundObject;

/**
 * Holds the CBusUnits root data. Every field is null until it is set or filled by unmarshalling.
 * Setters store values without checks; only validate() applies the schema rules.
 */
public class CBusUnitsType extends XmlBoundObject implements java.io.Serializable {
//    -------------------------------/
//   - Class/Member Variables -/
//    -------------------------------/

	private java.lang.String _approvalDate;

	/**
	 * The text fields are stored as given, and nothing here parses approvalDate or fileVersion.
	 */
	private java.lang.String _author;

	/**
	 * Calculator and Units are held by reference, and their getters return that same object, so
	 * changes made through a returned object alter this instance.
	 */
	private com.brinono.cgate.cbus.units.Calculator _calculator;

	private java.lang.String _fileVersion;

	private java.lang.String _status;

	private com.brinono.cgate.cbus.units.Units _units;


//    ----------------/
//   - Constructors -/
//  ----------------/

    public CBusUnitsType() {
        super();
    }


//    -----------/
//   - Methods -/
//  -----------/

    /**
	 * Returns the value of field 'approvalDate'.
	 * 
	 * @return the value of field 'approvalDate'.
	 */
	public java.lang.String getApprovalDate()
    {
        // Returns null when never set; this is the raw text, not a parsed date.
        return this._approvalDate;
    }

    /**
	 * Returns the value of field 'author'.
	 * 
	 * @return the value of field 'author'.
	 */
	public java.lang.String getAuthor()
    {
        return this._author;
    }

    /**
	 * Returns the value of field 'calculator'.
	 * 
	 * @return the value of field 'calculator'.
	 */
	public com.brinono.cgate.cbus.units.Calculator getCalculator()
    {
        // Returns the stored object itself, not a copy, or null when unset.
        return this._calculator;
    }

    /**
	 * Returns the value of field 'fileVersion'.
	 * 
	 * @return the value of field 'fileVersion'.
	 */
	public java.lang.String getFileVersion()
    {
        // Raw text, or null when never set.
        return this._fileVersion;
    }

    /**
	 * Returns the value of field 'status'.
	 * 
	 * @return the value of field 'status'.
	 */
	public java.lang.String getStatus()
    {
        return this._status;
    }

    /**
	 * Returns the value of field 'units'.
	 * 
	 * @return the value of field 'units'.
	 */
	public com.brinono.cgate.cbus.units.Units getUnits()
    {
        // Returns the stored object itself, not a copy, or null when unset.
        return this._units;
    }

    /**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
    {
        try {
            // Only ValidationException becomes false; any other runtime exception from validate()
            // still propagates.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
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

    /**
	 * Sets the value of field 'approvalDate'.
	 * 
	 * @param approvalDate the value of field 'approvalDate'.
	 */
	public void setApprovalDate(final java.lang.String approvalDate)
    {
        // Any string, null included, is accepted here; format rules are checked only by
        // validate().
        this._approvalDate = approvalDate;
    }

    /**
	 * Sets the value of field 'author'.
	 * 
	 * @param author the value of field 'author'.
	 */
	public void setAuthor(final java.lang.String author)
    {
        this._author = author;
    }

    /**
	 * Sets the value of field 'calculator'.
	 * 
	 * @param calculator the value of field 'calculator'.
	 */
	public void setCalculator(final com.brinono.cgate.cbus.units.Calculator calculator)
    {
        // Stores the reference, so later changes to the passed Calculator show through
        // getCalculator(); null clears the field.
        this._calculator = calculator;
    }

    /**
	 * Sets the value of field 'fileVersion'.
	 * 
	 * @param fileVersion the value of field 'fileVersion'.
	 */
	public void setFileVersion(final java.lang.String fileVersion)
    {
        this._fileVersion = fileVersion;
    }

    /**
	 * Sets the value of field 'status'.
	 * 
	 * @param status the value of field 'status'.
	 */
	public void setStatus(final java.lang.String status)
    {
        this._status = status;
    }

    /**
	 * Sets the value of field 'units'.
	 * 
	 * @param units the value of field 'units'.
	 */
	public void setUnits(final com.brinono.cgate.cbus.units.Units units)
    {
        // Stores the reference, so later changes to the passed Units show through getUnits(); null
        // clears the field.
        this._units = units;
    }

    /**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled CBusUnitsType
	 */
	public static com.brinono.cgate.cbus.units.CBusUnitsType unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Called on this class it builds a plain CBusUnitsType; CBusUnits.unmarshal is the one
        // that yields the subclass.
        return (com.brinono.cgate.cbus.units.CBusUnitsType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.CBusUnitsType.class, reader);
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
        // A new Validator is made on each call, so no validator state is shared between calls or
        // threads.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
