package com.brinono.cgate.cbus.pp.patchinfo;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Castor descriptor that maps PatchInfoType to the PatchInfoType element in the patchinfo
 * namespace: a sequence of a required PatchInfoVersion string followed by a required PatchTargets
 * element.
 */
public class PatchInfoTypeDescriptor extends XMLClassDescriptorImpl {
    private String nsPrefix;
    private String nsURI = "http://www.brinono.com/cis/schema/2004/patchinfo.xsd";
    private String xmlName = "PatchInfoType";
    private XMLFieldDescriptor identity;

    public AccessMode getAccessMode() {

        return null;
    }

    public ClassDescriptor getExtends() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        return identity;
    }

    public Class getJavaClass() {
        return PatchInfoType.class;
    }

    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    public String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * The descriptor serves as its own type validator, so the field validators added in the
     * constructor are what run when an instance is validated.
     */
    public TypeValidator getValidator() {
        return this;
    }

    public String getXMLName() {
        return xmlName;
    }


    public PatchInfoTypeDescriptor() {
        super();


        // In a sequence the fields must appear in the order they are added below, so reordering
        // the addFieldDescriptor calls changes the expected element order.
        setCompositorAsSequence();
        Object unused1 = null;
        Object unused2 = null;
        Object unused3 = null;

        XMLFieldDescriptorImpl patchInfoVersionField;
        FieldValidator patchInfoVersionFieldValidator;
        patchInfoVersionField = new XMLFieldDescriptorImpl(String.class, "_patchInfoVersion", "PatchInfoVersion", NodeType.Element);
        patchInfoVersionField.setImmutable(true);
        // The setter wraps any failure, such as a value that is not a String, in
        // IllegalStateException, keeping only the message text of the cause.
        patchInfoVersionField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchInfoType patchInfoType;
                patchInfoType = (PatchInfoType) object;
                return patchInfoType.getPatchInfoVersion();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchInfoType patchInfoType;
                    patchInfoType = (PatchInfoType) object;
                    patchInfoType.setPatchInfoVersion((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returning null means no object is created for this element, and the text content is
            // passed to setValue as a String.
            public Object newInstance(Object parent) {
                return null;
            }
        });
        patchInfoVersionField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchInfoVersionField.setRequired(true);
        patchInfoVersionField.setMultivalued(false);
        addFieldDescriptor(patchInfoVersionField);

        patchInfoVersionFieldValidator = new FieldValidator();
        { //-- local scope

            // MinOccurs of 1 lets validation reject a document that has no PatchInfoVersion, in
            // line with setRequired above.
            patchInfoVersionFieldValidator.setMinOccurs(1);

            StringValidator patchInfoVersionStringValidator;
            patchInfoVersionStringValidator = new StringValidator();
            // Whitespace is preserved, so leading and trailing spaces in the version text are kept
            // as they are.
            patchInfoVersionStringValidator.setWhiteSpace("preserve");
            patchInfoVersionFieldValidator.setValidator(patchInfoVersionStringValidator);
        }
        patchInfoVersionField.setValidator(patchInfoVersionFieldValidator);

        XMLFieldDescriptorImpl patchTargetsField;
        FieldValidator patchTargetsFieldValidator;
        patchTargetsField = new XMLFieldDescriptorImpl(PatchTargets.class, "_patchTargets", "PatchTargets", NodeType.Element);
        patchTargetsField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchInfoType patchInfoType;
                patchInfoType = (PatchInfoType) object;
                return patchInfoType.getPatchTargets();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchInfoType patchInfoType;
                    patchInfoType = (PatchInfoType) object;
                    patchInfoType.setPatchTargets((PatchTargets) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // PatchTargets is a complex element, so a fresh instance is created for the
            // unmarshaller to fill before setValue attaches it.
            public Object newInstance(Object parent) {
                return new PatchTargets();
            }
        });
        patchTargetsField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchTargetsField.setRequired(true);
        patchTargetsField.setMultivalued(false);
        addFieldDescriptor(patchTargetsField);

        patchTargetsFieldValidator = new FieldValidator();
        { //-- local scope

            patchTargetsFieldValidator.setMinOccurs(1);

        }
        patchTargetsField.setValidator(patchTargetsFieldValidator);
    }

}
