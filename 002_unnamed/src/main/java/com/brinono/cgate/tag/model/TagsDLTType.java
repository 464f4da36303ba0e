package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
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
        super();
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
        _tagDLTList.addElement(vTagDLT);
    } //-- void addTagDLT(TagDLT)

    /**
     * Method addTagDLT
     * @param index
     * @param vTagDLT
     */
    public void addTagDLT(int index, TagDLT vTagDLT)
    throws java.lang.IndexOutOfBoundsException {
        _tagDLTList.add(index, vTagDLT);
    } //-- void addTagDLT(int, TagDLT)

    /**
     * Method enumerateTagDLT
     */
    public java.util.Enumeration enumerateTagDLT()
    {
        return _tagDLTList.elements();
    } //-- java.util.Enumeration enumerateTagDLT()

    /**
     * Method getTagDLT
     * @param index
     */
    public TagDLT getTagDLT(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _tagDLTList.size())) {
            throw new IndexOutOfBoundsException("getTagDLT: Index value '" + index + "' not in range [0.." + (_tagDLTList.size() - 1) + "]");
        }

        return (TagDLT) _tagDLTList.get(index);
    } //-- TagDLT getTagDLT(int)

    /**
     * Method getTagDLT
     */
    public TagDLT[] getTagDLT()
    {
        TagDLT[] array = new TagDLT[0];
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
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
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
     * Method removeAllTagDLT
     */
    public void removeAllTagDLT()
    {
        _tagDLTList.clear();
    } //-- void removeAllTagDLT()

    /**
     * Method removeTagDLT
     * @param vTagDLT
     */
    public boolean removeTagDLT(TagDLT vTagDLT)
    {
        boolean removed = _tagDLTList.remove(vTagDLT);
        return removed;
    } //-- boolean removeTagDLT(TagDLT)

    /**
     * Method removeTagDLTAt
     * @param index
     */
    public TagDLT removeTagDLTAt(int index)
    {
        Object obj = _tagDLTList.remove(index);
        return (TagDLT) obj;
    } //-- TagDLT removeTagDLTAt(int)

    /**
     * Method setTagDLT
     * @param index
     * @param vTagDLT
     */
    public void setTagDLT(int index, TagDLT vTagDLT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _tagDLTList.size())) {
            throw new IndexOutOfBoundsException("setTagDLT: Index value '" + index + "' not in range [0.." + (_tagDLTList.size() - 1) + "]");
        }
        _tagDLTList.set(index, vTagDLT);
    } //-- void setTagDLT(int, TagDLT)

    /**
     * Method setTagDLT
     * @param tagDLTArray
     */
    public void setTagDLT(TagDLT[] tagDLTArray)
    {
        //-- copy array
        _tagDLTList.clear();
        for (int i = 0; i < tagDLTArray.length; i++) {
            _tagDLTList.add(tagDLTArray[i]);
        }
    } //-- void setTagDLT(TagDLT[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.TagsDLTType.class, reader);
    } //-- OIDType unmarshal(java.io.Reader)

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
