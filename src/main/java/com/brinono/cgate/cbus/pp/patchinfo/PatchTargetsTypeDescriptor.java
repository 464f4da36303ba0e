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

/**
 * Castor descriptor for PatchTargetsType, a sequence of repeated PatchTarget elements that must
 * contain at least one entry.
 */
public class PatchTargetsTypeDescriptor extends XMLClassDescriptorImpl {
    private String nsPrefix;
    private String nsURI = "http://www.brinono.com/cis/schema/2004/patchinfo.xsd";
    private String xmlName = "PatchTargetsType";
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
        return PatchTargetsType.class;
    }

    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    public String getNameSpaceURI() {
        return nsURI;
    }

    public TypeValidator getValidator() {
        return this;
    }

    public String getXMLName() {
        return xmlName;
    }


    public PatchTargetsTypeDescriptor() {
        super();


        setCompositorAsSequence();
        Object unused1 = null;
        Object unused2 = null;
        Object unused3 = null;

        XMLFieldDescriptorImpl patchTargetListField;
        FieldValidator patchTargetListFieldValidator;
        // The field is named _patchTargetList but maps each single PatchTarget element; several
        // such elements make up the list.
        patchTargetListField = new XMLFieldDescriptorImpl(PatchTarget.class, "_patchTargetList", "PatchTarget", NodeType.Element);
        patchTargetListField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetsType patchTargetsType;
                patchTargetsType = (PatchTargetsType) object;
                // For a multivalued field the getter returns the whole collection of targets,
                // while setValue receives one target at a time.
                return patchTargetsType.getPatchTarget();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetsType patchTargetsType;
                    patchTargetsType = (PatchTargetsType) object;
                    // Each unmarshalled PatchTarget is appended instead of replacing the previous
                    // one, so document order is kept in the list.
                    patchTargetsType.addPatchTarget((PatchTarget) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return new PatchTarget();
            }
        });
        patchTargetListField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchTargetListField.setRequired(true);
        // Multivalued lets the element repeat any number of times; MinOccurs below sets the lower
        // bound at one.
        patchTargetListField.setMultivalued(true);
        addFieldDescriptor(patchTargetListField);

        patchTargetListFieldValidator = new FieldValidator();
        { //-- local scope

            // No MaxOccurs is set, so any number of targets from one upward is accepted.
            patchTargetListFieldValidator.setMinOccurs(1);

        }
        patchTargetListField.setValidator(patchTargetListFieldValidator);
    }

}
