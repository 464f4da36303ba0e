package com.brinono.cgate.transform.transforms;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TransformsDescriptor.
 */
@SuppressWarnings("unused")
public class TransformsDescriptor extends TransformsTypeDescriptor {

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

	public TransformsDescriptor() {
		super();
		// The parent is a new TransformsTypeDescriptor, linked without copying its field
		// descriptors into this class.
		setExtendsWithoutFlatten(new TransformsTypeDescriptor());
		// Must stay equal to the namespace used by TransformDescriptor so the root and its
		// Transform children share one schema.
		nsURI = "http://www.brinono.com/cis/schema/2005/transforms.xsd";
		xmlName = "Transforms";
	}

	/**
	 * Refer to the base class method.
	 */
	public AccessMode getAccessMode() {
		// A null access mode leaves the choice to the caller's default handling.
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
		// The identity field is never assigned, so TransformsTypeDescriptor supplies the identity.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Refer to the base class method.
	 */
	public Class getJavaClass() {
		return com.brinono.cgate.transform.transforms.Transforms.class;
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
		// Validation of a Transforms element is delegated to this descriptor's inherited validator
		// behaviour.
		return this;
	}

	/**
	 * Refer to the base class method.
	 */
	public String getXMLName() {
		return xmlName;
	}

}
