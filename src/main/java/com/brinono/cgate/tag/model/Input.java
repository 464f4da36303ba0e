package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Input.
 */
public class Input extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field snapshot.
     */
    private Snapshot _snapshot;

    /**
     * Field circuit.
     */
    private String _circuit;

    /**
     * Field switchPosition.
     */
    private SwitchPosition _switchPosition;


      //----------------/
     //- Constructors -/
    //----------------/

    public Input() {
        // Every field starts null and none has a presence flag, so null means unset.
        super();
    } //-- com.brinono.cgate.tag.model.Input()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'circuit'.
     * 
     * @return the value of field 'circuit'.
     */
    public String getCircuit()
    {
        // Returns null until setCircuit is called.
        return this._circuit;
    } //-- String getCircuit()

    /**
     * Returns the value of field 'snapshot'.
     * 
     * @return the value of field 'snapshot'.
     */
    public Snapshot getSnapshot()
    {
        return this._snapshot;
    } //-- Snapshot getSnapshot()

    /**
     * Returns the value of field 'switchPosition'.
     * 
     * @return the value of field 'switchPosition'.
     */
    public SwitchPosition getSwitchPosition()
    {
        return this._switchPosition;
    } //-- SwitchPosition getSwitchPosition()

    /**
     * Sets the value of field 'circuit'.
     * 
     * @param circuit the value of field 'circuit'.
     */
    public void setCircuit(String circuit)
    {
        // Null is accepted and clears the circuit.
        this._circuit = circuit;
    } //-- void setCircuit(String)

    /**
     * Sets the value of field 'snapshot'.
     * 
     * @param snapshot the value of field 'snapshot'.
     */
    public void setSnapshot(Snapshot snapshot)
    {
        // Stores the reference given; later changes to that Snapshot show through here.
        this._snapshot = snapshot;
    } //-- void setSnapshot(Snapshot)

    /**
     * Sets the value of field 'switchPosition'.
     * 
     * @param switchPosition the value of field 'switchPosition'.
     */
    public void setSwitchPosition(SwitchPosition switchPosition)
    {
        // Null is accepted and clears the switch position.
        this._switchPosition = switchPosition;
    } //-- void setSwitchPosition(SwitchPosition)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A new Validator is made per call, so nothing is carried between validations.
        validator.validate(this);
    } //-- void validate()

}
