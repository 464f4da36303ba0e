package com.brinono.cgate.cbus.units;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class FirmwareRevisionsType.
 */
public class FirmwareRevisionsType extends unnamed.XmlBoundObject implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field revisionList.
     */
    private java.util.Vector _revisionList;


      //----------------/
     //- Constructors -/
    //----------------/

    public FirmwareRevisionsType() {
        super();
        // Created here so the list is never null; with no revisions, getRevision returns an empty
        // array.
        _revisionList = new java.util.Vector();
    } //-- com.brinono.cgate.cbus.units.FirmwareRevisionsType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addRevision
     * @param vRevision
     */
    public void addRevision(Revision vRevision)
    throws java.lang.IndexOutOfBoundsException {
        // Appends in call order with no null or duplicate check.
        _revisionList.addElement(vRevision);
    } //-- void addRevision(Revision)

    /**
     * Method getRevision
     */
    public Revision[] getRevision()
    {
        Revision[] array = new Revision[0];
        // toArray with a zero-length array allocates a new array of the list's size, so callers
        // get a copy. Changing the copy does not change the list, though the Revision objects are
        // shared.
        return (Revision[]) _revisionList.toArray(array);
    } //-- Revision[] getRevision()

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
            // Only ValidationException maps to false; runtime exceptions from validate propagate.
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
     * Method removeAllRevision
     */
    public void removeAllRevision()
    {
        _revisionList.clear();
    } //-- void removeAllRevision()

    /**
     * Method setRevision
     * @param revisionArray
     */
    public void setRevision(Revision[] revisionArray)
    {
        //-- copy array
        _revisionList.clear();
        // The list is cleared before the loop, so a null array leaves it empty and then throws
        // NullPointerException. Elements are stored by reference, not copied.
        for (int i = 0; i < revisionArray.length; i++) {
            _revisionList.add(revisionArray[i]);
        }
    } //-- void setRevision(Revision[])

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
