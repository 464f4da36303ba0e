package com.brinono.cgate.cbus.units;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class PropertyType.
 */
public class PropertyType extends unnamed.XmlBoundObject implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field name.
     */
    private String _name;

    /**
     * Field value.
     */
    private String _value;


      //----------------/
     //- Constructors -/
    //----------------/

    public PropertyType() {
        super();
    } //-- com.brinono.cgate.cbus.units.PropertyType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public String getName()
    {
        return this._name;
    } //-- String getName()

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'value'.
     */
    public String getValue()
    {
        return this._value;
    } //-- String getValue()

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        // Only ValidationException is caught; other runtime exceptions from validation still
        // propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The failure detail is dropped, and callers get only a pass or fail result.
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor finds the descriptor for this class at run time to decide which elements to
        // write.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(String name)
    {
        // No null check is made, so a null name is stored and returned as given.
        this._name = name;
    } //-- void setName(String)

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(String value)
    {
        // A null value is stored as given.
        this._value = value;
    } //-- void setValue(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on each call, so no validation state carries over between
        // calls.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
