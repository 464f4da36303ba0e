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
 * Castor descriptor for PatchTargetType: a sequence of UnitType, MinVersion, MaxVersion,
 * CurrentPatchVersion, an optional CatalogNumber and a Patches element, all in the patchinfo
 * namespace.
 */
public class PatchTargetTypeDescriptor extends XMLClassDescriptorImpl {
    private String nsPrefix;
    private String nsURI = "http://www.brinono.com/cis/schema/2004/patchinfo.xsd";
    private String xmlName = "PatchTargetType";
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
        return PatchTargetType.class;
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


    public PatchTargetTypeDescriptor() {
        super();


        // Fields are added in schema order; because of the sequence compositor, moving a block
        // changes the element order expected on input and written on output.
        setCompositorAsSequence();
        Object unused1 = null;
        Object unused2 = null;
        Object unused3 = null;

        XMLFieldDescriptorImpl unitTypeField;
        FieldValidator unitTypeFieldValidator;
        unitTypeField = new XMLFieldDescriptorImpl(String.class, "_unitType", "UnitType", NodeType.Element);
        // The String value is treated as immutable, so it is set once from the element text and
        // not built up in place.
        unitTypeField.setImmutable(true);
        unitTypeField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetType patchTargetType;
                patchTargetType = (PatchTargetType) object;
                return patchTargetType.getUnitType();
            }

            // Every setter in this class turns any exception, including a failed cast, into
            // IllegalStateException carrying only the cause's text.
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetType patchTargetType;
                    patchTargetType = (PatchTargetType) object;
                    patchTargetType.setUnitType((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Null here means the string value comes straight from the element text, with no
            // holder object created.
            public Object newInstance(Object parent) {
                return null;
            }
        });
        unitTypeField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        unitTypeField.setRequired(true);
        unitTypeField.setMultivalued(false);
        addFieldDescriptor(unitTypeField);

        unitTypeFieldValidator = new FieldValidator();
        { //-- local scope

            // Each required string element gets MinOccurs 1, so validation fails when that element
            // is missing.
            unitTypeFieldValidator.setMinOccurs(1);

            StringValidator unitTypeStringValidator;
            unitTypeStringValidator = new StringValidator();
            unitTypeStringValidator.setWhiteSpace("preserve");
            unitTypeFieldValidator.setValidator(unitTypeStringValidator);
        }
        unitTypeField.setValidator(unitTypeFieldValidator);

        XMLFieldDescriptorImpl minVersionField;
        FieldValidator minVersionFieldValidator;
        minVersionField = new XMLFieldDescriptorImpl(String.class, "_minVersion", "MinVersion", NodeType.Element);
        // Version values are kept as plain strings; nothing in this descriptor parses or compares
        // MinVersion against MaxVersion.
        minVersionField.setImmutable(true);
        minVersionField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetType patchTargetType;
                patchTargetType = (PatchTargetType) object;
                return patchTargetType.getMinVersion();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetType patchTargetType;
                    patchTargetType = (PatchTargetType) object;
                    patchTargetType.setMinVersion((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        minVersionField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        minVersionField.setRequired(true);
        minVersionField.setMultivalued(false);
        addFieldDescriptor(minVersionField);

        minVersionFieldValidator = new FieldValidator();
        { //-- local scope

            minVersionFieldValidator.setMinOccurs(1);

            StringValidator minVersionStringValidator;
            minVersionStringValidator = new StringValidator();
            // Preserve keeps the version text exactly as written, including surrounding spaces, so
            // later comparisons see the raw value.
            minVersionStringValidator.setWhiteSpace("preserve");
            minVersionFieldValidator.setValidator(minVersionStringValidator);
        }
        minVersionField.setValidator(minVersionFieldValidator);

        XMLFieldDescriptorImpl maxVersionField;
        FieldValidator maxVersionFieldValidator;
        maxVersionField = new XMLFieldDescriptorImpl(String.class, "_maxVersion", "MaxVersion", NodeType.Element);
        maxVersionField.setImmutable(true);
        maxVersionField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetType patchTargetType;
                patchTargetType = (PatchTargetType) object;
                return patchTargetType.getMaxVersion();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetType patchTargetType;
                    patchTargetType = (PatchTargetType) object;
                    patchTargetType.setMaxVersion((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        maxVersionField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        maxVersionField.setRequired(true);
        maxVersionField.setMultivalued(false);
        addFieldDescriptor(maxVersionField);

        maxVersionFieldValidator = new FieldValidator();
        { //-- local scope

            maxVersionFieldValidator.setMinOccurs(1);

            StringValidator maxVersionStringValidator;
            maxVersionStringValidator = new StringValidator();
            maxVersionStringValidator.setWhiteSpace("preserve");
            maxVersionFieldValidator.setValidator(maxVersionStringValidator);
        }
        maxVersionField.setValidator(maxVersionFieldValidator);

        XMLFieldDescriptorImpl currentPatchVersionField;
        FieldValidator currentPatchVersionFieldValidator;
        currentPatchVersionField = new XMLFieldDescriptorImpl(String.class, "_currentPatchVersion", "CurrentPatchVersion", NodeType.Element);
        currentPatchVersionField.setImmutable(true);
        currentPatchVersionField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetType patchTargetType;
                patchTargetType = (PatchTargetType) object;
                return patchTargetType.getCurrentPatchVersion();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetType patchTargetType;
                    patchTargetType = (PatchTargetType) object;
                    patchTargetType.setCurrentPatchVersion((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        currentPatchVersionField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        currentPatchVersionField.setRequired(true);
        currentPatchVersionField.setMultivalued(false);
        addFieldDescriptor(currentPatchVersionField);

        currentPatchVersionFieldValidator = new FieldValidator();
        { //-- local scope

            currentPatchVersionFieldValidator.setMinOccurs(1);

            StringValidator currentPatchVersionStringValidator;
            currentPatchVersionStringValidator = new StringValidator();
            currentPatchVersionStringValidator.setWhiteSpace("preserve");
            currentPatchVersionFieldValidator.setValidator(currentPatchVersionStringValidator);
        }
        currentPatchVersionField.setValidator(currentPatchVersionFieldValidator);

        XMLFieldDescriptorImpl catalogNumberField;
        FieldValidator catalogNumberFieldValidator;
        // CatalogNumber is the only string here with no setRequired and no MinOccurs, so a target
        // without it unmarshals and validates.
        catalogNumberField = new XMLFieldDescriptorImpl(String.class, "_catalogNumber", "CatalogNumber", NodeType.Element);
        catalogNumberField.setImmutable(true);
        catalogNumberField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetType patchTargetType;
                patchTargetType = (PatchTargetType) object;
                return patchTargetType.getCatalogNumber();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetType patchTargetType;
                    patchTargetType = (PatchTargetType) object;
                    patchTargetType.setCatalogNumber((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        catalogNumberField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        catalogNumberField.setMultivalued(false);
        addFieldDescriptor(catalogNumberField);

        catalogNumberFieldValidator = new FieldValidator();
        { //-- local scope

            StringValidator catalogNumberStringValidator;
            catalogNumberStringValidator = new StringValidator();
            catalogNumberStringValidator.setWhiteSpace("preserve");
            catalogNumberFieldValidator.setValidator(catalogNumberStringValidator);
        }
        catalogNumberField.setValidator(catalogNumberFieldValidator);

        XMLFieldDescriptorImpl patchesField;
        FieldValidator patchesFieldValidator;
        // Patches is a nested complex element; newInstance supplies an empty Patches for the
        // unmarshaller to fill.
        patchesField = new XMLFieldDescriptorImpl(Patches.class, "_patches", "Patches", NodeType.Element);
        patchesField.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                PatchTargetType patchTargetType;
                patchTargetType = (PatchTargetType) object;
                return patchTargetType.getPatches();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    PatchTargetType patchTargetType;
                    patchTargetType = (PatchTargetType) object;
                    patchTargetType.setPatches((Patches) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return new Patches();
            }
        });
        patchesField.setNameSpaceURI("http://www.brinono.com/cis/schema/2004/patchinfo.xsd");
        patchesField.setRequired(true);
        patchesField.setMultivalued(false);
        addFieldDescriptor(patchesField);

        patchesFieldValidator = new FieldValidator();
        { //-- local scope

            // Patches must appear once; an empty or missing Patches element fails validation.
            patchesFieldValidator.setMinOccurs(1);

        }
        patchesField.setValidator(patchesFieldValidator);
    }

}
