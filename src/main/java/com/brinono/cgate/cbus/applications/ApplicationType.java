package com.brinono.cgate.cbus.applications;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class ApplicationType.
 * 
 */
public class ApplicationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ApplicationType() {
        super();
    } //-- com.brinono.cgate.cbus.applications.ApplicationType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'addressRangeEnd'.
     * 
     * @return String
     * @return the value of field 'addressRangeEnd'.
     */
    public String getAddressRangeEnd() {
        // All fields are plain strings holding the XML text as read; values such as flags are not
        // parsed into other types here.
        return this._addressRangeEnd;
    } //-- String getAddressRangeEnd() 

    /**
     * Returns the value of field 'addressRangeStart'.
     * 
     * @return String
     * @return the value of field 'addressRangeStart'.
     */
    public String getAddressRangeStart() {
        return this._addressRangeStart;
    } //-- String getAddressRangeStart() 

    /**
     * Returns the value of field 'allowMMIs'.
     * 
     * @return String
     * @return the value of field 'allowMMIs'.
     */
    public String getAllowMMIs() {
        return this._allowMMIs;
    } //-- String getAllowMMIs() 

    /**
     * Returns the value of field 'autoCreate'.
     * 
     * @return String
     * @return the value of field 'autoCreate'.
     */
    public String getAutoCreate() {
        return this._autoCreate;
    } //-- String getAutoCreate() 

    /**
     * Returns the value of field 'CGateClass'.
     * 
     * @return String
     * @return the value of field 'CGateClass'.
     */
    public String getCGateClass() {
        // The capitalised field name is kept as it stands so that its accessor names match what
        // Castor expects.
        return this._CGateClass;
    } //-- String getCGateClass() 

    /**
     * Returns the value of field 'defaultAddress'.
     * 
     * @return String
     * @return the value of field 'defaultAddress'.
     */
    public String getDefaultAddress() {
        return this._defaultAddress;
    } //-- String getDefaultAddress() 

    /**
     * Returns the value of field 'description'.
     * 
     * @return String
     * @return the value of field 'description'.
     */
    public String getDescription() {
        return this._description;
    } //-- String getDescription() 

    /**
     * Returns the value of field 'editable'.
     * 
     * @return String
     * @return the value of field 'editable'.
     */
    public String getEditable() {
        return this._editable;
    } //-- String getEditable() 

    /**
     * Returns the value of field 'hasGroups'.
     * 
     * @return String
     * @return the value of field 'hasGroups'.
     */
    public String getHasGroups() {
        return this._hasGroups;
    } //-- String getHasGroups() 

    /**
     * Returns the value of field 'keyMacrofunctions'.
     * 
     * @return KeyMacrofunctions
     * @return the value of field 'keyMacrofunctions'.
     */
    public com.brinono.cgate.cbus.applications.KeyMacrofunctions getKeyMacrofunctions() {
        // May be null when the element was absent in the XML; callers should check before using
        // it.
        return this._keyMacrofunctions;
    } //-- com.brinono.cgate.cbus.applications.KeyMacrofunctions getKeyMacrofunctions() 

    /**
     * Returns the value of field 'lightingCompatibility'.
     * 
     * @return String
     * @return the value of field 'lightingCompatibility'.
     */
    public String getLightingCompatibility() {
        return this._lightingCompatibility;
    } //-- String getLightingCompatibility() 

    /**
     * Returns the value of field 'nagIfUsed'.
     * 
     * @return String
     * @return the value of field 'nagIfUsed'.
     */
    public String getNagIfUsed() {
        return this._nagIfUsed;
    } //-- String getNagIfUsed() 

    /**
     * Returns the value of field 'name'.
     * 
     * @return String
     * @return the value of field 'name'.
     */
    public String getName() {
        return this._name;
    } //-- String getName() 

    /**
     * Returns the value of field 'renameAllowed'.
     * 
     * @return String
     * @return the value of field 'renameAllowed'.
     */
    public String getRenameAllowed() {
        return this._renameAllowed;
    } //-- String getRenameAllowed() 

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid()
        throws java.lang.IllegalStateException
    {
        // Only ValidationException is mapped to false; other exceptions propagate to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Marshals the object's runtime class, so a subclass instance is written as that subclass.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'addressRangeEnd'.
     * 
     * @param addressRangeEnd the value of field 'addressRangeEnd'.
     */
    public void setAddressRangeEnd(String addressRangeEnd) {
        // Setters store the value as given with no checks; invalid values only show up at validate
        // or marshal time.
        this._addressRangeEnd = addressRangeEnd;
    } //-- void setAddressRangeEnd(String) 

    /**
     * Sets the value of field 'addressRangeStart'.
     * 
     * @param addressRangeStart the value of field
     * 'addressRangeStart'.
     */
    public void setAddressRangeStart(String addressRangeStart) {
        this._addressRangeStart = addressRangeStart;
    } //-- void setAddressRangeStart(String) 

    /**
     * Sets the value of field 'allowMMIs'.
     * 
     * @param allowMMIs the value of field 'allowMMIs'.
     */
    public void setAllowMMIs(String allowMMIs) {
        this._allowMMIs = allowMMIs;
    } //-- void setAllowMMIs(String) 

    /**
     * Sets the value of field 'autoCreate'.
     * 
     * @param autoCreate the value of field 'autoCreate'.
     */
    public void setAutoCreate(String autoCreate) {
        this._autoCreate = autoCreate;
    } //-- void setAutoCreate(String) 

    /**
     * Sets the value of field 'CGateClass'.
     * 
     * @param CGateClass the value of field 'CGateClass'.
     */
    public void setCGateClass(String CGateClass) {
        this._CGateClass = CGateClass;
    } //-- void setCGateClass(String) 

    /**
     * Sets the value of field 'defaultAddress'.
     * 
     * @param defaultAddress the value of field 'defaultAddress'.
     */
    public void setDefaultAddress(String defaultAddress) {
        this._defaultAddress = defaultAddress;
    } //-- void setDefaultAddress(String) 

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(String description) {
        this._description = description;
    } //-- void setDescription(String) 

    /**
     * Sets the value of field 'editable'.
     * 
     * @param editable the value of field 'editable'.
     */
    public void setEditable(String editable) {
        this._editable = editable;
    } //-- void setEditable(String) 

    /**
     * Sets the value of field 'hasGroups'.
     * 
     * @param hasGroups the value of field 'hasGroups'.
     */
    public void setHasGroups(String hasGroups) {
        this._hasGroups = hasGroups;
    } //-- void setHasGroups(String) 

    /**
     * Sets the value of field 'keyMacrofunctions'.
     * 
     * @param keyMacrofunctions the value of field
     * 'keyMacrofunctions'.
     */
    public void setKeyMacrofunctions(com.brinono.cgate.cbus.applications.KeyMacrofunctions keyMacrofunctions) {
        // The reference itself is stored, so later changes to the passed object are seen here.
        this._keyMacrofunctions = keyMacrofunctions;
    } //-- void setKeyMacrofunctions(com.brinono.cgate.cbus.applications.KeyMacrofunctions) 

    /**
     * Sets the value of field 'lightingCompatibility'.
     * 
     * @param lightingCompatibility the value of field
     * 'lightingCompatibility'.
     */
    public void setLightingCompatibility(String lightingCompatibility) {
        this._lightingCompatibility = lightingCompatibility;
    } //-- void setLightingCompatibility(String) 

    /**
     * Sets the value of field 'nagIfUsed'.
     * 
     * @param nagIfUsed the value of field 'nagIfUsed'.
     */
    public void setNagIfUsed(String nagIfUsed) {
        this._nagIfUsed = nagIfUsed;
    } //-- void setNagIfUsed(String) 

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(String name) {
        this._name = name;
    } //-- void setName(String) 

    /**
     * Sets the value of field 'renameAllowed'.
     * 
     * @param renameAllowed the value of field 'renameAllowed'.
     */
    public void setRenameAllowed(String renameAllowed) {
        this._renameAllowed = renameAllowed;
    } //-- void setRenameAllowed(String) 

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return ApplicationType
     */
    public static com.brinono.cgate.cbus.applications.ApplicationType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshals into the base ApplicationType class, unlike Application.unmarshal, which
        // builds the subclass.
        return (com.brinono.cgate.cbus.applications.ApplicationType) Unmarshaller.unmarshal(com.brinono.cgate.cbus.applications.ApplicationType.class, reader);
    } //-- ApplicationType unmarshal(java.io.Reader) 

    /**
     * Method validate.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Validation checks are done by Castor's Validator.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

    /**
     * Every field starts as null until it is set or unmarshalled.
     */
    private String _name;

    private String _description;

    private String _addressRangeStart;

    private String _addressRangeEnd;

    private String _defaultAddress;

    private String _CGateClass;

    private String _allowMMIs;

    private String _autoCreate;

    private String _editable;

    private String _hasGroups;

    private String _lightingCompatibility;

    private String _nagIfUsed;

    private String _renameAllowed;

    /**
     * Nested element; it is null unless the element is present or a value is set.
     */
    private com.brinono.cgate.cbus.applications.KeyMacrofunctions _keyMacrofunctions;

}
