package com.brinono.cgate.tag.model;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class NetworkType.
 */
public class NetworkType extends TaggedCBusEntityType implements java.io.Serializable {
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field networkNumber.
     */
    private String _networkNumber;

    /**
     * Field interface.
     */
    private Interface _interface;

    /**
     * Field languages.
     */
    private Languages _languages;

    /**
     * List of Application elements.
     */
    private java.util.Vector _applicationList;

    /**
     * List of Unit elements.
     */
    private java.util.Vector _unitList;

    /**
     * Field networkSignature.
     */
    private String _networkSignature;

    /**
     * Field lastVerified.
     */
    private java.util.Date _lastVerified;

    /**
     * Field external.
     */
    private String _external;

    /**
     * List of Config elements.
     */
    private java.util.Vector _configList;


      //----------------/
     //- Constructors -/
    //----------------/

    public NetworkType() {
        // Each of the three lists starts empty and is never null, so the count methods return 0 on
        // a new instance.
        super();
        _applicationList = new Vector();
        _unitList = new Vector();
        // The config list is independent of the application and unit lists; each has its own add,
        // remove and set methods.
        _configList = new Vector();
    } //-- com.brinono.cgate.tag.model.NetworkType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addApplication
     * @param vApplication
     */
    public void addApplication(com.brinono.cgate.tag.model.Application vApplication)
    throws java.lang.IndexOutOfBoundsException {
        // Appends with no checks, so null or duplicate Applications are kept.
        _applicationList.addElement(vApplication);
    } //-- void addApplication(com.brinono.cgate.tag.model.Application)

    /**
     * Method addApplication
     * @param index
     * @param vApplication
     */
    public void addApplication(int index, com.brinono.cgate.tag.model.Application vApplication)
    throws java.lang.IndexOutOfBoundsException {
        // Vector checks the index, allowing 0..size, where size appends.
        _applicationList.add(index, vApplication);
    } //-- void addApplication(int, com.brinono.cgate.tag.model.Application)

    /**
     * Method addConfig
     * @param vConfig
     */
    public void addConfig(com.brinono.cgate.tag.model.Config vConfig)
    throws java.lang.IndexOutOfBoundsException {
        // Appends with no checks; duplicate Configs are kept in order.
        _configList.addElement(vConfig);
    } //-- void addConfig(com.brinono.cgate.tag.model.Config)

    /**
     * Method addConfig
     * @param index
     * @param vConfig
     */
    public void addConfig(int index, com.brinono.cgate.tag.model.Config vConfig)
    throws java.lang.IndexOutOfBoundsException {
        // Vector enforces 0 <= index <= size.
        _configList.add(index, vConfig);
    } //-- void addConfig(int, com.brinono.cgate.tag.model.Config)

    /**
     * Method addUnit
     * @param vUnit
     */
    public void addUnit(com.brinono.cgate.tag.model.Unit vUnit)
    throws java.lang.IndexOutOfBoundsException {
        // Units are appended in insertion order, and duplicates and nulls are accepted.
        _unitList.addElement(vUnit);
    } //-- void addUnit(com.brinono.cgate.tag.model.Unit)

    /**
     * Method addUnit
     * @param index
     * @param vUnit
     */
    public void addUnit(int index, com.brinono.cgate.tag.model.Unit vUnit)
    throws java.lang.IndexOutOfBoundsException {
        // Inserting shifts later units up by one; index == size appends.
        _unitList.add(index, vUnit);
    } //-- void addUnit(int, com.brinono.cgate.tag.model.Unit)

    /**
     * Method enumerateApplication
     */
    public java.util.Enumeration enumerateApplication()
    {
        // The Enumeration is backed by the live list.
        return _applicationList.elements();
    } //-- java.util.Enumeration enumerateApplication() 

    /**
     * Method enumerateConfig
     */
    public java.util.Enumeration enumerateConfig()
    {
        return _configList.elements();
    } //-- java.util.Enumeration enumerateConfig() 

    /**
     * Method enumerateUnit
     */
    public java.util.Enumeration enumerateUnit()
    {
        return _unitList.elements();
    } //-- java.util.Enumeration enumerateUnit() 

    /**
     * Method getApplication
     * @param index
     */
    public com.brinono.cgate.tag.model.Application getApplication(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _applicationList.size())) {
            // The message shows [0..-1] for an empty list.
            throw new IndexOutOfBoundsException("getApplication: Index value '" + index + "' not in range [0.." + (_applicationList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.tag.model.Application) _applicationList.get(index);
    } //-- com.brinono.cgate.tag.model.Application getApplication(int)

    /**
     * Method getApplication
     */
    public com.brinono.cgate.tag.model.Application[] getApplication()
    {
        int size = _applicationList.size();
        // The array snapshot shares the Application objects with the list.
        com.brinono.cgate.tag.model.Application[] mArray = new com.brinono.cgate.tag.model.Application[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.brinono.cgate.tag.model.Application) _applicationList.get(index);
        }
        return mArray;
    } //-- com.brinono.cgate.tag.model.Application[] getApplication() 

    /**
     * Method getApplicationCount
     */
    public int getApplicationCount()
    {
        return _applicationList.size();
    } //-- int getApplicationCount() 

    /**
     * Method getConfig
     * @param index
     */
    public com.brinono.cgate.tag.model.Config getConfig(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _configList.size())) {
            // An empty config list makes the message read [0..-1].
            throw new IndexOutOfBoundsException("getConfig: Index value '" + index + "' not in range [0.." + (_configList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.tag.model.Config) _configList.get(index);
    } //-- com.brinono.cgate.tag.model.Config getConfig(int)

    /**
     * Method getConfig
     */
    public com.brinono.cgate.tag.model.Config[] getConfig()
    {
        int size = _configList.size();
        // The array is a new copy of the references, in list order.
        com.brinono.cgate.tag.model.Config[] mArray = new com.brinono.cgate.tag.model.Config[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.brinono.cgate.tag.model.Config) _configList.get(index);
        }
        return mArray;
    } //-- com.brinono.cgate.tag.model.Config[] getConfig() 

    /**
     * Method getConfigCount
     */
    public int getConfigCount()
    {
        return _configList.size();
    } //-- int getConfigCount() 

    /**
     * Returns the value of field 'external'.
     * 
     * @return the value of field 'external'.
     */
    public String getExternal()
    {
        return this._external;
    } //-- java.lang.String getExternal()

    /**
     * Returns the value of field 'interface'.
     * 
     * @return the value of field 'interface'.
     */
    public Interface getInterface()
    {
        // Returns the stored reference, which is null until setInterface is called.
        return this._interface;
    } //-- com.brinono.cgate.tag.model.Interface getInterface()

    /**
     * Returns the value of field 'languages'.
     * 
     * @return the value of field 'languages'.
     */
    public Languages getLanguages()
    {
        return this._languages;
    } //-- com.brinono.cgate.tag.model.Languages getLanguages()

    /**
     * Returns the value of field 'lastVerified'.
     * 
     * @return the value of field 'lastVerified'.
     */
    public java.util.Date getLastVerified()
    {
        // Returns the same Date object that is stored, so changing it changes this network's
        // value.
        return this._lastVerified;
    } //-- java.util.Date getLastVerified()

    /**
     * Returns the value of field 'networkNumber'.
     * 
     * @return the value of field 'networkNumber'.
     */
    public String getNetworkNumber()
    {
        return this._networkNumber;
    } //-- java.lang.String getNetworkNumber()

    /**
     * Returns the value of field 'networkSignature'.
     * 
     * @return the value of field 'networkSignature'.
     */
    public String getNetworkSignature()
    {
        return this._networkSignature;
    } //-- java.lang.String getNetworkSignature()

    /**
     * Method getUnit
     * @param index
     */
    public com.brinono.cgate.tag.model.Unit getUnit(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _unitList.size())) {
            // For an empty unit list the message reads [0..-1].
            throw new IndexOutOfBoundsException("getUnit: Index value '" + index + "' not in range [0.." + (_unitList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.tag.model.Unit) _unitList.get(index);
    } //-- com.brinono.cgate.tag.model.Unit getUnit(int)

    /**
     * Method getUnit
     */
    public com.brinono.cgate.tag.model.Unit[] getUnit()
    {
        int size = _unitList.size();
        // Building the array copies only the references, not the Units.
        com.brinono.cgate.tag.model.Unit[] mArray = new com.brinono.cgate.tag.model.Unit[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.brinono.cgate.tag.model.Unit) _unitList.get(index);
        }
        return mArray;
    } //-- com.brinono.cgate.tag.model.Unit[] getUnit() 

    /**
     * Method getUnitCount
     */
    public int getUnitCount()
    {
        return _unitList.size();
    } //-- int getUnitCount() 

    /**
     * Method isValid
     * @return true if this object is schema valid according to the
     * schema
     */
    @Override
    public boolean isValid() {
        try {
            // Any ValidationException becomes false, and the cause is not kept.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     * @param writer
     */
    public void marshal(java.io.Writer writer)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes this object and may throw ValidationException.
        Marshaller.marshal(this, writer);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllApplication
     */
    public void removeAllApplication()
    {
        // Clears only the applications; units and configs are left unchanged.
        _applicationList.clear();
    } //-- void removeAllApplication() 

    /**
     * Method removeAllConfig
     */
    public void removeAllConfig()
    {
        _configList.clear();
    } //-- void removeAllConfig() 

    /**
     * Method removeAllUnit
     */
    public void removeAllUnit()
    {
        _unitList.clear();
    } //-- void removeAllUnit() 

    /**
     * Method removeApplication
     * @param vApplication
     */
    public boolean removeApplication(com.brinono.cgate.tag.model.Application vApplication)
    {
        // Removes the first Application equal by equals(), and returns false when none matches.
        boolean removed = _applicationList.remove(vApplication);
        return removed;
    } //-- boolean removeApplication(com.brinono.cgate.tag.model.Application)

    /**
     * Method removeApplicationAt
     * @param index
     */
    public com.brinono.cgate.tag.model.Application removeApplicationAt(int index)
    {
        // There is no explicit bounds check; Vector throws for an invalid index.
        Object obj = _applicationList.remove(index);
        return (com.brinono.cgate.tag.model.Application) obj;
    } //-- com.brinono.cgate.tag.model.Application removeApplicationAt(int) 

    /**
     * Method removeConfig
     * @param vConfig
     */
    public boolean removeConfig(com.brinono.cgate.tag.model.Config vConfig)
    {
        // Only the first matching Config is removed.
        boolean removed = _configList.remove(vConfig);
        return removed;
    } //-- boolean removeConfig(com.brinono.cgate.tag.model.Config)

    /**
     * Method removeConfigAt
     * @param index
     */
    public com.brinono.cgate.tag.model.Config removeConfigAt(int index)
    {
        // A bad index throws from Vector without the descriptive message used by getConfig.
        Object obj = _configList.remove(index);
        return (com.brinono.cgate.tag.model.Config) obj;
    } //-- com.brinono.cgate.tag.model.Config removeConfigAt(int) 

    /**
     * Method removeUnit
     * @param vUnit
     */
    public boolean removeUnit(com.brinono.cgate.tag.model.Unit vUnit)
    {
        // Removes the first equal Unit, and leaves any later duplicates in place.
        boolean removed = _unitList.remove(vUnit);
        return removed;
    } //-- boolean removeUnit(com.brinono.cgate.tag.model.Unit)

    /**
     * Method removeUnitAt
     * @param index
     */
    public com.brinono.cgate.tag.model.Unit removeUnitAt(int index)
    {
        // Vector enforces 0 <= index < size here.
        Object obj = _unitList.remove(index);
        return (com.brinono.cgate.tag.model.Unit) obj;
    } //-- com.brinono.cgate.tag.model.Unit removeUnitAt(int) 

    /**
     * Method setApplication
     * @param index
     * @param vApplication
     */
    public void setApplication(int index, com.brinono.cgate.tag.model.Application vApplication)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _applicationList.size())) {
            // Only existing positions can be replaced; the list never grows here.
            throw new IndexOutOfBoundsException("setApplication: Index value '" + index + "' not in range [0.." + (_applicationList.size() - 1) + "]");
        }
        _applicationList.set(index, vApplication);
    } //-- void setApplication(int, com.brinono.cgate.tag.model.Application)

    /**
     * Method setApplication
     * @param applicationArray
     */
    public void setApplication(com.brinono.cgate.tag.model.Application[] applicationArray)
    {
        //-- copy array
        _applicationList.clear();
        
        // The list is cleared first, so a null array leaves no applications before the exception
        // is thrown.
        for (int i = 0; i < applicationArray.length; i++) {
            _applicationList.add(applicationArray[i]);
        }
    } //-- void setApplication(com.brinono.cgate.tag.model.Application[])

    /**
     * Method setConfig
     * @param index
     * @param vConfig
     */
    public void setConfig(int index, com.brinono.cgate.tag.model.Config vConfig)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _configList.size())) {
            // setConfig replaces an existing entry and never appends.
            throw new IndexOutOfBoundsException("setConfig: Index value '" + index + "' not in range [0.." + (_configList.size() - 1) + "]");
        }
        _configList.set(index, vConfig);
    } //-- void setConfig(int, com.brinono.cgate.tag.model.Config)

    /**
     * Method setConfig
     * @param configArray
     */
    public void setConfig(com.brinono.cgate.tag.model.Config[] configArray)
    {
        //-- copy array
        _configList.clear();
        
        // The list is cleared before copying, so a null array empties the configs and then throws.
        for (int i = 0; i < configArray.length; i++) {
            _configList.add(configArray[i]);
        }
    } //-- void setConfig(com.brinono.cgate.tag.model.Config[])

    /**
     * Sets the value of field 'external'.
     * 
     * @param external the value of field 'external'.
     */
    public void setExternal(String external)
    {
        this._external = external;
    } //-- void setExternal(java.lang.String)

    /**
     * Sets the value of field 'interface'.
     * 
     * @param vInterface the value of field 'interface'.
     */
    public void setInterface(Interface vInterface)
    {
        this._interface = vInterface;
    } //-- void setInterface(com.brinono.cgate.tag.model.Interface)

    /**
     * Sets the value of field 'languages'.
     * 
     * @param languages the value of field 'languages'.
     */
    public void setLanguages(Languages languages)
    {
        this._languages = languages;
    } //-- void setLanguages(com.brinono.cgate.tag.model.Languages)

    /**
     * Sets the value of field 'lastVerified'.
     * 
     * @param lastVerified the value of field 'lastVerified'.
     */
    public void setLastVerified(java.util.Date lastVerified)
    {
        // The Date is stored by reference, so later changes by the caller show through.
        this._lastVerified = lastVerified;
    } //-- void setLastVerified(java.util.Date)

    /**
     * Sets the value of field 'networkNumber'.
     * 
     * @param networkNumber the value of field 'networkNumber'.
     */
    public void setNetworkNumber(String networkNumber)
    {
        this._networkNumber = networkNumber;
    } //-- void setNetworkNumber(java.lang.String)

    /**
     * Sets the value of field 'networkSignature'.
     * 
     * @param networkSignature the value of field 'networkSignature'
     */
    public void setNetworkSignature(String networkSignature)
    {
        this._networkSignature = networkSignature;
    } //-- void setNetworkSignature(java.lang.String)

    /**
     * Method setUnit
     * @param index
     * @param vUnit
     */
    public void setUnit(int index, com.brinono.cgate.tag.model.Unit vUnit)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _unitList.size())) {
            // Replacement needs an index below the current unit count.
            throw new IndexOutOfBoundsException("setUnit: Index value '" + index + "' not in range [0.." + (_unitList.size() - 1) + "]");
        }
        _unitList.set(index, vUnit);
    } //-- void setUnit(int, com.brinono.cgate.tag.model.Unit)

    /**
     * Method setUnit
     * @param unitArray
     */
    public void setUnit(com.brinono.cgate.tag.model.Unit[] unitArray)
    {
        //-- copy array
        _unitList.clear();
        
        // The list is cleared before copying, so a null array empties the units before
        // NullPointerException is thrown.
        for (int i = 0; i < unitArray.length; i++) {
            _unitList.add(unitArray[i]);
        }
    } //-- void setUnit(com.brinono.cgate.tag.model.Unit[])

    /**
     * Method unmarshal
     * @param reader
     */
    public static OIDType unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshals as NetworkType, not Network, typed as OIDType.
        return (OIDType) Unmarshaller.unmarshal(NetworkType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader)

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // A new Validator is created per call.
        validator.validate(this);
    } //-- void validate()

      //- fields and accessors of the schema elements the project database mappers read and write -/

    /**
     * Field unitsGroupList.
     */
    private java.util.Vector _unitsGroupList = new java.util.Vector();

    /**
     * Field libraryChannelNameList.
     */
    private java.util.Vector _libraryChannelNameList = new java.util.Vector();

    /**
     * Method addLibraryChannelName
     * @param vLibraryChannelName
     */
    public void addLibraryChannelName(LibraryChannelName vLibraryChannelName)
    throws java.lang.IndexOutOfBoundsException {
        _libraryChannelNameList.addElement(vLibraryChannelName);
    } //-- void addLibraryChannelName(LibraryChannelName)

    /**
     * Method addUnitsGroup
     * @param vUnitsGroup
     */
    public void addUnitsGroup(UnitsGroup vUnitsGroup)
    throws java.lang.IndexOutOfBoundsException {
        _unitsGroupList.addElement(vUnitsGroup);
    } //-- void addUnitsGroup(UnitsGroup)

    /**
     * Method getLibraryChannelName
     */
    public LibraryChannelName[] getLibraryChannelName()
    {
        LibraryChannelName[] array = new LibraryChannelName[0];
        return (LibraryChannelName[]) _libraryChannelNameList.toArray(array);
    } //-- LibraryChannelName[] getLibraryChannelName()

    /**
     * Method getUnitsGroup
     */
    public UnitsGroup[] getUnitsGroup()
    {
        UnitsGroup[] array = new UnitsGroup[0];
        return (UnitsGroup[]) _unitsGroupList.toArray(array);
    } //-- UnitsGroup[] getUnitsGroup()

    /**
     * Method removeAllLibraryChannelName
     */
    public void removeAllLibraryChannelName()
    {
        _libraryChannelNameList.clear();
    } //-- void removeAllLibraryChannelName()

    /**
     * Method removeAllUnitsGroup
     */
    public void removeAllUnitsGroup()
    {
        _unitsGroupList.clear();
    } //-- void removeAllUnitsGroup()

    /**
     * Method setLibraryChannelName
     * @param libraryChannelNameArray
     */
    public void setLibraryChannelName(LibraryChannelName[] libraryChannelNameArray)
    {
        //-- copy array
        _libraryChannelNameList.clear();
        for (int i = 0; i < libraryChannelNameArray.length; i++) {
            _libraryChannelNameList.add(libraryChannelNameArray[i]);
        }
    } //-- void setLibraryChannelName(LibraryChannelName[])

    /**
     * Method setUnitsGroup
     * @param unitsGroupArray
     */
    public void setUnitsGroup(UnitsGroup[] unitsGroupArray)
    {
        //-- copy array
        _unitsGroupList.clear();
        for (int i = 0; i < unitsGroupArray.length; i++) {
            _unitsGroupList.add(unitsGroupArray[i]);
        }
    } //-- void setUnitsGroup(UnitsGroup[])

}
