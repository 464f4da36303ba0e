/*
 * Tells Castor XML how to map the Unit class to an element named Unit in a fixed namespace. The
 * field mappings are inherited from UnitTypeDescriptor in the descriptors package. The constructor
 * sets the element name, namespace URI and parent descriptor, and the getters return them.
 */
package com.brinono.cgate.tag.model;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class UnitDescriptor.
 */
@SuppressWarnings("unused")
public class UnitDescriptor extends
		com.brinono.cgate.tag.model.descriptors.UnitTypeDescriptor {

	private XMLFieldDescriptor identity;

	/**
	 * No prefix is assigned, so this returns null even though a namespace URI is set.
	 */
	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	public UnitDescriptor() {
		super();
		// Links a new UnitTypeDescriptor as the parent without copying its fields into this
		// descriptor.
		setExtendsWithoutFlatten(new com.brinono.cgate.tag.model.descriptors.UnitTypeDescriptor());
		// Unit elements are bound to this namespace URI when read or written.
		nsURI = "http://www.brinono.com/cis/schema/2001/cbus.xsd";
		xmlName = "Unit";
	}

	public AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	public FieldDescriptor getIdentity() {
		// This class never assigns identity, so the parent's identity is used.
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return com.brinono.cgate.tag.model.Unit.class;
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
