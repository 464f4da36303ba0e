package com.brinono.cgate.cbus.pp.unitspec;

/**
 * Class ParamTypeDescriptor: the Castor XML class descriptor of the Param type. Every property of
 * a Param is text and is written as an attribute of the same name, the form SpecLoader reads.
 */
public class ParamTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** The Param properties, in the order they are written. */
    private static final String[] PROPERTIES = { "Name", "Description", "Type", "Address", "ArraySize",
            "ArrayMap", "ArraySkip", "BitAddress", "BitSize", "MinValue", "MaxValue", "DefaultValue", "Endian",
            "Protection", "ProgramMethod", "Tags", "CurrentValue", "SourceSpec" };

    private java.lang.String _xmlName;

    public ParamTypeDescriptor() {
        super();
        _xmlName = "ParamType";
        for (int i = 0; i < PROPERTIES.length; i++) {
            String property = PROPERTIES[i];
            // The field name is the property name with an underscore in front and its first letter
            // lower-cased. For example, "ArraySize" gives "_arraySize". The XML attribute keeps
            // the property name as it is.
            org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc =
                new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class,
                    "_" + Character.toLowerCase(property.charAt(0)) + property.substring(1), property,
                    org.exolab.castor.xml.NodeType.Attribute);
            desc.setImmutable(true);
            desc.setSchemaType("string");
            // The getter and setter are looked up once, when the descriptor is built, not on every
            // read or write.
            desc.setHandler(new PropertyHandler(property));
            desc.setMultivalued(false);
            desc.setValidator(new org.exolab.castor.xml.FieldValidator());
            addFieldDescriptor(desc);
        }
    }

    /** Reads and writes one text property of a Param through its getX/setX pair. */
    private static final class PropertyHandler extends org.exolab.castor.xml.XMLFieldHandler {
        private final java.lang.reflect.Method getter;
        private final java.lang.reflect.Method setter;

        PropertyHandler(String property) {
            try {
                getter = Param.class.getMethod("get" + property);
                setter = Param.class.getMethod("set" + property, java.lang.String.class);
            } catch (java.lang.NoSuchMethodException ex) {
                // A missing getter or setter fails here, when the descriptor is built, before any
                // document is read or written.
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
            try {
                // Any failure of the reflective call, including an object that is not a Param,
                // comes out as IllegalStateException carrying only the cause's text.
                return getter.invoke(object);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public void setValue(java.lang.Object object, java.lang.Object value)
            throws IllegalStateException, IllegalArgumentException {
            try {
                setter.invoke(object, value);
            } catch (java.lang.Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        @Override
        public java.lang.Object newInstance(java.lang.Object parent) {
            return null;
        }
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
        return com.brinono.cgate.cbus.pp.unitspec.Param.class;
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
        // The descriptor acts as its own TypeValidator and applies the FieldValidator set on each
        // field.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // This describes the type ParamType, not an element, so the element name comes from the
        // element descriptors.
        return false;
    }
}
