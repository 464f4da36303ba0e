/*
 * Tells Castor XML how to map the TagsDLT class to an element named TagsDLT. The field mappings
 * come from TagsDLTTypeDescriptor. The constructor records the element name and parent descriptor,
 * and the getters report them unchanged.
 */
package com.brinono.cgate.tag.model;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TagsDLTDescriptor.
 */
@SuppressWarnings("unused")
public class TagsDLTDescriptor extends
		com.brinono.cgate.tag.model.TagsDLTTypeDescriptor {

	private XMLFieldDescriptor identity;

	private String nsPrefix;

	/**
	 * Neither the prefix nor the URI is assigned, so TagsDLT elements carry no namespace.
	 */
	private String nsURI;

	private String xmlName;

	public TagsDLTDescriptor() {
		super();
		// Links a new TagsDLTTypeDescriptor as the parent without flattening its fields in here.
		setExtendsWithoutFlatten(new TagsDLTTypeDescriptor());
		xmlName = "TagsDLT";
	}

	public AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	public FieldDescriptor getIdentity() {
		// This class never sets identity, so the result always comes from the parent type
		// descriptor.
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return com.brinono.cgate.tag.model.TagsDLT.class;
	}

	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	public TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return xmlName;
	}

}
