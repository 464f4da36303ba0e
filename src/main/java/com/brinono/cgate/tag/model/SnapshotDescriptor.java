/*
 * Tells Castor XML how to map the Snapshot class to an element named Snapshot. It keeps the field
 * mappings of SnapshotTypeDescriptor and adds the element name, namespace and identity on top. The
 * constructor sets these once, and the getters only report them.
 */
package com.brinono.cgate.tag.model;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class SnapshotDescriptor.
 */
@SuppressWarnings("unused")
public class SnapshotDescriptor extends
		com.brinono.cgate.tag.model.SnapshotTypeDescriptor {

	private XMLFieldDescriptor identity;

	private String nsPrefix;

	/**
	 * No namespace is set, so the prefix and the URI both stay null for Snapshot elements.
	 */
	private String nsURI;

	private String xmlName;

	public SnapshotDescriptor() {
		super();
		// Links a new SnapshotTypeDescriptor as the parent without flattening its fields into this
		// descriptor.
		setExtendsWithoutFlatten(new SnapshotTypeDescriptor());
		xmlName = "Snapshot";
	}

	public AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	public FieldDescriptor getIdentity() {
		// This class never assigns identity, so the inherited identity is returned.
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return com.brinono.cgate.tag.model.Snapshot.class;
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
