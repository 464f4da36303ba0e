package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Languages.
 */
public class Languages extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field languageList.
     */
    private java.util.Vector _languageList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Languages() {
        super();
        // Created here and never reassigned; later calls only clear or add, so the list is never
        // null.
        _languageList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.Languages()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addLanguage
     * @param vLanguage
     */
    public void addLanguage(Language vLanguage)
    throws java.lang.IndexOutOfBoundsException {
        // Appends with no check, so the same Language can appear twice.
        _languageList.addElement(vLanguage);
    } //-- void addLanguage(Language)

    /**
     * Method enumerateLanguage
     */
    public java.util.Enumeration enumerateLanguage()
    {
        return _languageList.elements();
    } //-- java.util.Enumeration enumerateLanguage()

    /**
     * Method getLanguage
     */
    public Language[] getLanguage()
    {
        Language[] array = new Language[0];
        // Returns a new array each call, e.g. two languages give Language[2]; changing it leaves
        // the list untouched.
        return (Language[]) _languageList.toArray(array);
    } //-- Language[] getLanguage()

    /**
     * Method removeAllLanguage
     */
    public void removeAllLanguage()
    {
        _languageList.clear();
    } //-- void removeAllLanguage()

    /**
     * Method setLanguage
     * @param languageArray
     */
    public void setLanguage(Language[] languageArray)
    {
        //-- copy array
        _languageList.clear();
        // Cleared before copying, so a null array empties the list and then throws
        // NullPointerException.
        for (int i = 0; i < languageArray.length; i++) {
            _languageList.add(languageArray[i]);
        }
    } //-- void setLanguage(Language[])

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
