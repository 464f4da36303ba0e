package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class TagsDLTType.
 */
public class TagsDLTType extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field tagDLTList.
     */
    private java.util.Vector _tagDLTList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TagsDLTType() {
        // Unlike TriggerType, this adds a list field to the OID inherited from OIDType.
        super();
        // The list exists from construction, so a fresh object has a count of 0 and getTagDLT
        // returns an empty array, never null.
        _tagDLTList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.TagsDLTType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addTagDLT
     * @param vTagDLT
     */
    public void addTagDLT(TagDLT vTagDLT)
    throws java.lang.IndexOutOfBoundsException {
        // Appended in call order. Null and duplicates are stored as given.
        _tagDLTList.addElement(vTagDLT);
    } //-- void addTagDLT(TagDLT)

    /**
     * Method enumerateTagDLT
     */
    public java.util.Enumeration enumerateTagDLT()
    {
        // The enumeration reads the live list, not a copy.
        return _tagDLTList.elements();
    } //-- java.util.Enumeration enumerateTagDLT()

    /**
     * Method getTagDLT
     */
    public TagDLT[] getTagDLT()
    {
        TagDLT[] array = new TagDLT[0];
        // The typed empty array sets the runtime type so the cast holds. The result is a new array
        // over the same TagDLT objects.
        return (TagDLT[]) _tagDLTList.toArray(array);
    } //-- TagDLT[] getTagDLT()

    /**
     * Method getTagDLTCount
     */
    public int getTagDLTCount()
    {
        return _tagDLTList.size();
    } //-- int getTagDLTCount()

    /**
     * Method removeAllTagDLT
     */
    public void removeAllTagDLT()
    {
        _tagDLTList.clear();
    } //-- void removeAllTagDLT()

    /**
     * Method setTagDLT
     * @param tagDLTArray
     */
    public void setTagDLT(TagDLT[] tagDLTArray)
    {
        //-- copy array
        _tagDLTList.clear();
        // The list is cleared before the array length is read, so a null array leaves the list
        // empty and then throws NullPointerException.
        for (int i = 0; i < tagDLTArray.length; i++) {
            _tagDLTList.add(tagDLTArray[i]);
        }
    } //-- void setTagDLT(TagDLT[])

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
