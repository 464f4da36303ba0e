package com.brinono.cgate.cbus.applications;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class ApplicationsType.
 * 
 */
public class ApplicationsType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ApplicationsType() {
        super();
        // The list is created here so that it is never null; an empty document gives a count of 0.
        this._applicationList = new Vector();
    } //-- com.brinono.cgate.cbus.applications.ApplicationsType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addApplication.
     * 
     * @param vApplication
     */
    public void addApplication(com.brinono.cgate.cbus.applications.Application vApplication)
        throws java.lang.IndexOutOfBoundsException
    {
        // Null and duplicate entries are accepted; Vector does no filtering.
        this._applicationList.addElement(vApplication);
    } //-- void addApplication(com.brinono.cgate.cbus.applications.Application) 

    /**
     * Method addApplication.
     * 
     * @param index
     * @param vApplication
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addApplication(int index, com.brinono.cgate.cbus.applications.Application vApplication)
        throws java.lang.IndexOutOfBoundsException
    {
        // An index equal to size() appends; anything outside 0 to size() throws.
        this._applicationList.add(index, vApplication);
    } //-- void addApplication(int, com.brinono.cgate.cbus.applications.Application) 

    /**
     * Method enumerateApplication.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateApplication()
    {
        // The enumeration is backed by the live Vector, so changing the list while iterating can
        // cause surprising results.
        return this._applicationList.elements();
    } //-- java.util.Enumeration enumerateApplication() 

    /**
     * Method getApplication.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return Application
     */
    public com.brinono.cgate.cbus.applications.Application getApplication(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._applicationList.size())) {
            // On an empty list the message reads "[0..-1]", because size() - 1 is -1.
            throw new IndexOutOfBoundsException("getApplication: Index value '" + index + "' not in range [0.." + (this._applicationList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.cbus.applications.Application) _applicationList.get(index);
    } //-- com.brinono.cgate.cbus.applications.Application getApplication(int) 

    /**
     * Method getApplication.Returns the contents of the collection
     * in an Array.
     * 
     * @return Application[]
     */
    public com.brinono.cgate.cbus.applications.Application[] getApplication()
    {
        // A zero-length array makes toArray allocate a new array of the right type and size, so
        // the caller gets a new array.
        com.brinono.cgate.cbus.applications.Application[] array = new com.brinono.cgate.cbus.applications.Application[0];
        return (com.brinono.cgate.cbus.applications.Application[]) this._applicationList.toArray(array);
    } //-- com.brinono.cgate.cbus.applications.Application[] getApplication() 

    /**
     * Method getApplicationCount.
     * 
     * @return int
     */
    public int getApplicationCount()
    {
        return this._applicationList.size();
    } //-- int getApplicationCount() 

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
     * Method removeAllApplication.
     */
    public void removeAllApplication()
    {
        this._applicationList.clear();
    } //-- void removeAllApplication() 

    /**
     * Method removeApplication.
     * 
     * @param vApplication
     * @return boolean
     */
    public boolean removeApplication(com.brinono.cgate.cbus.applications.Application vApplication)
    {
        // Removes only the first element equal to the argument; returns false if none matched.
        boolean removed = _applicationList.remove(vApplication);
        return removed;
    } //-- boolean removeApplication(com.brinono.cgate.cbus.applications.Application) 

    /**
     * Method removeApplicationAt.
     * 
     * @param index
     * @return Application
     */
    public com.brinono.cgate.cbus.applications.Application removeApplicationAt(int index)
    {
        // Unlike get and set, there is no explicit bounds check here; a bad index gets the
        // Vector's own exception.
        Object obj = this._applicationList.remove(index);
        return (com.brinono.cgate.cbus.applications.Application) obj;
    } //-- com.brinono.cgate.cbus.applications.Application removeApplicationAt(int) 

    /**
     * Method setApplication.
     * 
     * @param index
     * @param vApplication
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setApplication(int index, com.brinono.cgate.cbus.applications.Application vApplication)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._applicationList.size())) {
            // Only existing positions can be replaced; this method cannot grow the list.
            throw new IndexOutOfBoundsException("setApplication: Index value '" + index + "' not in range [0.." + (this._applicationList.size() - 1) + "]");
        }
        
        this._applicationList.set(index, vApplication);
    } //-- void setApplication(int, com.brinono.cgate.cbus.applications.Application) 

    /**
     * Method setApplication.
     * 
     * @param applicationArray
     */
    public void setApplication(com.brinono.cgate.cbus.applications.Application[] applicationArray)
    {
        //-- copy array
        _applicationList.clear();
        
        // The old contents are cleared first, so a null array throws here and leaves the list
        // empty.
        for (int i = 0; i < applicationArray.length; i++) {
                this._applicationList.add(applicationArray[i]);
        }
    } //-- void setApplication(com.brinono.cgate.cbus.applications.Application[]) 

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return ApplicationsType
     */
    public static com.brinono.cgate.cbus.applications.ApplicationsType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshals into the base ApplicationsType class, unlike Applications.unmarshal, which
        // builds the subclass.
        return (com.brinono.cgate.cbus.applications.ApplicationsType) Unmarshaller.unmarshal(com.brinono.cgate.cbus.applications.ApplicationsType.class, reader);
    } //-- ApplicationsType unmarshal(java.io.Reader) 

    /**
     * Method validate.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

    private java.util.Vector _applicationList;

}
