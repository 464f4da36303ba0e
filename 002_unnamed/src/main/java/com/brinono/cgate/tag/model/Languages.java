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
     * @param index
     */
    public Language getLanguage(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _languageList.size())) {
            throw new IndexOutOfBoundsException("getLanguage: Index value '" + index + "' not in range [0.." + (_languageList.size() - 1) + "]");
        }

        return (Language) _languageList.get(index);
    } //-- Language getLanguage(int)

    /**
     * Method getLanguage
     */
    public Language[] getLanguage()
    {
        Language[] array = new Language[0];
        return (Language[]) _languageList.toArray(array);
    } //-- Language[] getLanguage()

    /**
     * Method getLanguageCount
     */
    public int getLanguageCount()
    {
        return _languageList.size();
    } //-- int getLanguageCount()

    /**
     * Method removeAllLanguage
     */
    public void removeAllLanguage()
    {
        _languageList.clear();
    } //-- void removeAllLanguage()

    /**
     * Method setLanguage
     * @param index
     * @param vLanguage
     */
    public void setLanguage(int index, Language vLanguage)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _languageList.size())) {
            throw new IndexOutOfBoundsException("setLanguage: Index value '" + index + "' not in range [0.." + (_languageList.size() - 1) + "]");
        }
        _languageList.set(index, vLanguage);
    } //-- void setLanguage(int, Language)

    /**
     * Method setLanguage
     * @param languageArray
     */
    public void setLanguage(Language[] languageArray)
    {
        //-- copy array
        _languageList.clear();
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
