/*
 * Concrete class for the sub-units XML content: the Unit list and its accessors come from
 * SubUnitsType, and this class runs Castor marshalling, unmarshalling and validation with SubUnits
 * as the bound type.
 */
package com.brinono.cgate.cbus.units;

/**
 * Class SubUnits.
 */
public class SubUnits extends com.brinono.cgate.cbus.units.SubUnitsType
implements java.io.Serializable
{


      //----------------/
     //- Constructors -/
    //----------------/

    public SubUnits() {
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
            // A ValidationException from validate becomes false; unchecked exceptions still reach
            // the caller.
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
     * @return SubUnits
     */
    public static com.brinono.cgate.cbus.units.SubUnitsType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor is given SubUnits.class, so the result is a SubUnits even though it is typed as
        // SubUnitsType; this static method hides SubUnitsType.unmarshal, so the class named in the
        // call decides the runtime type.
        return (SubUnitsType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.SubUnits.class, reader);
    } //-- com.brinono.cgate.cbus.units.SubUnitsType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Each call builds its own Validator; a failure throws ValidationException, which isValid
        // catches.
        validator.validate(this);
    } //-- void validate() 

}
