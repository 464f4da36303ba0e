package com.brinono.cgate.transform.transforms;

/**
 * Castor descriptor for the TransformsType schema type: a list of Transform elements.
 */
public class TransformsTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    public TransformsTypeDescriptor() {
        super();
        nsURI = "http://www.brinono.com/cis/schema/2005/transforms.xsd";
        xmlName = "TransformsType";
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                Transform.class, "_transformList", "Transform", org.exolab.castor.xml.NodeType.Element);
        desc.setNameSpaceURI(nsURI);
        // Multivalued, so Castor hands each Transform element to setValue one at a time.
        desc.setMultivalued(true);
        desc.setHandler(new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue(Object object) throws IllegalStateException {
                // Returns a fresh array copy of the list.
                return ((TransformsType) object).getTransform();
            }

            @Override
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                // Called once per element, so it appends instead of replacing the list.
                try {
                    ((TransformsType) object).addTransform((Transform) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(Object parent) {
                // Unlike the string fields, each Transform element needs a new object for Castor
                // to fill before setValue adds it.
                return new Transform();
            }
        });
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero occurrences are allowed, so a TransformsType with no Transform elements is valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return null;
    }

    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.transform.transforms.TransformsType.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
