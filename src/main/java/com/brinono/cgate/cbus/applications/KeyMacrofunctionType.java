package com.brinono.cgate.cbus.applications;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class KeyMacrofunctionType.
 * 
 */
public class KeyMacrofunctionType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyMacrofunctionType() {
        super();
        // The list is created here so that it is never null, even when no microfunctions are read.
        this._microfunctionList = new Vector();
    } //-- com.brinono.cgate.cbus.applications.KeyMacrofunctionType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addMicrofunction.
     * 
     * @param vMicrofunction
     */
    public void addMicrofunction(com.brinono.cgate.cbus.applications.Microfunction vMicrofunction)
        throws java.lang.IndexOutOfBoundsException
    {
        // Null and duplicate entries are accepted; Vector does no filtering.
        this._microfunctionList.addElement(vMicrofunction);
    } //-- void addMicrofunction(com.brinono.cgate.cbus.applications.Microfunction) 

    /**
     * Method addMicrofunction.
     * 
     * @param index
     * @param vMicrofunction
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMicrofunction(int index, com.brinono.cgate.cbus.applications.Microfunction vMicrofunction)
        throws java.lang.IndexOutOfBoundsException
    {
        // An index equal to size() appends; anything outside 0 to size() throws.
        this._microfunctionList.add(index, vMicrofunction);
    } //-- void addMicrofunction(int, com.brinono.cgate.cbus.applications.Microfunction) 

    /**
     * Method enumerateMicrofunction.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateMicrofunction()
    {
        // The enumeration is backed by the live Vector; changing the list while iterating can
        // cause surprising results.
        return this._microfunctionList.elements();
    } //-- java.util.Enumeration enumerateMicrofunction() 

    /**
     * Method getMicrofunction.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return Microfunction
     */
    public com.brinono.cgate.cbus.applications.Microfunction getMicrofunction(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._microfunctionList.size())) {
            // On an empty list the message reads "[0..-1]", because size() - 1 is -1.
            throw new IndexOutOfBoundsException("getMicrofunction: Index value '" + index + "' not in range [0.." + (this._microfunctionList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.cbus.applications.Microfunction) _microfunctionList.get(index);
    } //-- com.brinono.cgate.cbus.applications.Microfunction getMicrofunction(int) 

    /**
     * Method getMicrofunction.Returns the contents of the
     * collection in an Array.
     * 
     * @return Microfunction[]
     */
    public com.brinono.cgate.cbus.applications.Microfunction[] getMicrofunction()
    {
        // A zero-length typed array makes toArray return a new array of the right runtime type.
        com.brinono.cgate.cbus.applications.Microfunction[] array = new com.brinono.cgate.cbus.applications.Microfunction[0];
        return (com.brinono.cgate.cbus.applications.Microfunction[]) this._microfunctionList.toArray(array);
    } //-- com.brinono.cgate.cbus.applications.Microfunction[] getMicrofunction() 

    /**
     * Method getMicrofunctionCount.
     * 
     * @return int
     */
    public int getMicrofunctionCount()
    {
        return this._microfunctionList.size();
    } //-- int getMicrofunctionCount() 

    /**
     * Returns the value of field 'name'.
     * 
     * @return String
     * @return the value of field 'name'.
     */
    public String getName() {
        return this._name;
    } //-- String getName() 

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid()
        throws java.lang.IllegalStateException
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeAllMicrofunction.
     */
    public void removeAllMicrofunction()
    {
        this._microfunctionList.clear();
    } //-- void removeAllMicrofunction() 

    /**
     * Method removeMicrofunction.
     * 
     * @param vMicrofunction
     * @return boolean
     */
    public boolean removeMicrofunction(com.brinono.cgate.cbus.applications.Microfunction vMicrofunction)
    {
        // Removes only the first element equal to the argument; returns false if none matched.
        boolean removed = _microfunctionList.remove(vMicrofunction);
        return removed;
    } //-- boolean removeMicrofunction(com.brinono.cgate.cbus.applications.Microfunction) 

    /**
     * Method removeMicrofunctionAt.
     * 
     * @param index
     * @return Microfunction
     */
    public com.brinono.cgate.cbus.applications.Microfunction removeMicrofunctionAt(int index)
    {
        // There is no explicit bounds check here; a bad index gets the Vector's own exception.
        Object obj = this._microfunctionList.remove(index);
        return (com.brinono.cgate.cbus.applications.Microfunction) obj;
    } //-- com.brinono.cgate.cbus.applications.Microfunction removeMicrofunctionAt(int) 

    /**
     * Method setMicrofunction.
     * 
     * @param index
     * @param vMicrofunction
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setMicrofunction(int index, com.brinono.cgate.cbus.applications.Microfunction vMicrofunction)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._microfunctionList.size())) {
            // Only existing positions can be replaced; this method cannot grow the list.
            throw new IndexOutOfBoundsException("setMicrofunction: Index value '" + index + "' not in range [0.." + (this._microfunctionList.size() - 1) + "]");
        }
        
        this._microfunctionList.set(index, vMicrofunction);
    } //-- void setMicrofunction(int, com.brinono.cgate.cbus.applications.Microfunction) 

    /**
     * Method setMicrofunction.
     * 
     * @param microfunctionArray
     */
    public void setMicrofunction(com.brinono.cgate.cbus.applications.Microfunction[] microfunctionArray)
    {
        //-- copy array
        _microfunctionList.clear();
        
        // The list is cleared before copying, so a null array throws here and leaves the list
        // empty.
        for (int i = 0; i < microfunctionArray.length; i++) {
                this._microfunctionList.add(microfunctionArray[i]);
        }
    } //-- void setMicrofunction(com.brinono.cgate.cbus.applications.Microfunction[]) 

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(String name) {
        this._name = name;
    } //-- void setName(String) 

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return KeyMacrofunctionType
     */
    public static com.brinono.cgate.cbus.applications.KeyMacrofunctionType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshals into the base type, not the KeyMacrofunction subclass.
        return (com.brinono.cgate.cbus.applications.KeyMacrofunctionType) Unmarshaller.unmarshal(com.brinono.cgate.cbus.applications.KeyMacrofunctionType.class, reader);
    } //-- KeyMacrofunctionType unmarshal(java.io.Reader) 

    /**
     * Method validate.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

    /**
     * Null until it is set or unmarshalled.
     */
    private String _name;

    private java.util.Vector _microfunctionList;

}
