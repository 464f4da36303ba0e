package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

import unnamed.CopyableTag;

/**
 * Row/column position stored as primitive longs. Each has a has-flag, because a primitive cannot
 * be null to mark "not set".
 */
public class SwitchPosition extends CopyableTag implements java.io.Serializable {

    public SwitchPosition() {
        super();
    }

    /**
     * Method deleteColumn
     */
    public void deleteColumn() {
        // Only the flag is cleared; _column keeps its old number. Check hasColumn before trusting
        // getColumn.
        this._has_column = false;
    }

    /**
     * Method deleteRow
     */
    public void deleteRow() {
        // Clears presence but leaves the stored row value, so getRow may still return a stale
        // number.
        this._has_row = false;
    }

    /**
     * Returns the value of field 'column'.
     *
     * @return the value of field 'column'.
     */
    public long getColumn() {
        // Returns 0 when never set, which cannot be told apart from a real 0 without hasColumn.
        return this._column;
    }

    /**
     * Returns the value of field 'row'.
     *
     * @return the value of field 'row'.
     */
    public long getRow() {
        // Gives 0 before any setRow. Use hasRow to tell unset from zero.
        return this._row;
    }

    /**
     * Method hasColumn
     *
     * @return true if the column has been set
     */
    public boolean hasColumn() {
        return this._has_column;
    }

    /**
     * Method hasRow
     *
     * @return true if the row has been set
     */
    public boolean hasRow() {
        return this._has_row;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Converts validation failure to false, hiding the cause.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, out);
    }

    /**
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'column'.
     *
     * @param column the value of field 'column'.
     */
    public void setColumn(long column) {
        this._column = column;
        // The flag must be set together with the value, or the field would count as absent despite
        // holding a number.
        this._has_column = true;
    }

    /**
     * Sets the value of field 'row'.
     *
     * @param row the value of field 'row'.
     */
    public void setRow(long row) {
        this._row = row;
        // Marks the row as present. Omitting this would make hasRow report false after a set.
        this._has_row = true;
    }

    /**
     * Method unmarshal
     *
     * @param reader
     * @return com.brinono.cgate.tag.model.SwitchPosition.
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static SwitchPosition unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns SwitchPosition directly, so no cast is needed.
        return (SwitchPosition) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.SwitchPosition.class, reader);
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }


    //-----------/
    //- Members -/
    //-----------/

    private long _row;

    /**
     * keeps track of state for field: _row
     */
    private boolean _has_row;

    /**
     * Defaults to 0. Only _has_column says whether that value is meaningful.
     */
    private long _column;

    /**
     * keeps track of state for field: _column
     */
    private boolean _has_column;

}
