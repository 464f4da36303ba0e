package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class OutputType.
 */
public class OutputType extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field snapshot.
     */
    private Snapshot _snapshot;

    /**
     * Field supplyCircuit.
     */
    private String _supplyCircuit;

    /**
     * Field controlledCircuit.
     */
    private String _controlledCircuit;

    /**
     * Field controlledPower.
     */
    private String _controlledPower;


      //----------------/
     //- Constructors -/
    //----------------/

    public OutputType() {
        // All four fields start as null. Nothing requires the circuit, power and snapshot values
        // to be set together.
        super();
    } //-- com.brinono.cgate.tag.model.OutputType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'controlledCircuit'.
     * 
     * @return the value of field 'controlledCircuit'.
     */
    public String getControlledCircuit()
    {
        return this._controlledCircuit;
    } //-- String getControlledCircuit()

    /**
     * Returns the value of field 'controlledPower'.
     * 
     * @return the value of field 'controlledPower'.
     */
    public String getControlledPower()
    {
        return this._controlledPower;
    } //-- String getControlledPower()

    /**
     * Returns the value of field 'snapshot'.
     * 
     * @return the value of field 'snapshot'.
     */
    public Snapshot getSnapshot()
    {
        // Returns the stored Snapshot itself, so changes made through the returned reference
        // affect this object.
        return this._snapshot;
    } //-- Snapshot getSnapshot()

    /**
     * Returns the value of field 'supplyCircuit'.
     * 
     * @return the value of field 'supplyCircuit'.
     */
    public String getSupplyCircuit()
    {
        return this._supplyCircuit;
    } //-- String getSupplyCircuit()

    /**
     * Method marshal
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Overrides the inherited marshal but keeps its behaviour. Marshalling and validation
        // exceptions pass straight to the caller.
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
     * Sets the value of field 'controlledCircuit'.
     * 
     * @param controlledCircuit the value of field 'controlledCircuit'.
     */
    public void setControlledCircuit(String controlledCircuit)
    {
        // Circuit and power values are kept as strings with no parsing. Any text, an empty string
        // or null is stored unchanged.
        this._controlledCircuit = controlledCircuit;
    } //-- void setControlledCircuit(String)

    /**
     * Sets the value of field 'controlledPower'.
     * 
     * @param controlledPower the value of field 'controlledPower'.
     */
    public void setControlledPower(String controlledPower)
    {
        this._controlledPower = controlledPower;
    } //-- void setControlledPower(String)

    /**
     * Sets the value of field 'snapshot'.
     * 
     * @param snapshot the value of field 'snapshot'.
     */
    public void setSnapshot(Snapshot snapshot)
    {
        // The Snapshot is stored by reference, not copied. Passing null removes it.
        this._snapshot = snapshot;
    } //-- void setSnapshot(Snapshot)

    /**
     * Sets the value of field 'supplyCircuit'.
     * 
     * @param supplyCircuit the value of field 'supplyCircuit'.
     */
    public void setSupplyCircuit(String supplyCircuit)
    {
        this._supplyCircuit = supplyCircuit;
    } //-- void setSupplyCircuit(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is built per call. Any ValidationException it throws reaches the
        // caller of validate.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
