/*
 * Gives the unit XML element a concrete class: all unit data and its accessors come from UnitType,
 * and this class only routes validation, marshalling and unmarshalling through Castor with Unit as
 * the runtime class. SubUnitsType and UnitsType store elements of this type, not UnitType.
 */
package com.brinono.cgate.cbus.units;

/**
 * Class Unit.
 */
public class Unit extends com.brinono.cgate.cbus.units.UnitType
implements java.io.Serializable
{


      //----------------/
     //- Constructors -/
    //----------------/

    public Unit() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid
     */
    @Override
    public boolean isValid()
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return UnitType
     */
    public static com.brinono.cgate.cbus.units.UnitType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshalling targets Unit.class, so the result is a Unit despite the UnitType return
        // type, ready to add to a unit list after a cast; being static, it hides
        // UnitType.unmarshal.
        return (UnitType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.Unit.class, reader);
    } //-- com.brinono.cgate.cbus.units.UnitType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A ValidationException thrown here is what makes isValid return false; each call uses a
        // new Validator.
        validator.validate(this);
    } //-- void validate() 

}
