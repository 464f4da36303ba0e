package com.brinono.cgate.cbus.units;

import java.util.Vector;

/**
 * Class UnitType.
 */
public class UnitType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _unitTitle;

    private java.lang.String _description;

    private java.lang.String _marketingURL;

    private java.lang.String _supportURL;

    /**
     * Null until setSubUnits is called; the getter returns null for a unit without sub-units.
     */
    private com.brinono.cgate.cbus.units.SubUnits _subUnits;

    private java.lang.String _catalogNumber;

    private java.lang.String _alternativeCatalogNumbers;

    private java.lang.String _barcode;

    /**
     * Null until setFirmwareRevisions is called.
     */
    private com.brinono.cgate.cbus.units.FirmwareRevisions _firmwareRevisions;

    /**
     * Defaults to 0; hasInputCount tells a real 0 from a never-set value.
     */
    private int _inputCount;

    /**
     * keeps track of state for field: _inputCount
     */
    private boolean _has_inputCount;

    private int _outputCount;

    /**
     * keeps track of state for field: _outputCount
     */
    private boolean _has_outputCount;

    private int _groupCount;

    /**
     * keeps track of state for field: _groupCount
     */
    private boolean _has_groupCount;

    /**
     * Defaults to 0; hasImpedance tells a real 0 from a never-set value.
     */
    private int _impedance;

    /**
     * keeps track of state for field: _impedance
     */
    private boolean _has_impedance;

    /**
     * Defaults to false; hasHasClock tells an explicit false from a never-set value.
     */
    private boolean _hasClock;

    /**
     * keeps track of state for field: _hasClock
     */
    private boolean _has_hasClock;

    private boolean _hasBurden;

    /**
     * keeps track of state for field: _hasBurden
     */
    private boolean _has_hasBurden;

    /**
     * Defaults to 0; hasCurrentDrawn tells a real 0 from a never-set value.
     */
    private int _currentDrawn;

    /**
     * keeps track of state for field: _currentDrawn
     */
    private boolean _has_currentDrawn;

    /**
     * Defaults to 0; hasCurrentSupplied tells a real 0 from a never-set value.
     */
    private int _currentSupplied;

    /**
     * keeps track of state for field: _currentSupplied
     */
    private boolean _has_currentSupplied;

    /**
     * Defaults to false; hasIsAddressable tells an explicit false from a never-set value.
     */
    private boolean _isAddressable;

    /**
     * keeps track of state for field: _isAddressable
     */
    private boolean _has_isAddressable;

    private boolean _hasJumpers;

    /**
     * keeps track of state for field: _hasJumpers
     */
    private boolean _has_hasJumpers;

    private boolean _hasSerialNumber;

    /**
     * keeps track of state for field: _hasSerialNumber
     */
    private boolean _has_hasSerialNumber;

    /**
     * Field _propertiesList
     */
    private java.util.Vector _propertiesList;


      //----------------/
     //- Constructors -/
    //----------------/

    public UnitType() {
        super();
        // Never null after construction, so list methods need no null check.
        _propertiesList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vProperties
     */
    public void addProperties(com.brinono.cgate.cbus.units.Properties vProperties)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end; duplicates and null are kept as given.
        _propertiesList.addElement(vProperties);
    } //-- void addProperties(com.brinono.cgate.cbus.units.Properties) 

    /**
     * 
     * 
     * @param index
     * @param vProperties
     */
    public void addProperties(int index, com.brinono.cgate.cbus.units.Properties vProperties)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may equal the size to append; outside 0..size the Vector throws
        // IndexOutOfBoundsException.
        _propertiesList.add(index, vProperties);
    } //-- void addProperties(int, com.brinono.cgate.cbus.units.Properties) 

    /**
     * Method deleteCurrentDrawn
     */
    public void deleteCurrentDrawn()
    {
        // Only the presence flag is cleared; the old current value stays and getCurrentDrawn still
        // returns it.
        this._has_currentDrawn= false;
    } //-- void deleteCurrentDrawn() 

    /**
     * Method deleteCurrentSupplied
     */
    public void deleteCurrentSupplied()
    {
        // Only the presence flag is cleared; the old value stays and getCurrentSupplied still
        // returns it.
        this._has_currentSupplied= false;
    } //-- void deleteCurrentSupplied() 

    /**
     * Method deleteGroupCount
     */
    public void deleteGroupCount()
    {
        // Only the presence flag is cleared; the old value stays and getGroupCount still returns
        // it.
        this._has_groupCount= false;
    } //-- void deleteGroupCount() 

    /**
     * Method deleteHasBurden
     */
    public void deleteHasBurden()
    {
        // Only the presence flag is cleared; _hasBurden keeps its old value.
        this._has_hasBurden= false;
    } //-- void deleteHasBurden() 

    /**
     * Method deleteHasClock
     */
    public void deleteHasClock()
    {
        // Only the presence flag is cleared; _hasClock keeps its old value.
        this._has_hasClock= false;
    } //-- void deleteHasClock() 

    /**
     * Method deleteHasJumpers
     */
    public void deleteHasJumpers()
    {
        // Only the presence flag is cleared; _hasJumpers keeps its old value.
        this._has_hasJumpers= false;
    } //-- void deleteHasJumpers() 

    /**
     * Method deleteHasSerialNumber
     */
    public void deleteHasSerialNumber()
    {
        // Only the presence flag is cleared; _hasSerialNumber keeps its old value.
        this._has_hasSerialNumber= false;
    } //-- void deleteHasSerialNumber() 

    /**
     * Method deleteImpedance
     */
    public void deleteImpedance()
    {
        // Only the presence flag is cleared; the old value stays and getImpedance still returns
        // it.
        this._has_impedance= false;
    } //-- void deleteImpedance() 

    /**
     * Method deleteInputCount
     */
    public void deleteInputCount()
    {
        // Only the presence flag is cleared; the old value stays and getInputCount still returns
        // it.
        this._has_inputCount= false;
    } //-- void deleteInputCount() 

    /**
     * Method deleteIsAddressable
     */
    public void deleteIsAddressable()
    {
        // Only the presence flag is cleared; _isAddressable keeps its old value.
        this._has_isAddressable= false;
    } //-- void deleteIsAddressable() 

    /**
     * Method deleteOutputCount
     */
    public void deleteOutputCount()
    {
        // Only the presence flag is cleared; the old value stays and getOutputCount still returns
        // it.
        this._has_outputCount= false;
    } //-- void deleteOutputCount() 

    /**
     * Method enumerateProperties
     */
    public java.util.Enumeration enumerateProperties()
    {
        // Enumerates the live list; changing the list while enumerating affects what is seen.
        return _propertiesList.elements();
    } //-- java.util.Enumeration enumerateProperties() 

    /**
     * Returns the value of field 'alternativeCatalogNumbers'.
     * 
     * @return the value of field 'alternativeCatalogNumbers'.
     */
    public java.lang.String getAlternativeCatalogNumbers()
    {
        return this._alternativeCatalogNumbers;
    } //-- java.lang.String getAlternativeCatalogNumbers() 

    /**
     * Returns the value of field 'barcode'.
     * 
     * @return the value of field 'barcode'.
     */
    public java.lang.String getBarcode()
    {
        return this._barcode;
    } //-- java.lang.String getBarcode() 

    /**
     * Returns the value of field 'catalogNumber'.
     * 
     * @return the value of field 'catalogNumber'.
     */
    public java.lang.String getCatalogNumber()
    {
        return this._catalogNumber;
    } //-- java.lang.String getCatalogNumber() 

    /**
     * Returns the value of field 'currentDrawn'.
     * 
     * @return the value of field 'currentDrawn'.
     */
    public int getCurrentDrawn()
    {
        // Returns 0 both when unset and when set to 0; check hasCurrentDrawn first.
        return this._currentDrawn;
    } //-- int getCurrentDrawn() 

    /**
     * Returns the value of field 'currentSupplied'.
     * 
     * @return the value of field 'currentSupplied'.
     */
    public int getCurrentSupplied()
    {
        return this._currentSupplied;
    } //-- int getCurrentSupplied() 

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'description'.
     */
    public java.lang.String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    /**
     * Returns the value of field 'firmwareRevisions'.
     * 
     * @return the value of field 'firmwareRevisions'.
     */
    public com.brinono.cgate.cbus.units.FirmwareRevisions getFirmwareRevisions()
    {
        return this._firmwareRevisions;
    } //-- com.brinono.cgate.cbus.units.FirmwareRevisions getFirmwareRevisions() 

    /**
     * Returns the value of field 'groupCount'.
     * 
     * @return the value of field 'groupCount'.
     */
    public int getGroupCount()
    {
        return this._groupCount;
    } //-- int getGroupCount() 

    /**
     * Returns the value of field 'hasBurden'.
     * 
     * @return the value of field 'hasBurden'.
     */
    public boolean getHasBurden()
    {
        return this._hasBurden;
    } //-- boolean getHasBurden() 

    /**
     * Returns the value of field 'hasClock'.
     * 
     * @return the value of field 'hasClock'.
     */
    public boolean getHasClock()
    {
        return this._hasClock;
    } //-- boolean getHasClock() 

    /**
     * Returns the value of field 'hasJumpers'.
     * 
     * @return the value of field 'hasJumpers'.
     */
    public boolean getHasJumpers()
    {
        return this._hasJumpers;
    } //-- boolean getHasJumpers() 

    /**
     * Returns the value of field 'hasSerialNumber'.
     * 
     * @return the value of field 'hasSerialNumber'.
     */
    public boolean getHasSerialNumber()
    {
        return this._hasSerialNumber;
    } //-- boolean getHasSerialNumber() 

    /**
     * Returns the value of field 'impedance'.
     * 
     * @return the value of field 'impedance'.
     */
    public int getImpedance()
    {
        return this._impedance;
    } //-- int getImpedance() 

    /**
     * Returns the value of field 'inputCount'.
     * 
     * @return the value of field 'inputCount'.
     */
    public int getInputCount()
    {
        // Returns 0 both when unset and when set to 0; check hasInputCount first.
        return this._inputCount;
    } //-- int getInputCount() 

    /**
     * Returns the value of field 'isAddressable'.
     * 
     * @return the value of field 'isAddressable'.
     */
    public boolean getIsAddressable()
    {
        return this._isAddressable;
    } //-- boolean getIsAddressable() 

    /**
     * Returns the value of field 'marketingURL'.
     * 
     * @return the value of field 'marketingURL'.
     */
    public java.lang.String getMarketingURL()
    {
        return this._marketingURL;
    } //-- java.lang.String getMarketingURL() 

    /**
     * Returns the value of field 'outputCount'.
     * 
     * @return the value of field 'outputCount'.
     */
    public int getOutputCount()
    {
        return this._outputCount;
    } //-- int getOutputCount() 

    /**
     * 
     * 
     * @param index
     */
    public com.brinono.cgate.cbus.units.Properties getProperties(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _propertiesList.size())) {
            // On an empty list the message shows the range as [0..-1].
            throw new IndexOutOfBoundsException("getProperties: Index value '" + index + "' not in range [0.." + (_propertiesList.size() - 1) + "]");
        }
        
        return (com.brinono.cgate.cbus.units.Properties) _propertiesList.get(index);
    } //-- com.brinono.cgate.cbus.units.Properties getProperties(int) 

    /**
     * Method getProperties
     */
    public com.brinono.cgate.cbus.units.Properties[] getProperties()
    {
        com.brinono.cgate.cbus.units.Properties[] array = new com.brinono.cgate.cbus.units.Properties[0];
        // Returns a new array, so changing it does not change the list; empty list gives a
        // zero-length array.
        return (com.brinono.cgate.cbus.units.Properties[]) _propertiesList.toArray(array);
    } //-- com.brinono.cgate.cbus.units.Properties[] getProperties() 

    /**
     * Method getPropertiesCount
     */
    public int getPropertiesCount()
    {
        return _propertiesList.size();
    } //-- int getPropertiesCount() 

    /**
     * Returns the value of field 'subUnits'.
     * 
     * @return the value of field 'subUnits'.
     */
    public com.brinono.cgate.cbus.units.SubUnits getSubUnits()
    {
        return this._subUnits;
    } //-- com.brinono.cgate.cbus.units.SubUnits getSubUnits() 

    /**
     * Returns the value of field 'supportURL'.
     * 
     * @return the value of field 'supportURL'.
     */
    public java.lang.String getSupportURL()
    {
        return this._supportURL;
    } //-- java.lang.String getSupportURL() 

    /**
     * Returns the value of field 'unitTitle'.
     * 
     * @return the value of field 'unitTitle'.
     */
    public java.lang.String getUnitTitle()
    {
        return this._unitTitle;
    } //-- java.lang.String getUnitTitle() 

    /**
     * Method hasCurrentDrawn
     */
    public boolean hasCurrentDrawn()
    {
        // True only after setCurrentDrawn and until deleteCurrentDrawn; the constructor leaves it
        // false.
        return this._has_currentDrawn;
    } //-- boolean hasCurrentDrawn() 

    /**
     * Method hasCurrentSupplied
     */
    public boolean hasCurrentSupplied()
    {
        return this._has_currentSupplied;
    } //-- boolean hasCurrentSupplied() 

    /**
     * Method hasGroupCount
     */
    public boolean hasGroupCount()
    {
        return this._has_groupCount;
    } //-- boolean hasGroupCount() 

    /**
     * Method hasHasBurden
     */
    public boolean hasHasBurden()
    {
        // Reports whether hasBurden was set, not the hasBurden value itself.
        return this._has_hasBurden;
    } //-- boolean hasHasBurden() 

    /**
     * Method hasHasClock
     */
    public boolean hasHasClock()
    {
        return this._has_hasClock;
    } //-- boolean hasHasClock() 

    /**
     * Method hasHasJumpers
     */
    public boolean hasHasJumpers()
    {
        return this._has_hasJumpers;
    } //-- boolean hasHasJumpers() 

    /**
     * Method hasHasSerialNumber
     */
    public boolean hasHasSerialNumber()
    {
        return this._has_hasSerialNumber;
    } //-- boolean hasHasSerialNumber() 

    /**
     * Method hasImpedance
     */
    public boolean hasImpedance()
    {
        return this._has_impedance;
    } //-- boolean hasImpedance() 

    /**
     * Method hasInputCount
     */
    public boolean hasInputCount()
    {
        return this._has_inputCount;
    } //-- boolean hasInputCount() 

    /**
     * Method hasIsAddressable
     */
    public boolean hasIsAddressable()
    {
        return this._has_isAddressable;
    } //-- boolean hasIsAddressable() 

    /**
     * Method hasOutputCount
     */
    public boolean hasOutputCount()
    {
        return this._has_outputCount;
    } //-- boolean hasOutputCount() 

    /**
     * Returns the value of field 'hasBurden'.
     * 
     * @return the value of field 'hasBurden'.
     */
    public boolean isHasBurden()
    {
        // Same field as getHasBurden; the two accessors must stay in step.
        return this._hasBurden;
    } //-- boolean isHasBurden() 

    /**
     * Returns the value of field 'hasClock'.
     * 
     * @return the value of field 'hasClock'.
     */
    public boolean isHasClock()
    {
        return this._hasClock;
    } //-- boolean isHasClock() 

    /**
     * Returns the value of field 'hasJumpers'.
     * 
     * @return the value of field 'hasJumpers'.
     */
    public boolean isHasJumpers()
    {
        return this._hasJumpers;
    } //-- boolean isHasJumpers() 

    /**
     * Returns the value of field 'hasSerialNumber'.
     * 
     * @return the value of field 'hasSerialNumber'.
     */
    public boolean isHasSerialNumber()
    {
        return this._hasSerialNumber;
    } //-- boolean isHasSerialNumber() 

    /**
     * Returns the value of field 'isAddressable'.
     * 
     * @return the value of field 'isAddressable'.
     */
    public boolean isIsAddressable()
    {
        return this._isAddressable;
    } //-- boolean isIsAddressable() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Validation failure is turned into a false result; the exception detail is discarded.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Serialises this object as XML through Castor; validation errors surface as
        // ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeAllProperties
     */
    public void removeAllProperties()
    {
        _propertiesList.clear();
    } //-- void removeAllProperties() 

    /**
     * Method removeProperties
     * 
     * @param vProperties
     */
    public boolean removeProperties(com.brinono.cgate.cbus.units.Properties vProperties)
    {
        // Removes only the first element equal to vProperties; false if none matched.
        boolean removed = _propertiesList.remove(vProperties);
        return removed;
    } //-- boolean removeProperties(com.brinono.cgate.cbus.units.Properties) 

    /**
     * Method removePropertiesAt
     * 
     * @param index
     */
    public com.brinono.cgate.cbus.units.Properties removePropertiesAt(int index)
    {
        // No own bounds check here; the Vector throws ArrayIndexOutOfBoundsException for a bad
        // index.
        java.lang.Object obj = _propertiesList.remove(index);
        return (com.brinono.cgate.cbus.units.Properties) obj;
    } //-- com.brinono.cgate.cbus.units.Properties removePropertiesAt(int) 

    /**
     * Sets the value of field 'alternativeCatalogNumbers'.
     * 
     * @param alternativeCatalogNumbers the value of field
     * 'alternativeCatalogNumbers'.
     */
    public void setAlternativeCatalogNumbers(java.lang.String alternativeCatalogNumbers)
    {
        this._alternativeCatalogNumbers = alternativeCatalogNumbers;
    } //-- void setAlternativeCatalogNumbers(java.lang.String) 

    /**
     * Sets the value of field 'barcode'.
     * 
     * @param barcode the value of field 'barcode'.
     */
    public void setBarcode(java.lang.String barcode)
    {
        this._barcode = barcode;
    } //-- void setBarcode(java.lang.String) 

    /**
     * Sets the value of field 'catalogNumber'.
     * 
     * @param catalogNumber the value of field 'catalogNumber'.
     */
    public void setCatalogNumber(java.lang.String catalogNumber)
    {
        this._catalogNumber = catalogNumber;
    } //-- void setCatalogNumber(java.lang.String) 

    /**
     * Sets the value of field 'currentDrawn'.
     * 
     * @param currentDrawn the value of field 'currentDrawn'.
     */
    public void setCurrentDrawn(int currentDrawn)
    {
        this._currentDrawn = currentDrawn;
        // The presence flag is set even for 0, so an explicit 0 is kept distinct from unset.
        this._has_currentDrawn = true;
    } //-- void setCurrentDrawn(int) 

    /**
     * Sets the value of field 'currentSupplied'.
     * 
     * @param currentSupplied the value of field 'currentSupplied'.
     */
    public void setCurrentSupplied(int currentSupplied)
    {
        this._currentSupplied = currentSupplied;
        this._has_currentSupplied = true;
    } //-- void setCurrentSupplied(int) 

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(java.lang.String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    /**
     * Sets the value of field 'firmwareRevisions'.
     * 
     * @param firmwareRevisions the value of field
     * 'firmwareRevisions'.
     */
    public void setFirmwareRevisions(com.brinono.cgate.cbus.units.FirmwareRevisions firmwareRevisions)
    {
        this._firmwareRevisions = firmwareRevisions;
    } //-- void setFirmwareRevisions(com.brinono.cgate.cbus.units.FirmwareRevisions) 

    /**
     * Sets the value of field 'groupCount'.
     * 
     * @param groupCount the value of field 'groupCount'.
     */
    public void setGroupCount(int groupCount)
    {
        this._groupCount = groupCount;
        this._has_groupCount = true;
    } //-- void setGroupCount(int) 

    /**
     * Sets the value of field 'hasBurden'.
     * 
     * @param hasBurden the value of field 'hasBurden'.
     */
    public void setHasBurden(boolean hasBurden)
    {
        this._hasBurden = hasBurden;
        // The presence flag is set even when the value is false, so an explicit false is kept
        // distinct from unset.
        this._has_hasBurden = true;
    } //-- void setHasBurden(boolean) 

    /**
     * Sets the value of field 'hasClock'.
     * 
     * @param hasClock the value of field 'hasClock'.
     */
    public void setHasClock(boolean hasClock)
    {
        this._hasClock = hasClock;
        this._has_hasClock = true;
    } //-- void setHasClock(boolean) 

    /**
     * Sets the value of field 'hasJumpers'.
     * 
     * @param hasJumpers the value of field 'hasJumpers'.
     */
    public void setHasJumpers(boolean hasJumpers)
    {
        this._hasJumpers = hasJumpers;
        this._has_hasJumpers = true;
    } //-- void setHasJumpers(boolean) 

    /**
     * Sets the value of field 'hasSerialNumber'.
     * 
     * @param hasSerialNumber the value of field 'hasSerialNumber'.
     */
    public void setHasSerialNumber(boolean hasSerialNumber)
    {
        this._hasSerialNumber = hasSerialNumber;
        this._has_hasSerialNumber = true;
    } //-- void setHasSerialNumber(boolean) 

    /**
     * Sets the value of field 'impedance'.
     * 
     * @param impedance the value of field 'impedance'.
     */
    public void setImpedance(int impedance)
    {
        this._impedance = impedance;
        // The presence flag is set even for 0, so an explicit 0 is kept distinct from unset.
        this._has_impedance = true;
    } //-- void setImpedance(int) 

    /**
     * Sets the value of field 'inputCount'.
     * 
     * @param inputCount the value of field 'inputCount'.
     */
    public void setInputCount(int inputCount)
    {
        this._inputCount = inputCount;
        this._has_inputCount = true;
    } //-- void setInputCount(int) 

    /**
     * Sets the value of field 'isAddressable'.
     * 
     * @param isAddressable the value of field 'isAddressable'.
     */
    public void setIsAddressable(boolean isAddressable)
    {
        this._isAddressable = isAddressable;
        // The presence flag is set even when the value is false, so an explicit false is kept
        // distinct from unset.
        this._has_isAddressable = true;
    } //-- void setIsAddressable(boolean) 

    /**
     * Sets the value of field 'marketingURL'.
     * 
     * @param marketingURL the value of field 'marketingURL'.
     */
    public void setMarketingURL(java.lang.String marketingURL)
    {
        this._marketingURL = marketingURL;
    } //-- void setMarketingURL(java.lang.String) 

    /**
     * Sets the value of field 'outputCount'.
     * 
     * @param outputCount the value of field 'outputCount'.
     */
    public void setOutputCount(int outputCount)
    {
        this._outputCount = outputCount;
        this._has_outputCount = true;
    } //-- void setOutputCount(int) 

    /**
     * 
     * 
     * @param index
     * @param vProperties
     */
    public void setProperties(int index, com.brinono.cgate.cbus.units.Properties vProperties)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _propertiesList.size())) {
            throw new IndexOutOfBoundsException("setProperties: Index value '" + index + "' not in range [0.." + (_propertiesList.size() - 1) + "]");
        }
        
        // Replaces in place; the list size does not change.
        _propertiesList.set(index, vProperties);
    } //-- void setProperties(int, com.brinono.cgate.cbus.units.Properties) 

    /**
     * 
     * 
     * @param vPropertiesArray
     */
    public void setProperties(com.brinono.cgate.cbus.units.Properties[] vPropertiesArray)
    {
        //-- copy array
        _propertiesList.clear();
        
        // The list is cleared first, so a null array throws only after the old contents are lost.
        for (int i = 0; i < vPropertiesArray.length; i++) {
                _propertiesList.add(vPropertiesArray[i]);
        }
    } //-- void setProperties(com.brinono.cgate.cbus.units.Properties[]) 

    /**
     * Sets the value of field 'subUnits'.
     * 
     * @param subUnits the value of field 'subUnits'.
     */
    public void setSubUnits(com.brinono.cgate.cbus.units.SubUnits subUnits)
    {
        // Stores the reference as given; null removes the sub-units.
        this._subUnits = subUnits;
    } //-- void setSubUnits(com.brinono.cgate.cbus.units.SubUnits) 

    /**
     * Sets the value of field 'supportURL'.
     * 
     * @param supportURL the value of field 'supportURL'.
     */
    public void setSupportURL(java.lang.String supportURL)
    {
        this._supportURL = supportURL;
    } //-- void setSupportURL(java.lang.String) 

    /**
     * Sets the value of field 'unitTitle'.
     * 
     * @param unitTitle the value of field 'unitTitle'.
     */
    public void setUnitTitle(java.lang.String unitTitle)
    {
        this._unitTitle = unitTitle;
    } //-- void setUnitTitle(java.lang.String) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return UnitType
     */
    public static com.brinono.cgate.cbus.units.UnitType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance from the XML; the cast fails if the mapping yields another
        // type.
        return (UnitType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.brinono.cgate.cbus.units.UnitType.class, reader);
    } //-- com.brinono.cgate.cbus.units.UnitType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
