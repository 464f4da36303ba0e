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
import org.exolab.castor.xml.validators.BooleanValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Castor descriptor for PatchType: PatchVersion, PatchDescription and PatchFileName required, then
 * ProjectName and PatchSpecial optional, in that sequence.
 */
public class PatchTypeDescriptor extends XMLClassDescriptorImpl {
    private String nsPrefix;
    private String nsURI = "http://www.brinono.com/cis/schema/2004/patchinfo.xsd";
    private String xmlName = "PatchType";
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
        return PatchType.class;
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


    public PatchTypeDescriptor() {
        super();


        // The order of the addFieldDescriptor calls below fixes the element order the sequence
        // compositor expects.
        setCompositorAsSequence();
        Object unused1 = null;
        Object unused2 = null;
        Object unused3 = null;

        XMLFieldDescriptorImpl patchVersionField;
        FieldValidator patchVersionFieldValidator;
        patchVersionField = new XMLFieldDescriptorImpl(String.class, "_patchVersion", "PatchVersion", NodeType.Element);
        patchVersionField.setImmutable(true);
        patchVersionField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchType patchType;
                patchType = (PatchType) object;
                return patchType.getPatchVersion();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchType patchType;
                    patchType = (PatchType) object;
                    patchType.setPatchVersion((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        patchVersionField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchVersionField.setRequired(true);
        patchVersionField.setMultivalued(false);
        addFieldDescriptor(patchVersionField);

        patchVersionFieldValidator = new FieldValidator();
        { //-- local scope

            patchVersionFieldValidator.setMinOccurs(1);

            StringValidator patchVersionStringValidator;
            patchVersionStringValidator = new StringValidator();
            patchVersionStringValidator.setWhiteSpace("preserve");
            patchVersionFieldValidator.setValidator(patchVersionStringValidator);
        }
        patchVersionField.setValidator(patchVersionFieldValidator);

        XMLFieldDescriptorImpl patchDescriptionField;
        FieldValidator patchDescriptionFieldValidator;
        patchDescriptionField = new XMLFieldDescriptorImpl(String.class, "_patchDescription", "PatchDescription", NodeType.Element);
        // Descriptions are kept as immutable strings with whitespace preserved, so any formatting
        // in the text is carried through unchanged.
        patchDescriptionField.setImmutable(true);
        patchDescriptionField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchType patchType;
                patchType = (PatchType) object;
                return patchType.getPatchDescription();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchType patchType;
                    patchType = (PatchType) object;
                    patchType.setPatchDescription((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        patchDescriptionField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchDescriptionField.setRequired(true);
        patchDescriptionField.setMultivalued(false);
        addFieldDescriptor(patchDescriptionField);

        patchDescriptionFieldValidator = new FieldValidator();
        { //-- local scope

            patchDescriptionFieldValidator.setMinOccurs(1);

            StringValidator patchDescriptionStringValidator;
            patchDescriptionStringValidator = new StringValidator();
            patchDescriptionStringValidator.setWhiteSpace("preserve");
            patchDescriptionFieldValidator.setValidator(patchDescriptionStringValidator);
        }
        patchDescriptionField.setValidator(patchDescriptionFieldValidator);

        XMLFieldDescriptorImpl patchFileNameField;
        FieldValidator patchFileNameFieldValidator;
        patchFileNameField = new XMLFieldDescriptorImpl(String.class, "_patchFileName", "PatchFileName", NodeType.Element);
        patchFileNameField.setImmutable(true);
        patchFileNameField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchType patchType;
                patchType = (PatchType) object;
                return patchType.getPatchFileName();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchType patchType;
                    patchType = (PatchType) object;
                    patchType.setPatchFileName((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        patchFileNameField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchFileNameField.setRequired(true);
        patchFileNameField.setMultivalued(false);
        addFieldDescriptor(patchFileNameField);

        patchFileNameFieldValidator = new FieldValidator();
        { //-- local scope

            patchFileNameFieldValidator.setMinOccurs(1);

            StringValidator patchFileNameStringValidator;
            patchFileNameStringValidator = new StringValidator();
            patchFileNameStringValidator.setWhiteSpace("preserve");
            patchFileNameFieldValidator.setValidator(patchFileNameStringValidator);
        }
        patchFileNameField.setValidator(patchFileNameFieldValidator);

        XMLFieldDescriptorImpl projectNameField;
        FieldValidator projectNameFieldValidator;
        // ProjectName is optional: it has neither setRequired nor MinOccurs, so a missing element
        // leaves the field unset.
        projectNameField = new XMLFieldDescriptorImpl(String.class, "_projectName", "ProjectName", NodeType.Element);
        projectNameField.setImmutable(true);
        projectNameField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchType patchType;
                patchType = (PatchType) object;
                return patchType.getProjectName();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchType patchType;
                    patchType = (PatchType) object;
                    patchType.setProjectName((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        projectNameField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        projectNameField.setMultivalued(false);
        addFieldDescriptor(projectNameField);

        projectNameFieldValidator = new FieldValidator();
        { //-- local scope

            StringValidator projectNameStringValidator;
            projectNameStringValidator = new StringValidator();
            projectNameStringValidator.setWhiteSpace("preserve");
            projectNameFieldValidator.setValidator(projectNameStringValidator);
        }
        projectNameField.setValidator(projectNameFieldValidator);

        XMLFieldDescriptorImpl patchSpecialField;
        FieldValidator patchSpecialFieldValidator;
        // PatchSpecial maps to a primitive boolean, so presence is tracked apart from the value
        // through hasPatchSpecial and deletePatchSpecial.
        patchSpecialField = new XMLFieldDescriptorImpl(Boolean.TYPE, "_patchSpecial", "PatchSpecial", NodeType.Element);
        patchSpecialField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchType patchType;
                patchType = (PatchType) object;
                // Returning null when the flag was never set keeps the element out of the output,
                // instead of writing a default false.
                if (!patchType.hasPatchSpecial())
                    return null;
                // The primitive is boxed to the shared Boolean constants for the handler's Object
                // interface.
                return (patchType.getPatchSpecial()) ? Boolean.TRUE : Boolean.FALSE;
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchType patchType;
                    patchType = (PatchType) object;
                    // A null value clears the flag's presence marker instead of storing false, so
                    // an absent element stays distinct from an explicit false.
                    if (value == null) {
                        patchType.deletePatchSpecial();
                        return;
                    }
                    // A value that is not a Boolean fails this cast and comes back as
                    // IllegalStateException.
                    patchType.setPatchSpecial(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // no newInstance for primitives
                return null;
            }
        });
        patchSpecialField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchSpecialField.setMultivalued(false);
        addFieldDescriptor(patchSpecialField);

        patchSpecialFieldValidator = new FieldValidator();
        { //-- local scope

            // The boolean validator checks only the value's form; with no MinOccurs set, the
            // element may be left out.
            BooleanValidator patchSpecialBooleanValidator;
            patchSpecialBooleanValidator = new BooleanValidator();
            patchSpecialFieldValidator.setValidator(patchSpecialBooleanValidator);
        }
        patchSpecialField.setValidator(patchSpecialFieldValidator);
    }

}
