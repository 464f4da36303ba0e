package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Installation.
 */
public class Installation extends OIDType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field DBVersion.
     */
    private String _DBVersion;

    /**
     * Field version.
     */
    private String _version;

    /**
     * Field modified.
     */
    private java.util.Date _modified;

    /**
     * Field installationDetail.
     */
    private InstallationDetail _installationDetail;

    /**
     * Field project.
     */
    private Project _project;


      //----------------/
     //- Constructors -/
    //----------------/

    public Installation() {
        // All fields start null until set; none has a presence flag, so null means unset.
        super();
    } //-- com.brinono.cgate.tag.model.Installation()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'DBVersion'.
     * 
     * @return the value of field 'DBVersion'.
     */
    public String getDBVersion()
    {
        // DBVersion and version are separate strings; neither setter checks a format.
        return this._DBVersion;
    } //-- String getDBVersion()

    /**
     * Returns the value of field 'installationDetail'.
     * 
     * @return the value of field 'installationDetail'.
     */
    public InstallationDetail getInstallationDetail()
    {
        return this._installationDetail;
    } //-- InstallationDetail getInstallationDetail()

    /**
     * Returns the value of field 'modified'.
     * 
     * @return the value of field 'modified'.
     */
    public java.util.Date getModified()
    {
        // Returns the stored Date itself, so a caller changing it changes this object.
        return this._modified;
    } //-- java.util.Date getModified()

    /**
     * Returns the value of field 'project'.
     * 
     * @return the value of field 'project'.
     */
    public Project getProject()
    {
        return this._project;
    } //-- Project getProject()

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'version'.
     */
    public String getVersion()
    {
        return this._version;
    } //-- String getVersion()

    /**
     * Sets the value of field 'DBVersion'.
     * 
     * @param DBVersion the value of field 'DBVersion'.
     */
    public void setDBVersion(String DBVersion)
    {
        this._DBVersion = DBVersion;
    } //-- void setDBVersion(String)

    /**
     * Sets the value of field 'installationDetail'.
     * 
     * @param installationDetail the value of field 'installationDetail'.
     */
    public void setInstallationDetail(InstallationDetail installationDetail)
    {
        // Stores the reference; changes made to the passed object show through here.
        this._installationDetail = installationDetail;
    } //-- void setInstallationDetail(InstallationDetail)

    /**
     * Sets the value of field 'modified'.
     * 
     * @param modified the value of field 'modified'.
     */
    public void setModified(java.util.Date modified)
    {
        // Keeps the caller's Date reference; changing that Date afterwards changes the stored
        // value.
        this._modified = modified;
    } //-- void setModified(java.util.Date)

    /**
     * Sets the value of field 'project'.
     * 
     * @param project the value of field 'project'.
     */
    public void setProject(Project project)
    {
        // Null is accepted and clears the project.
        this._project = project;
    } //-- void setProject(Project)

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(String version)
    {
        this._version = version;
    } //-- void setVersion(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
