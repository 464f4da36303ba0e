package com.brinono.cgate.cbus.units;

import unnamed.XmlBoundObject;

/**
 * The int fields cannot be null, so each carries a _has_ flag that records whether it was set.
 * Getters return 0 for a field never set; use the has methods to tell 0 from absent.
 */
public class CalculatorType extends XmlBoundObject implements java.io.Serializable {
//    -------------------------------/
//   - Class/Member Variables -/
//    -------------------------------/

	private int _maxImpedance;

    /**
	 * keeps track of state for field: _maxImpedance
	 */
	private boolean _has_maxImpedance;

	/**
	 * Paired with _has_maxSupplyCurrent; the value alone cannot show absence.
	 */
	private int _maxSupplyCurrent;

    /**
	 * keeps track of state for field: _maxSupplyCurrent
	 */
	private boolean _has_maxSupplyCurrent;

	/**
	 * Paired with _has_minImpedance; the value alone cannot show absence.
	 */
	private int _minImpedance;

    /**
	 * keeps track of state for field: _minImpedance
	 */
	private boolean _has_minImpedance;


//    ----------------/
//   - Constructors -/
//  ----------------/

    public CalculatorType() {
        super();
    }


//    -----------/
//   - Methods -/
//  -----------/

   public void deleteMaxImpedance()
    {
        // Clears only the flag and leaves the old value. After setMaxImpedance(120) then
        // deleteMaxImpedance(), hasMaxImpedance() is false but getMaxImpedance() still returns
        // 120.
        this._has_maxImpedance= false;
    }

   public void deleteMaxSupplyCurrent()
    {
        // Clears only the flag; getMaxSupplyCurrent() keeps returning the last value set.
        this._has_maxSupplyCurrent= false;
    }

   public void deleteMinImpedance()
    {
        // Clears only the flag; getMinImpedance() keeps returning the last value set.
        this._has_minImpedance= false;
    }

    /**
	 * Returns the value of field 'maxImpedance'.
	 * 
	 * @return the value of field 'maxImpedance'.
	 */
	public int getMaxImpedance()
    {
        // Returns 0 if never set, and the stale value after a delete; check hasMaxImpedance()
        // first.
        return this._maxImpedance;
    }

    /**
	 * Returns the value of field 'maxSupplyCurrent'.
	 * 
	 * @return the value of field 'maxSupplyCurrent'.
	 */
	public int getMaxSupplyCurrent()
    {
        return this._maxSupplyCurrent;
    }

    /**
	 * Returns the value of field 'minImpedance'.
	 * 
	 * @return the value of field 'minImpedance'.
	 */
	public int getMinImpedance()
    {
        return this._minImpedance;
    }

    /**
    * Method hasMaxImpedance.
    * 
    * @return true if at least one MaxImpedance has been added
    */
   public boolean hasMaxImpedance()
    {
        // True only between a setMaxImpedance call and the next deleteMaxImpedance call.
        return this._has_maxImpedance;
    }

    /**
    * Method hasMaxSupplyCurrent.
    * 
    * @return true if at least one MaxSupplyCurrent has been added
    */
   public boolean hasMaxSupplyCurrent()
    {
        return this._has_maxSupplyCurrent;
    }

    /**
    * Method hasMinImpedance.
    * 
    * @return true if at least one MinImpedance has been added
    */
   public boolean hasMinImpedance()
    {
        return this._has_minImpedance;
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
	 * Sets the value of field 'maxImpedance'.
	 * 
	 * @param maxImpedance the value of field 'maxImpedance'.
	 */
	public void setMaxImpedance(final int maxImpedance)
    {
        this._maxImpedance = maxImpedance;
        // Setting the value always marks it present, including when the value is 0.
        this._has_maxImpedance = true;
    }

    /**
	 * Sets the value of field 'maxSupplyCurrent'.
	 * 
	 * @param maxSupplyCurrent the value of field 'maxSupplyCurrent'.
	 */
	public void setMaxSupplyCurrent(final int maxSupplyCurrent)
    {
        this._maxSupplyCurrent = maxSupplyCurrent;
        // Setting the value always marks it present, including when the value is 0.
        this._has_maxSupplyCurrent = true;
    }

    /**
	 * Sets the value of field 'minImpedance'.
	 * 
	 * @param minImpedance the value of field 'minImpedance'.
	 */
	public void setMinImpedance(final int minImpedance)
    {
        this._minImpedance = minImpedance;
        // Setting the value always marks it present, including when the value is 0.
        this._has_minImpedance = true;
    }

    /**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled CalculatorType
	 */
	public static com.brinono.cgate.cbus.units.CalculatorType unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Called on this class it builds a plain CalculatorType; Calculator.unmarshal yields the
        // subclass.
        return (com.brinono.cgate.cbus.units.CalculatorType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.CalculatorType.class, reader);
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
