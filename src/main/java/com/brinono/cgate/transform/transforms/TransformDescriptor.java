package com.brinono.cgate.transform.transforms;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TransformDescriptor.
 */
@SuppressWarnings("unused")
public class TransformDescriptor extends TransformTypeDescriptor {

	/**
	 * Field identity.
	 */
	private XMLFieldDescriptor identity;

	/**
	 * Field nsPrefix.
	 */
	private String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private String nsURI;

	/**
	 * Field xmlName.
	 */
	private String xmlName;

	public TransformDescriptor() {
		super();
		// The parent is a new TransformTypeDescriptor, linked without flattening, so its fields
		// stay on that descriptor.
		setExtendsWithoutFlatten(new TransformTypeDescriptor());
		// Transform and Transforms share this namespace URI; a change to one must match the schema
		// the other is read against.
		nsURI = "http://www.brinono.com/cis/schema/2005/transforms.xsd";
		xmlName = "Transform";
	}

	/**
	 * Refer to the base class method.
	 */
	public AccessMode getAccessMode() {
		// A null access mode leaves the choice of mode to the caller's default.
		return null;
	}

	/**
	 * Refer to the base class method.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Refer to the base class method.
	 */
	public FieldDescriptor getIdentity() {
		// The local identity is never set, so the identity always comes from
		// TransformTypeDescriptor.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Refer to the base class method.
	 */
	public Class getJavaClass() {
		return com.brinono.cgate.transform.transforms.Transform.class;
	}

	/**
	 * Refer to the base class method.
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Refer to the base class method.
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Refer to the base class method.
	 */
	public TypeValidator getValidator() {
		// The descriptor acts as its own validator through the inherited type descriptor.
		return this;
	}

	/**
	 * Refer to the base class method.
	 */
	public String getXMLName() {
		return xmlName;
	}

}
