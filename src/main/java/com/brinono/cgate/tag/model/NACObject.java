package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class NACObject.
 */
public class NACObject extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field applicationAddress.
     */
    private String _applicationAddress;

    /**
     * Field networkAddress.
     */
    private String _networkAddress;

    /**
     * Field groupAddress.
     */
    private String _groupAddress;

    /**
     * Field deviceAddress.
     */
    private String _deviceAddress;

    /**
     * Field channelAddress.
     */
    private String _channelAddress;

    /**
     * Field daliLine.
     */
    private String _daliLine;

    /**
     * Field daliObjectId.
     */
    private String _daliObjectId;

    /**
     * Field exportFlag.
     */
    private String _exportFlag;

    /**
     * Field logFlag.
     */
    private String _logFlag;

    /**
     * Field comment.
     */
    private String _comment;

    /**
     * Field keywords.
     */
    private String _keywords;

    /**
     * Field highPriorityLogFlag.
     */
    private String _highPriorityLogFlag;


      //----------------/
     //- Constructors -/
    //----------------/

    public NACObject() {
        // All twelve fields start null and are held as String, addresses and flags included, so no
        // parsing, range check or default value applies here.
        super();
    } //-- com.brinono.cgate.tag.model.NACObject()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'applicationAddress'.
     * 
     * @return the value of field 'applicationAddress'.
     */
    public String getApplicationAddress()
    {
        // Returns the text as stored; callers that need a number must parse it themselves.
        return this._applicationAddress;
    } //-- String getApplicationAddress()

    /**
     * Returns the value of field 'channelAddress'.
     * 
     * @return the value of field 'channelAddress'.
     */
    public String getChannelAddress()
    {
        return this._channelAddress;
    } //-- String getChannelAddress()

    /**
     * Returns the value of field 'comment'.
     * 
     * @return the value of field 'comment'.
     */
    public String getComment()
    {
        return this._comment;
    } //-- String getComment()

    /**
     * Returns the value of field 'daliLine'.
     * 
     * @return the value of field 'daliLine'.
     */
    public String getDaliLine()
    {
        return this._daliLine;
    } //-- String getDaliLine()

    /**
     * Returns the value of field 'daliObjectId'.
     * 
     * @return the value of field 'daliObjectId'.
     */
    public String getDaliObjectId()
    {
        return this._daliObjectId;
    } //-- String getDaliObjectId()

    /**
     * Returns the value of field 'deviceAddress'.
     * 
     * @return the value of field 'deviceAddress'.
     */
    public String getDeviceAddress()
    {
        return this._deviceAddress;
    } //-- String getDeviceAddress()

    /**
     * Returns the value of field 'exportFlag'.
     * 
     * @return the value of field 'exportFlag'.
     */
    public String getExportFlag()
    {
        return this._exportFlag;
    } //-- String getExportFlag()

    /**
     * Returns the value of field 'groupAddress'.
     * 
     * @return the value of field 'groupAddress'.
     */
    public String getGroupAddress()
    {
        return this._groupAddress;
    } //-- String getGroupAddress()

    /**
     * Returns the value of field 'highPriorityLogFlag'.
     * 
     * @return the value of field 'highPriorityLogFlag'.
     */
    public String getHighPriorityLogFlag()
    {
        // Read separately from getLogFlag; the two values are never combined here.
        return this._highPriorityLogFlag;
    } //-- String getHighPriorityLogFlag()

    /**
     * Returns the value of field 'keywords'.
     * 
     * @return the value of field 'keywords'.
     */
    public String getKeywords()
    {
        return this._keywords;
    } //-- String getKeywords()

    /**
     * Returns the value of field 'logFlag'.
     * 
     * @return the value of field 'logFlag'.
     */
    public String getLogFlag()
    {
        return this._logFlag;
    } //-- String getLogFlag()

    /**
     * Returns the value of field 'networkAddress'.
     * 
     * @return the value of field 'networkAddress'.
     */
    public String getNetworkAddress()
    {
        return this._networkAddress;
    } //-- String getNetworkAddress()

    /**
     * Sets the value of field 'applicationAddress'.
     * 
     * @param applicationAddress the value of field 'applicationAddress'.
     */
    public void setApplicationAddress(String applicationAddress)
    {
        // Any String is stored without checks, null and empty included, and setting one address
        // never touches the other address fields.
        this._applicationAddress = applicationAddress;
    } //-- void setApplicationAddress(String)

    /**
     * Sets the value of field 'channelAddress'.
     * 
     * @param channelAddress the value of field 'channelAddress'.
     */
    public void setChannelAddress(String channelAddress)
    {
        this._channelAddress = channelAddress;
    } //-- void setChannelAddress(String)

    /**
     * Sets the value of field 'comment'.
     * 
     * @param comment the value of field 'comment'.
     */
    public void setComment(String comment)
    {
        // Free text stored as given; nothing here limits its length or content.
        this._comment = comment;
    } //-- void setComment(String)

    /**
     * Sets the value of field 'daliLine'.
     * 
     * @param daliLine the value of field 'daliLine'.
     */
    public void setDaliLine(String daliLine)
    {
        // Kept as text, so leading zeros or spaces stay exactly as given.
        this._daliLine = daliLine;
    } //-- void setDaliLine(String)

    /**
     * Sets the value of field 'daliObjectId'.
     * 
     * @param daliObjectId the value of field 'daliObjectId'.
     */
    public void setDaliObjectId(String daliObjectId)
    {
        // Stored apart from daliLine; neither setter checks that the pair makes sense together.
        this._daliObjectId = daliObjectId;
    } //-- void setDaliObjectId(String)

    /**
     * Sets the value of field 'deviceAddress'.
     * 
     * @param deviceAddress the value of field 'deviceAddress'.
     */
    public void setDeviceAddress(String deviceAddress)
    {
        // deviceAddress and channelAddress are separate strings; nothing here relates one to the
        // other.
        this._deviceAddress = deviceAddress;
    } //-- void setDeviceAddress(String)

    /**
     * Sets the value of field 'exportFlag'.
     * 
     * @param exportFlag the value of field 'exportFlag'.
     */
    public void setExportFlag(String exportFlag)
    {
        // The flag is a String, not a boolean, so any text is accepted and nothing here decides
        // what counts as set.
        this._exportFlag = exportFlag;
    } //-- void setExportFlag(String)

    /**
     * Sets the value of field 'groupAddress'.
     * 
     * @param groupAddress the value of field 'groupAddress'.
     */
    public void setGroupAddress(String groupAddress)
    {
        this._groupAddress = groupAddress;
    } //-- void setGroupAddress(String)

    /**
     * Sets the value of field 'highPriorityLogFlag'.
     * 
     * @param highPriorityLogFlag the value of field 'highPriorityLogFlag'.
     */
    public void setHighPriorityLogFlag(String highPriorityLogFlag)
    {
        // Independent of logFlag; setting one flag never updates the other.
        this._highPriorityLogFlag = highPriorityLogFlag;
    } //-- void setHighPriorityLogFlag(String)

    /**
     * Sets the value of field 'keywords'.
     * 
     * @param keywords the value of field 'keywords'.
     */
    public void setKeywords(String keywords)
    {
        // keywords is one String, not a split list, so any separators stay inside the value.
        this._keywords = keywords;
    } //-- void setKeywords(String)

    /**
     * Sets the value of field 'logFlag'.
     * 
     * @param logFlag the value of field 'logFlag'.
     */
    public void setLogFlag(String logFlag)
    {
        this._logFlag = logFlag;
    } //-- void setLogFlag(String)

    /**
     * Sets the value of field 'networkAddress'.
     * 
     * @param networkAddress the value of field 'networkAddress'.
     */
    public void setNetworkAddress(String networkAddress)
    {
        // Stored separately from applicationAddress and groupAddress, so changing the network
        // leaves those values as they were.
        this._networkAddress = networkAddress;
    } //-- void setNetworkAddress(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // Each call uses a new Validator; any rule on these fields fails with ValidationException
        // rather than a return value.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
