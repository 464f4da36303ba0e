package com.brinono.cgate.tag.model;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class ChannelType extends TaggedCBusEntityType implements Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ChannelType() {
        super();
    } //-- com.brinono.cgate.tag.model.ChannelType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid
     */
    @Override
    public boolean isValid()
    {
        // Turns a Castor ValidationException into false, so callers get a plain yes or no.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The XML is bound to ChannelType but the result is typed as OIDType.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.ChannelType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

      //- fields and accessors of the schema elements the project database mappers read and write -/

    /**
     * Field timeoutPeriod.
     */
    private String _timeoutPeriod;

    /**
     * Field unitsType.
     */
    private String _unitsType;

    /**
     * Field subChannelList.
     */
    private java.util.Vector _subChannelList = new java.util.Vector();

    /**
     * Method addSubChannel
     * @param vSubChannel
     */
    public void addSubChannel(SubChannel vSubChannel)
    throws java.lang.IndexOutOfBoundsException {
        _subChannelList.addElement(vSubChannel);
    } //-- void addSubChannel(SubChannel)

    /**
     * Method getSubChannel
     */
    public SubChannel[] getSubChannel()
    {
        SubChannel[] array = new SubChannel[0];
        return (SubChannel[]) _subChannelList.toArray(array);
    } //-- SubChannel[] getSubChannel()

    /**
     * Returns the value of field 'timeoutPeriod'.
     * 
     * @return the value of field 'timeoutPeriod'.
     */
    public String getTimeoutPeriod()
    {
        return this._timeoutPeriod;
    } //-- String getTimeoutPeriod()

    /**
     * Returns the value of field 'unitsType'.
     * 
     * @return the value of field 'unitsType'.
     */
    public String getUnitsType()
    {
        return this._unitsType;
    } //-- String getUnitsType()

    /**
     * Method removeAllSubChannel
     */
    public void removeAllSubChannel()
    {
        _subChannelList.clear();
    } //-- void removeAllSubChannel()

    /**
     * Method setSubChannel
     * @param subChannelArray
     */
    public void setSubChannel(SubChannel[] subChannelArray)
    {
        //-- copy array
        _subChannelList.clear();
        for (int i = 0; i < subChannelArray.length; i++) {
            _subChannelList.add(subChannelArray[i]);
        }
    } //-- void setSubChannel(SubChannel[])

    /**
     * Sets the value of field 'timeoutPeriod'.
     * 
     * @param timeoutPeriod the value of field 'timeoutPeriod'.
     */
    public void setTimeoutPeriod(String timeoutPeriod)
    {
        this._timeoutPeriod = timeoutPeriod;
    } //-- void setTimeoutPeriod(String)

    /**
     * Sets the value of field 'unitsType'.
     * 
     * @param unitsType the value of field 'unitsType'.
     */
    public void setUnitsType(String unitsType)
    {
        this._unitsType = unitsType;
    } //-- void setUnitsType(String)

}
