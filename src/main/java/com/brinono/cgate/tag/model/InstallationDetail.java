package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class InstallationDetail.
 */
public class InstallationDetail extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field systemLocation.
     */
    private String _systemLocation;

    /**
     * Field hardwareLocation.
     */
    private String _hardwareLocation;

    /**
     * Field hardwarePlatform.
     */
    private String _hardwarePlatform;

    /**
     * Field OSName.
     */
    private String _OSName;

    /**
     * Field OSVersion.
     */
    private String _OSVersion;

    /**
     * Field hostname.
     */
    private String _hostname;

    /**
     * Field maintenanceEmail.
     */
    private String _maintenanceEmail;

    /**
     * Field installer.
     */
    private Installer _installer;

    /**
     * Field architect.
     */
    private Architect _architect;

    /**
     * Field consultant.
     */
    private Consultant _consultant;

    /**
     * Field owner.
     */
    private Owner _owner;

    /**
     * Field note.
     */
    private Note _note;

    /**
     * Field controlPointList.
     */
    private java.util.Vector _controlPointList;


      //----------------/
     //- Constructors -/
    //----------------/

    public InstallationDetail() {
        super();
        // Only the control point list is created; every other field stays null until set.
        _controlPointList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.InstallationDetail()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addControlPoint
     * @param vControlPoint
     */
    public void addControlPoint(String vControlPoint)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null and duplicate control points are kept.
        _controlPointList.addElement(vControlPoint);
    } //-- void addControlPoint(String)

    /**
     * Returns the value of field 'architect'.
     * 
     * @return the value of field 'architect'.
     */
    public Architect getArchitect()
    {
        return this._architect;
    } //-- Architect getArchitect()

    /**
     * Returns the value of field 'consultant'.
     * 
     * @return the value of field 'consultant'.
     */
    public Consultant getConsultant()
    {
        return this._consultant;
    } //-- Consultant getConsultant()

    /**
     * Method getControlPoint
     */
    public String[] getControlPoint()
    {
        String[] array = new String[0];
        // A zero-length array makes toArray allocate one of exact size, so the result is never
        // null and changing it leaves the list unchanged.
        return (String[]) _controlPointList.toArray(array);
    } //-- String[] getControlPoint()

    /**
     * Returns the value of field 'hardwareLocation'.
     * 
     * @return the value of field 'hardwareLocation'.
     */
    public String getHardwareLocation()
    {
        return this._hardwareLocation;
    } //-- String getHardwareLocation()

    /**
     * Returns the value of field 'hardwarePlatform'.
     * 
     * @return the value of field 'hardwarePlatform'.
     */
    public String getHardwarePlatform()
    {
        return this._hardwarePlatform;
    } //-- String getHardwarePlatform()

    /**
     * Returns the value of field 'hostname'.
     * 
     * @return the value of field 'hostname'.
     */
    public String getHostname()
    {
        // Returns null until setHostname is called.
        return this._hostname;
    } //-- String getHostname()

    /**
     * Returns the value of field 'installer'.
     * 
     * @return the value of field 'installer'.
     */
    public Installer getInstaller()
    {
        return this._installer;
    } //-- Installer getInstaller()

    /**
     * Returns the value of field 'maintenanceEmail'.
     * 
     * @return the value of field 'maintenanceEmail'.
     */
    public String getMaintenanceEmail()
    {
        // Returns the string exactly as set; this class checks no address format.
        return this._maintenanceEmail;
    } //-- String getMaintenanceEmail()

    /**
     * Returns the value of field 'note'.
     * 
     * @return the value of field 'note'.
     */
    public Note getNote()
    {
        return this._note;
    } //-- Note getNote()

    /**
     * Returns the value of field 'OSName'.
     * 
     * @return the value of field 'OSName'.
     */
    public String getOSName()
    {
        return this._OSName;
    } //-- String getOSName()

    /**
     * Returns the value of field 'OSVersion'.
     * 
     * @return the value of field 'OSVersion'.
     */
    public String getOSVersion()
    {
        // Returns null until setOSVersion is called.
        return this._OSVersion;
    } //-- String getOSVersion()

    /**
     * Returns the value of field 'owner'.
     * 
     * @return the value of field 'owner'.
     */
    public Owner getOwner()
    {
        return this._owner;
    } //-- Owner getOwner()

    /**
     * Returns the value of field 'systemLocation'.
     * 
     * @return the value of field 'systemLocation'.
     */
    public String getSystemLocation()
    {
        return this._systemLocation;
    } //-- String getSystemLocation()

    /**
     * Method removeAllControlPoint
     */
    public void removeAllControlPoint()
    {
        // Clears only the control points; all other fields are left alone.
        _controlPointList.clear();
    } //-- void removeAllControlPoint()

    /**
     * Sets the value of field 'architect'.
     * 
     * @param architect the value of field 'architect'.
     */
    public void setArchitect(Architect architect)
    {
        // Stores the reference; later changes to the passed Architect show through here, and null
        // clears it.
        this._architect = architect;
    } //-- void setArchitect(Architect)

    /**
     * Sets the value of field 'consultant'.
     * 
     * @param consultant the value of field 'consultant'.
     */
    public void setConsultant(Consultant consultant)
    {
        // Stores the Consultant reference as given; later changes to it show through, and null
        // clears it.
        this._consultant = consultant;
    } //-- void setConsultant(Consultant)

    /**
     * Method setControlPoint
     * @param controlPointArray
     */
    public void setControlPoint(String[] controlPointArray)
    {
        //-- copy array
        _controlPointList.clear();
        // The list is already cleared, so a null array leaves it empty when length throws
        // NullPointerException.
        for (int i = 0; i < controlPointArray.length; i++) {
            // Array order becomes list order; null entries are copied as they stand.
            _controlPointList.add(controlPointArray[i]);
        }
    } //-- void setControlPoint(String[])

    /**
     * Sets the value of field 'hardwareLocation'.
     * 
     * @param hardwareLocation the value of field 'hardwareLocation'.
     */
    public void setHardwareLocation(String hardwareLocation)
    {
        // hardwareLocation and systemLocation are separate fields; setting one leaves the other
        // unchanged.
        this._hardwareLocation = hardwareLocation;
    } //-- void setHardwareLocation(String)

    /**
     * Sets the value of field 'hardwarePlatform'.
     * 
     * @param hardwarePlatform the value of field 'hardwarePlatform'.
     */
    public void setHardwarePlatform(String hardwarePlatform)
    {
        this._hardwarePlatform = hardwarePlatform;
    } //-- void setHardwarePlatform(String)

    /**
     * Sets the value of field 'hostname'.
     * 
     * @param hostname the value of field 'hostname'.
     */
    public void setHostname(String hostname)
    {
        this._hostname = hostname;
    } //-- void setHostname(String)

    /**
     * Sets the value of field 'installer'.
     * 
     * @param installer the value of field 'installer'.
     */
    public void setInstaller(Installer installer)
    {
        // Stores the Installer reference as given; null clears it.
        this._installer = installer;
    } //-- void setInstaller(Installer)

    /**
     * Sets the value of field 'maintenanceEmail'.
     * 
     * @param maintenanceEmail the value of field 'maintenanceEmail'.
     */
    public void setMaintenanceEmail(String maintenanceEmail)
    {
        // Stored as given; null clears it and no format check is done here.
        this._maintenanceEmail = maintenanceEmail;
    } //-- void setMaintenanceEmail(String)

    /**
     * Sets the value of field 'note'.
     * 
     * @param note the value of field 'note'.
     */
    public void setNote(Note note)
    {
        // Stores the Note reference as given; null clears it.
        this._note = note;
    } //-- void setNote(Note)

    /**
     * Sets the value of field 'OSName'.
     * 
     * @param OSName the value of field 'OSName'.
     */
    public void setOSName(String OSName)
    {
        // OSName and OSVersion are set independently; neither setter checks the other.
        this._OSName = OSName;
    } //-- void setOSName(String)

    /**
     * Sets the value of field 'OSVersion'.
     * 
     * @param OSVersion the value of field 'OSVersion'.
     */
    public void setOSVersion(String OSVersion)
    {
        this._OSVersion = OSVersion;
    } //-- void setOSVersion(String)

    /**
     * Sets the value of field 'owner'.
     * 
     * @param owner the value of field 'owner'.
     */
    public void setOwner(Owner owner)
    {
        // Stores the Owner reference as given; null clears it.
        this._owner = owner;
    } //-- void setOwner(Owner)

    /**
     * Sets the value of field 'systemLocation'.
     * 
     * @param systemLocation the value of field 'systemLocation'.
     */
    public void setSystemLocation(String systemLocation)
    {
        this._systemLocation = systemLocation;
    } //-- void setSystemLocation(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A new Validator is made per call, so nothing carries over between validations.
        validator.validate(this);
    } //-- void validate()

}
