package com.brinono.cgate.transform.transforms;

/**
 * Castor descriptor for the TransformType schema type: the FromVersion, ToVersion and XSLTFile
 * string elements, in that order.
 */
public class TransformTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    public TransformTypeDescriptor() {
        super();
        nsURI = "http://www.brinono.com/cis/schema/2005/transforms.xsd";
        xmlName = "TransformType";
        // With a sequence compositor, the order of the addSequenceElement calls fixes element
        // order. Reordering the calls below reorders the XML.
        setCompositorAsSequence();
        // The index picks the getter and setter in the handler: 0 is FromVersion, 1 is ToVersion,
        // and any other value is XSLTFile.
        addStringElement("_fromVersion", "FromVersion", 0);
        addStringElement("_toVersion", "ToVersion", 1);
        addStringElement("_XSLTFile", "XSLTFile", 2);
    }

    /**
     * Adds a required single string element whose handler goes through the TransformType getter
     * and setter picked by index.
     */
    private void addStringElement(String fieldName, String elementName, final int which) {
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                java.lang.String.class, fieldName, elementName, org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        desc.setNameSpaceURI(nsURI);
        desc.setSchemaType("string");
        desc.setRequired(true);
        desc.setMultivalued(false);
        desc.setHandler(new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue(Object object) throws IllegalStateException {
                TransformType target = (TransformType) object;
                // Every index other than 0 or 1 falls through to XSLTFile, so a new field needs
                // its own case here and in setValue.
                switch (which) {
                    case 0: return target.getFromVersion();
                    case 1: return target.getToVersion();
                    default: return target.getXSLTFile();
                }
            }

            @Override
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    TransformType target = (TransformType) object;
                    switch (which) {
                        case 0: target.setFromVersion((java.lang.String) value); break;
                        case 1: target.setToVersion((java.lang.String) value); break;
                        default: target.setXSLTFile((java.lang.String) value); break;
                    }
                } catch (java.lang.Exception ex) {
                    // The cause is dropped and only its text is kept.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(Object parent) {
                // Strings are set whole, so there is nothing to create first.
                return null;
            }
        });
        addFieldDescriptor(desc);
        addSequenceElement(desc);
        org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
        // "preserve" keeps whitespace exactly as read, so leading or trailing spaces stay part of
        // the value.
        typeValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(typeValidator);
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return null;
    }

    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.transform.transforms.TransformType.class;
    }

    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so this always returns null.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor doubles as the type validator for TransformType.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
