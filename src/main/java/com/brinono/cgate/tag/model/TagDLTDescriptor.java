/*
 * Tells Castor XML how to map the TagDLT class to an element named TagDLT. It reuses the field
 * mappings of TagDLTTypeDescriptor through inheritance. The constructor fixes the element name and
 * parent descriptor, and the getters only return them.
 */
package com.brinono.cgate.tag.model;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TagDLTDescriptor.
 */
@SuppressWarnings("unused")
public class TagDLTDescriptor extends
		com.brinono.cgate.tag.model.TagDLTTypeDescriptor {

	private XMLFieldDescriptor identity;

	private String nsPrefix;

	/**
	 * No namespace is assigned, so the prefix and the URI both return null for TagDLT elements.
	 */
	private String nsURI;

	private String xmlName;

	public TagDLTDescriptor() {
		super();
		// Links a new TagDLTTypeDescriptor as the parent without copying its fields into this
		// descriptor.
		setExtendsWithoutFlatten(new TagDLTTypeDescriptor());
		xmlName = "TagDLT";
	}

	public AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	public FieldDescriptor getIdentity() {
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return com.brinono.cgate.tag.model.TagDLT.class;
	}

	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	public TypeValidator getValidator() {
		// Returns the descriptor itself as the validator, so the inherited validation applies.
		return this;
	}

	public String getXMLName() {
		return xmlName;
	}

}
