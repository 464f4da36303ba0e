package com.brinono.cgate.cbus.pp.unitspec;

/**
 * Class ParametersTypeDescriptor: the Castor XML class descriptor of the Parameters type, a list
 * of Param elements.
 */
public class ParametersTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String _xmlName;

    public ParametersTypeDescriptor() {
        super();
        _xmlName = "ParametersType";
        //-- _paramList
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            com.brinono.cgate.cbus.pp.unitspec.Param.class, "_paramList", "Param", org.exolab.castor.xml.NodeType.Element);
        org.exolab.castor.xml.XMLFieldHandler handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                Parameters target = (Parameters) object;
                // Writing takes the copy from getParam, so Param elements come out in the order
                // they were added.
                return target.getParam();
            }
            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Parameters target = (Parameters) object;
                    // Reading calls this once per Param element, so entries are appended in
                    // document order. The list is not cleared first, so entries already held are
                    // kept.
                    target.addParam((Param) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor fills this new Param from the element's attributes, then hands it to
                // setValue.
                return new Param();
            }
        };
        desc.setSchemaType("com.brinono.cgate.cbus.pp.unitspec.Param");
        desc.setHandler(handler);
        // getValue returns an array, and multivalued makes Castor write one Param element per
        // entry.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of 0 lets a Parameters with no Param elements validate.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return null;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.brinono.cgate.cbus.pp.unitspec.Parameters.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return null;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        // The element descriptors (ParamDescriptor, ParametersDescriptor) give the namespace.
        return null;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return false;
    }
}
