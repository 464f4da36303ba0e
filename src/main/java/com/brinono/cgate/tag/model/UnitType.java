package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class UnitType.
 */
public class UnitType extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field unitType.
     */
    private String _unitType;

    /**
     * Field unitName.
     */
    private String _unitName;

    /**
     * Field serialNumber.
     */
    private String _serialNumber;

    /**
     * Field firmwareVersion.
     */
    private String _firmwareVersion;

    /**
     * Field firmwareVersion2.
     */
    private String _firmwareVersion2;

    /**
     * Field lastModified.
     */
    private String _lastModified;

    /**
     * Field firmwareChecksum.
     */
    private String _firmwareChecksum;

    /**
     * Field parameterChecksum.
     */
    private String _parameterChecksum;

    /**
     * Field inputList.
     */
    private java.util.Vector _inputList;

    /**
     * Field outputList.
     */
    private java.util.Vector _outputList;

    /**
     * Field programBlockList.
     */
    private java.util.Vector _programBlockList;

    /**
     * Field PPList.
     */
    private java.util.Vector _PPList;

    /**
     * Field catalogNumber.
     */
    private String _catalogNumber;

    /**
     * Field burdenEnabled.
     */
    private boolean _burdenEnabled;

    /**
     * keeps track of state for field: _burdenEnabled
     */
    private boolean _has_burdenEnabled;

    /**
     * Field switchablePowerSupplyEnabled.
     */
    private boolean _switchablePowerSupplyEnabled;

    /**
     * keeps track of state for field: _switchablePowerSupplyEnabled
     */
    private boolean _has_switchablePowerSupplyEnabled;

    /**
     * Field snapshot.
     */
    private Snapshot _snapshot;

    /**
     * Field patchVersion.
     */
    private String _patchVersion;

    /**
     * Field deviceName.
     */
    private String _deviceName;

    /**
     * Field groupNumber.
     */
    private String _groupNumber;

    /**
     * Field outputChannelList.
     */
    private java.util.Vector _outputChannelList;

    /**
     * Field NACObjectList.
     */
    private NACObjectList _NACObjectList;


      //----------------/
     //- Constructors -/
    //----------------/

    public UnitType() {
        super();
        // All five lists exist from construction, so array getters return empty arrays, never
        // null. Snapshot and NACObjectList start null.
        _inputList = new java.util.Vector();
        _outputList = new java.util.Vector();
        _programBlockList = new java.util.Vector();
        _PPList = new java.util.Vector();
        _outputChannelList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.UnitType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addInput
     * @param vInput
     */
    public void addInput(Input vInput)
    throws java.lang.IndexOutOfBoundsException {
        // Appended in call order. Null and duplicates are stored as given.
        _inputList.addElement(vInput);
    } //-- void addInput(Input)

    /**
     * Method addOutput
     * @param vOutput
     */
    public void addOutput(Output vOutput)
    throws java.lang.IndexOutOfBoundsException {
        // Appended in call order, which getOutput keeps.
        _outputList.addElement(vOutput);
    } //-- void addOutput(Output)

    /**
     * Method addOutputChannel
     * @param vOutputChannel
     */
    public void addOutputChannel(OutputChannel vOutputChannel)
    throws java.lang.IndexOutOfBoundsException {
        // Appended in call order. Read back only through getOutputChannel.
        _outputChannelList.addElement(vOutputChannel);
    } //-- void addOutputChannel(OutputChannel)

    /**
     * Method addPP
     * @param vPP
     */
    public void addPP(PP vPP)
    throws java.lang.IndexOutOfBoundsException {
        // Appended in call order. Indexes used by getPP follow that order.
        _PPList.addElement(vPP);
    } //-- void addPP(PP)

    /**
     * Method addProgramBlock
     * @param vProgramBlock
     */
    public void addProgramBlock(ProgramBlock vProgramBlock)
    throws java.lang.IndexOutOfBoundsException {
        // Appended in call order, which getProgramBlock keeps.
        _programBlockList.addElement(vProgramBlock);
    } //-- void addProgramBlock(ProgramBlock)

    /**
     * Method deleteBurdenEnabled
     */
    public void deleteBurdenEnabled()
    {
        // Clears only the presence flag. The stored value stays, so getBurdenEnabled still returns
        // the last value set while hasBurdenEnabled is false.
        this._has_burdenEnabled= false;
    } //-- void deleteBurdenEnabled()

    /**
     * Method deleteSwitchablePowerSupplyEnabled
     */
    public void deleteSwitchablePowerSupplyEnabled()
    {
        // Clears only the presence flag. Both getters still return the last value set.
        this._has_switchablePowerSupplyEnabled= false;
    } //-- void deleteSwitchablePowerSupplyEnabled()

    /**
     * Method enumerateInput
     */
    public java.util.Enumeration enumerateInput()
    {
        // The enumeration reads the live list, not a copy.
        return _inputList.elements();
    } //-- java.util.Enumeration enumerateInput()

    /**
     * Method enumerateOutput
     */
    public java.util.Enumeration enumerateOutput()
    {
        return _outputList.elements();
    } //-- java.util.Enumeration enumerateOutput()

    /**
     * Method enumeratePP
     */
    public java.util.Enumeration enumeratePP()
    {
        // The enumeration reads the live list, not a copy.
        return _PPList.elements();
    } //-- java.util.Enumeration enumeratePP()

    /**
     * Method enumerateProgramBlock
     */
    public java.util.Enumeration enumerateProgramBlock()
    {
        return _programBlockList.elements();
    } //-- java.util.Enumeration enumerateProgramBlock()

    /**
     * Returns the value of field 'burdenEnabled'.
     * 
     * @return the value of field 'burdenEnabled'.
     */
    public boolean getBurdenEnabled()
    {
        // Returns false both when never set and when set to false; hasBurdenEnabled tells these
        // apart.
        return this._burdenEnabled;
    } //-- boolean getBurdenEnabled()

    /**
     * Returns the value of field 'catalogNumber'.
     * 
     * @return the value of field 'catalogNumber'.
     */
    public String getCatalogNumber()
    {
        return this._catalogNumber;
    } //-- String getCatalogNumber()

    /**
     * Returns the value of field 'deviceName'.
     * 
     * @return the value of field 'deviceName'.
     */
    public String getDeviceName()
    {
        return this._deviceName;
    } //-- String getDeviceName()

    /**
     * Returns the value of field 'firmwareChecksum'.
     * 
     * @return the value of field 'firmwareChecksum'.
     */
    public String getFirmwareChecksum()
    {
        return this._firmwareChecksum;
    } //-- String getFirmwareChecksum()

    /**
     * Returns the value of field 'firmwareVersion'.
     * 
     * @return the value of field 'firmwareVersion'.
     */
    public String getFirmwareVersion()
    {
        return this._firmwareVersion;
    } //-- String getFirmwareVersion()

    /**
     * Returns the value of field 'firmwareVersion2'.
     * 
     * @return the value of field 'firmwareVersion2'.
     */
    public String getFirmwareVersion2()
    {
        return this._firmwareVersion2;
    } //-- String getFirmwareVersion2()

    /**
     * Returns the value of field 'groupNumber'.
     * 
     * @return the value of field 'groupNumber'.
     */
    public String getGroupNumber()
    {
        return this._groupNumber;
    } //-- String getGroupNumber()

    /**
     * Method getInput
     * @param index
     */
    public Input getInput(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _inputList.size())) {
            // Valid indexes are 0 to size minus 1. Example: with 3 inputs, index 3 fails with
            // range [0..2]. On an empty list every index fails and the message reads [0..-1].
            throw new IndexOutOfBoundsException("getInput: Index value '" + index + "' not in range [0.." + (_inputList.size() - 1) + "]");
        }

        // The cast holds because only Input objects can be added through the typed add and set
        // methods.
        return (Input) _inputList.get(index);
    } //-- Input getInput(int)

    /**
     * Method getInput
     */
    public Input[] getInput()
    {
        Input[] array = new Input[0];
        // The typed empty array sets the runtime type so the cast holds. The result is a new array
        // over the same Input objects.
        return (Input[]) _inputList.toArray(array);
    } //-- Input[] getInput()

    /**
     * Returns the value of field 'lastModified'.
     * 
     * @return the value of field 'lastModified'.
     */
    public String getLastModified()
    {
        return this._lastModified;
    } //-- String getLastModified()

    /**
     * Returns the value of field 'NACObjectList'.
     * 
     * @return the value of field 'NACObjectList'.
     */
    public NACObjectList getNACObjectList()
    {
        return this._NACObjectList;
    } //-- NACObjectList getNACObjectList()

    /**
     * Method getOutput
     * @param index
     */
    public Output getOutput(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _outputList.size())) {
            // Same bounds rule as getInput: with 2 outputs, indexes 0 and 1 are valid.
            throw new IndexOutOfBoundsException("getOutput: Index value '" + index + "' not in range [0.." + (_outputList.size() - 1) + "]");
        }

        return (Output) _outputList.get(index);
    } //-- Output getOutput(int)

    /**
     * Method getOutput
     */
    public Output[] getOutput()
    {
        Output[] array = new Output[0];
        // A new array each call. Changing it does not change the list.
        return (Output[]) _outputList.toArray(array);
    } //-- Output[] getOutput()

    /**
     * Method getOutputChannel
     */
    public OutputChannel[] getOutputChannel()
    {
        OutputChannel[] array = new OutputChannel[0];
        // Output channels have no index getter, count or enumeration. This array is the only way
        // to read them.
        return (OutputChannel[]) _outputChannelList.toArray(array);
    } //-- OutputChannel[] getOutputChannel()

    /**
     * Returns the value of field 'parameterChecksum'.
     * 
     * @return the value of field 'parameterChecksum'.
     */
    public String getParameterChecksum()
    {
        return this._parameterChecksum;
    } //-- String getParameterChecksum()

    /**
     * Returns the value of field 'patchVersion'.
     * 
     * @return the value of field 'patchVersion'.
     */
    public String getPatchVersion()
    {
        return this._patchVersion;
    } //-- String getPatchVersion()

    /**
     * Method getPP
     * @param index
     */
    public PP getPP(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _PPList.size())) {
            // Same bounds rule as getInput. An empty list rejects every index.
            throw new IndexOutOfBoundsException("getPP: Index value '" + index + "' not in range [0.." + (_PPList.size() - 1) + "]");
        }

        return (PP) _PPList.get(index);
    } //-- PP getPP(int)

    /**
     * Method getPP
     */
    public PP[] getPP()
    {
        PP[] array = new PP[0];
        // A new array each call, empty rather than null when there are no entries.
        return (PP[]) _PPList.toArray(array);
    } //-- PP[] getPP()

    /**
     * Method getPPCount
     */
    public int getPPCount()
    {
        // Matches the length of the array getPP returns.
        return _PPList.size();
    } //-- int getPPCount()

    /**
     * Method getProgramBlock
     */
    public ProgramBlock[] getProgramBlock()
    {
        ProgramBlock[] array = new ProgramBlock[0];
        // A new array each call over the same ProgramBlock objects.
        return (ProgramBlock[]) _programBlockList.toArray(array);
    } //-- ProgramBlock[] getProgramBlock()

    /**
     * Returns the value of field 'serialNumber'.
     * 
     * @return the value of field 'serialNumber'.
     */
    public String getSerialNumber()
    {
        return this._serialNumber;
    } //-- String getSerialNumber()

    /**
     * Returns the value of field 'snapshot'.
     * 
     * @return the value of field 'snapshot'.
     */
    public Snapshot getSnapshot()
    {
        return this._snapshot;
    } //-- Snapshot getSnapshot()

    /**
     * Returns the value of field 'switchablePowerSupplyEnabled'.
     * 
     * @return the value of field 'switchablePowerSupplyEnabled'.
     */
    public boolean getSwitchablePowerSupplyEnabled()
    {
        // Same field as isSwitchablePowerSupplyEnabled. Both return false when unset.
        return this._switchablePowerSupplyEnabled;
    } //-- boolean getSwitchablePowerSupplyEnabled()

    /**
     * Returns the value of field 'unitName'.
     * 
     * @return the value of field 'unitName'.
     */
    public String getUnitName()
    {
        return this._unitName;
    } //-- String getUnitName()

    /**
     * Returns the value of field 'unitType'.
     * 
     * @return the value of field 'unitType'.
     */
    public String getUnitType()
    {
        return this._unitType;
    } //-- String getUnitType()

    /**
     * Method hasBurdenEnabled
     */
    public boolean hasBurdenEnabled()
    {
        // True only after setBurdenEnabled and until deleteBurdenEnabled. The false of a fresh
        // object does not count as set.
        return this._has_burdenEnabled;
    } //-- boolean hasBurdenEnabled()

    /**
     * Method hasSwitchablePowerSupplyEnabled
     */
    public boolean hasSwitchablePowerSupplyEnabled()
    {
        // True only after setSwitchablePowerSupplyEnabled and until
        // deleteSwitchablePowerSupplyEnabled.
        return this._has_switchablePowerSupplyEnabled;
    } //-- boolean hasSwitchablePowerSupplyEnabled()

    /**
     * Returns the value of field 'switchablePowerSupplyEnabled'.
     * 
     * @return the value of field 'switchablePowerSupplyEnabled'.
     */
    public boolean isSwitchablePowerSupplyEnabled()
    {
        return this._switchablePowerSupplyEnabled;
    } //-- boolean isSwitchablePowerSupplyEnabled()

    /**
     * Method removeAllInput
     */
    public void removeAllInput()
    {
        // Clears the existing list rather than replacing it, so enumerations made earlier see it
        // empty.
        _inputList.clear();
    } //-- void removeAllInput()

    /**
     * Method removeAllOutput
     */
    public void removeAllOutput()
    {
        _outputList.clear();
    } //-- void removeAllOutput()

    /**
     * Method removeAllOutputChannel
     */
    public void removeAllOutputChannel()
    {
        _outputChannelList.clear();
    } //-- void removeAllOutputChannel()

    /**
     * Method removeAllPP
     */
    public void removeAllPP()
    {
        _PPList.clear();
    } //-- void removeAllPP()

    /**
     * Method removeAllProgramBlock
     */
    public void removeAllProgramBlock()
    {
        _programBlockList.clear();
    } //-- void removeAllProgramBlock()

    /**
     * Sets the value of field 'burdenEnabled'.
     * 
     * @param burdenEnabled the value of field 'burdenEnabled'.
     */
    public void setBurdenEnabled(boolean burdenEnabled)
    {
        this._burdenEnabled = burdenEnabled;
        // Marks the value as present, so an explicit false differs from never setting it.
        this._has_burdenEnabled = true;
    } //-- void setBurdenEnabled(boolean)

    /**
     * Sets the value of field 'catalogNumber'.
     * 
     * @param catalogNumber the value of field 'catalogNumber'.
     */
    public void setCatalogNumber(String catalogNumber)
    {
        this._catalogNumber = catalogNumber;
    } //-- void setCatalogNumber(String)

    /**
     * Sets the value of field 'deviceName'.
     * 
     * @param deviceName the value of field 'deviceName'.
     */
    public void setDeviceName(String deviceName)
    {
        this._deviceName = deviceName;
    } //-- void setDeviceName(String)

    /**
     * Sets the value of field 'firmwareChecksum'.
     * 
     * @param firmwareChecksum the value of field 'firmwareChecksum'.
     */
    public void setFirmwareChecksum(String firmwareChecksum)
    {
        this._firmwareChecksum = firmwareChecksum;
    } //-- void setFirmwareChecksum(String)

    /**
     * Sets the value of field 'firmwareVersion'.
     * 
     * @param firmwareVersion the value of field 'firmwareVersion'.
     */
    public void setFirmwareVersion(String firmwareVersion)
    {
        this._firmwareVersion = firmwareVersion;
    } //-- void setFirmwareVersion(String)

    /**
     * Sets the value of field 'firmwareVersion2'.
     * 
     * @param firmwareVersion2 the value of field 'firmwareVersion2'.
     */
    public void setFirmwareVersion2(String firmwareVersion2)
    {
        this._firmwareVersion2 = firmwareVersion2;
    } //-- void setFirmwareVersion2(String)

    /**
     * Sets the value of field 'groupNumber'.
     * 
     * @param groupNumber the value of field 'groupNumber'.
     */
    public void setGroupNumber(String groupNumber)
    {
        this._groupNumber = groupNumber;
    } //-- void setGroupNumber(String)

    /**
     * Method setInput
     * @param inputArray
     */
    public void setInput(Input[] inputArray)
    {
        //-- copy array
        _inputList.clear();
        // The list is cleared before the array length is read, so a null array leaves the list
        // empty and then throws NullPointerException.
        for (int i = 0; i < inputArray.length; i++) {
            // Copies references only. Later changes to the array do not reach the list, but the
            // Input objects are shared.
            _inputList.add(inputArray[i]);
        }
    } //-- void setInput(Input[])

    /**
     * Sets the value of field 'lastModified'.
     * 
     * @param lastModified the value of field 'lastModified'.
     */
    public void setLastModified(String lastModified)
    {
        this._lastModified = lastModified;
    } //-- void setLastModified(String)

    /**
     * Sets the value of field 'NACObjectList'.
     * 
     * @param NACObjectList the value of field 'NACObjectList'.
     */
    public void setNACObjectList(NACObjectList NACObjectList)
    {
        // Kept by reference, not copied. Null removes it.
        this._NACObjectList = NACObjectList;
    } //-- void setNACObjectList(NACObjectList)

    /**
     * Method setOutput
     * @param outputArray
     */
    public void setOutput(Output[] outputArray)
    {
        //-- copy array
        _outputList.clear();
        // The list is cleared first, so an empty array leaves no outputs and a null array throws
        // after clearing.
        for (int i = 0; i < outputArray.length; i++) {
            _outputList.add(outputArray[i]);
        }
    } //-- void setOutput(Output[])

    /**
     * Method setOutputChannel
     * @param outputChannelArray
     */
    public void setOutputChannel(OutputChannel[] outputChannelArray)
    {
        //-- copy array
        _outputChannelList.clear();
        // Replaces every output channel. Null elements are stored as given.
        for (int i = 0; i < outputChannelArray.length; i++) {
            _outputChannelList.add(outputChannelArray[i]);
        }
    } //-- void setOutputChannel(OutputChannel[])

    /**
     * Sets the value of field 'parameterChecksum'.
     * 
     * @param parameterChecksum the value of field 'parameterChecksum'.
     */
    public void setParameterChecksum(String parameterChecksum)
    {
        this._parameterChecksum = parameterChecksum;
    } //-- void setParameterChecksum(String)

    /**
     * Sets the value of field 'patchVersion'.
     * 
     * @param patchVersion the value of field 'patchVersion'.
     */
    public void setPatchVersion(String patchVersion)
    {
        this._patchVersion = patchVersion;
    } //-- void setPatchVersion(String)

    /**
     * Method setPP
     * @param PPArray
     */
    public void setPP(PP[] PPArray)
    {
        //-- copy array
        _PPList.clear();
        // Array order becomes the index order used by getPP.
        for (int i = 0; i < PPArray.length; i++) {
            _PPList.add(PPArray[i]);
        }
    } //-- void setPP(PP[])

    /**
     * Method setProgramBlock
     * @param programBlockArray
     */
    public void setProgramBlock(ProgramBlock[] programBlockArray)
    {
        //-- copy array
        _programBlockList.clear();
        // Replaces every program block, keeping array order.
        for (int i = 0; i < programBlockArray.length; i++) {
            _programBlockList.add(programBlockArray[i]);
        }
    } //-- void setProgramBlock(ProgramBlock[])

    /**
     * Sets the value of field 'serialNumber'.
     * 
     * @param serialNumber the value of field 'serialNumber'.
     */
    public void setSerialNumber(String serialNumber)
    {
        this._serialNumber = serialNumber;
    } //-- void setSerialNumber(String)

    /**
     * Sets the value of field 'snapshot'.
     * 
     * @param snapshot the value of field 'snapshot'.
     */
    public void setSnapshot(Snapshot snapshot)
    {
        // Kept by reference, not copied. Null removes it.
        this._snapshot = snapshot;
    } //-- void setSnapshot(Snapshot)

    /**
     * Sets the value of field 'switchablePowerSupplyEnabled'.
     * 
     * @param switchablePowerSupplyEnabled the value of field 'switchablePowerSupplyEnabled'.
     */
    public void setSwitchablePowerSupplyEnabled(boolean switchablePowerSupplyEnabled)
    {
        this._switchablePowerSupplyEnabled = switchablePowerSupplyEnabled;
        // Marks the value as present, so an explicit false differs from never setting it.
        this._has_switchablePowerSupplyEnabled = true;
    } //-- void setSwitchablePowerSupplyEnabled(boolean)

    /**
     * Sets the value of field 'unitName'.
     * 
     * @param unitName the value of field 'unitName'.
     */
    public void setUnitName(String unitName)
    {
        this._unitName = unitName;
    } //-- void setUnitName(String)

    /**
     * Sets the value of field 'unitType'.
     * 
     * @param unitType the value of field 'unitType'.
     */
    public void setUnitType(String unitType)
    {
        this._unitType = unitType;
    } //-- void setUnitType(String)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // Checks this object against its Castor class descriptor. A failed check throws
        // ValidationException.
        validator.validate(this);
    } //-- void validate()

}
