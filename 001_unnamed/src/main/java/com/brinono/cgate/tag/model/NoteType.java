package com.brinono.cgate.tag.model;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Castor-bound note holding a single content element on top of the fields it inherits.
 */
public class NoteType extends OIDType implements Serializable {
	/** Internal content storage */
	private com.brinono.cgate.tag.model.Content _content;

	/**
	 * Returns the value of field 'content'.
	 * 
	 * @return the value of field 'Content'.
	 */
	public com.brinono.cgate.tag.model.Content getContent() {
		return _content;
	} // -- com.brinono.cgate.tag.model.Content getContent()

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid() {
		// Turns the exception-based schema check into a boolean; the failure details are
		// discarded.
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} // -- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
    public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor writes this object using its class mapping; schema violations surface as
		// ValidationException.
		Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
    public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Sets the value of field 'content'.
	 * 
	 * @param content
	 */
	public void setContent(final Content content) {
		_content = content;
	} // -- void setContent(com.brinono.cgate.tag.model.Content)

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled com.brinono.cgate.tag.model.NoteType
	 */
	public static com.brinono.cgate.tag.model.NoteType unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor builds a new instance from the reader; bad input is reported as MarshalException
		// or ValidationException.
		return (com.brinono.cgate.tag.model.NoteType) Unmarshaller.unmarshal(
				com.brinono.cgate.tag.model.NoteType.class, reader);
	} // -- com.brinono.cgate.tag.model.NoteType
	  // unmarshal(java.io.Reader)

	/**
	 * 
	 * 
	 * @exception org.exolab.castor.xml.ValidationException
	 *                if this object is an invalid instance according to the
	 *                schema
	 */
	@Override
    public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made per call, so each check starts with no state from earlier calls.
		Validator validator = new Validator();
		validator.validate(this);
	} // -- void validate()

}
