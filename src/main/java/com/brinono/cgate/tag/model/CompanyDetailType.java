package com.brinono.cgate.tag.model;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CompanyDetailType.
 * 
 */
public class CompanyDetailType extends OIDType implements Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CompanyDetailType() {
        super();
    } //-- com.brinono.cgate.tag.model.CompanyDetailType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAddress
     */
    public java.lang.String getAddress()
    {
        // Every contact field starts null until set; getters return null rather than an empty
        // string.
        return this._address;
    } //-- java.lang.String getAddress() 

    /**
     * Method getCity
     */
    public java.lang.String getCity()
    {
        return this._city;
    } //-- java.lang.String getCity() 

    /**
     * Method getCompany
     */
    public java.lang.String getCompany()
    {
        return this._company;
    } //-- java.lang.String getCompany() 

    /**
     * Method getCountry
     */
    public java.lang.String getCountry()
    {
        return this._country;
    } //-- java.lang.String getCountry() 

    /**
     * Method getEmail
     */
    public java.lang.String getEmail()
    {
        return this._email;
    } //-- java.lang.String getEmail() 

    /**
     * Method getFaxPhone
     */
    public java.lang.String getFaxPhone()
    {
        return this._faxPhone;
    } //-- java.lang.String getFaxPhone() 

    /**
     * Method getMobilePhone
     */
    public java.lang.String getMobilePhone()
    {
        return this._mobilePhone;
    } //-- java.lang.String getMobilePhone() 

    /**
     * Method getName
     */
    public java.lang.String getName()
    {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Method getPostalCode
     */
    public java.lang.String getPostalCode()
    {
        return this._postalCode;
    } //-- java.lang.String getPostalCode() 

    /**
     * Method getState
     */
    public java.lang.String getState()
    {
        return this._state;
    } //-- java.lang.String getState() 

    /**
     * Method getVoicePhone
     */
    public java.lang.String getVoicePhone()
    {
        return this._voicePhone;
    } //-- java.lang.String getVoicePhone() 

    /**
     * Method getWebPage
     */
    public java.lang.String getWebPage()
    {
        return this._webPage;
    } //-- java.lang.String getWebPage() 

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
     * Method setAddress
     * 
     * @param address
     */
    public void setAddress(java.lang.String address)
    {
        // Setters store the value as given, with no trimming or format checks; validation happens
        // only in validate.
        this._address = address;
    } //-- void setAddress(java.lang.String) 

    /**
     * Method setCity
     * 
     * @param city
     */
    public void setCity(java.lang.String city)
    {
        this._city = city;
    } //-- void setCity(java.lang.String) 

    /**
     * Method setCompany
     * 
     * @param company
     */
    public void setCompany(java.lang.String company)
    {
        this._company = company;
    } //-- void setCompany(java.lang.String) 

    /**
     * Method setCountry
     * 
     * @param country
     */
    public void setCountry(java.lang.String country)
    {
        this._country = country;
    } //-- void setCountry(java.lang.String) 

    /**
     * Method setEmail
     * 
     * @param email
     */
    public void setEmail(java.lang.String email)
    {
        this._email = email;
    } //-- void setEmail(java.lang.String) 

    /**
     * Method setFaxPhone
     * 
     * @param faxPhone
     */
    public void setFaxPhone(java.lang.String faxPhone)
    {
        this._faxPhone = faxPhone;
    } //-- void setFaxPhone(java.lang.String) 

    /**
     * Method setMobilePhone
     * 
     * @param mobilePhone
     */
    public void setMobilePhone(java.lang.String mobilePhone)
    {
        this._mobilePhone = mobilePhone;
    } //-- void setMobilePhone(java.lang.String) 

    /**
     * Method setName
     * 
     * @param name
     */
    public void setName(java.lang.String name)
    {
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Method setPostalCode
     * 
     * @param postalCode
     */
    public void setPostalCode(java.lang.String postalCode)
    {
        this._postalCode = postalCode;
    } //-- void setPostalCode(java.lang.String) 

    /**
     * Method setState
     * 
     * @param state
     */
    public void setState(java.lang.String state)
    {
        this._state = state;
    } //-- void setState(java.lang.String) 

    /**
     * Method setVoicePhone
     * 
     * @param voicePhone
     */
    public void setVoicePhone(java.lang.String voicePhone)
    {
        this._voicePhone = voicePhone;
    } //-- void setVoicePhone(java.lang.String) 

    /**
     * Method setWebPage
     * 
     * @param webPage
     */
    public void setWebPage(java.lang.String webPage)
    {
        this._webPage = webPage;
    } //-- void setWebPage(java.lang.String) 

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The XML is bound to CompanyDetailType but the result is typed as OIDType.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.CompanyDetailType.class, reader);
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


      //-------------/
     //- Variables -/
    //-------------/

        private java.lang.String _name;

        private java.lang.String _company;

        private java.lang.String _address;

        private java.lang.String _city;

        private java.lang.String _state;

        private java.lang.String _postalCode;

        private java.lang.String _country;

        private java.lang.String _voicePhone;

        private java.lang.String _mobilePhone;

        private java.lang.String _faxPhone;

        private java.lang.String _email;

        private java.lang.String _webPage;

}
