package com.brinono.cgate.cbus.pp.unitspec;

/**
 * One parameter of a unit specification: where its value lies in the unit's memory and how it is
 * shown. Every property is kept as text, as it stands in the specification file.
 */
public class Param implements java.io.Serializable {

    /** Parameter name, unique within a unit specification. */
    private String _name;
    private String _description;
    /** Value type (how the bytes are shown and parsed). */
    private String _type;
    /** Memory address of the first byte (decimal, or 0x.. hex). */
    private String _address;
    /** Number of elements (1 when not an array). */
    private String _arraySize;
    /** Optional element order, space separated. */
    private String _arrayMap;
    /** Bytes skipped between elements. */
    private String _arraySkip;
    /** First bit within the byte. */
    private String _bitAddress;
    /** Number of bits (8 for a whole byte). */
    private String _bitSize;
    /**
     * The bounds and default are kept as text. Nothing here parses them or checks one against
     * another.
     */
    private String _minValue;
    private String _maxValue;
    private String _defaultValue;
    /** big or little (little when absent). */
    private String _endian;
    /** none, checksum, lock, factory or special. */
    private String _protection;
    /** How the bytes are read and written on the unit (direct, giu, goc, paged ...). */
    private String _programMethod;
    /** Space-separated tags a parameter can be selected by. */
    private String _tags;
    /** Value last read or set, filled in when the parameter is exported. */
    private String _currentValue;
    /** Specification file the parameter was read from. */
    private String _sourceSpec;

    /**
     * All properties start null, and a property absent from the file stays null. Defaults such as
     * little endian or an array size of 1 are not filled in by this class.
     */
    public Param() {
        super();
    }

    /**
     * ParamTypeDescriptor finds each getX and setX(String) pair by name through reflection.
     * Renaming one or changing its parameter type makes that descriptor throw
     * IllegalStateException when it is built.
     */
    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getDescription() {
        return this._description;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public String getType() {
        return this._type;
    }

    public void setType(String type) {
        this._type = type;
    }

    public String getAddress() {
        return this._address;
    }

    public void setAddress(String address) {
        this._address = address;
    }

    public String getArraySize() {
        return this._arraySize;
    }

    public void setArraySize(String arraySize) {
        this._arraySize = arraySize;
    }

    public String getArrayMap() {
        return this._arrayMap;
    }

    public void setArrayMap(String arrayMap) {
        this._arrayMap = arrayMap;
    }

    public String getArraySkip() {
        return this._arraySkip;
    }

    public void setArraySkip(String arraySkip) {
        this._arraySkip = arraySkip;
    }

    public String getBitAddress() {
        return this._bitAddress;
    }

    public void setBitAddress(String bitAddress) {
        this._bitAddress = bitAddress;
    }

    public String getBitSize() {
        return this._bitSize;
    }

    public void setBitSize(String bitSize) {
        this._bitSize = bitSize;
    }

    public String getMinValue() {
        return this._minValue;
    }

    public void setMinValue(String minValue) {
        this._minValue = minValue;
    }

    public String getMaxValue() {
        return this._maxValue;
    }

    public void setMaxValue(String maxValue) {
        this._maxValue = maxValue;
    }

    public String getDefaultValue() {
        return this._defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this._defaultValue = defaultValue;
    }

    public String getEndian() {
        return this._endian;
    }

    public void setEndian(String endian) {
        this._endian = endian;
    }

    public String getProtection() {
        return this._protection;
    }

    public void setProtection(String protection) {
        this._protection = protection;
    }

    public String getProgramMethod() {
        return this._programMethod;
    }

    public void setProgramMethod(String programMethod) {
        this._programMethod = programMethod;
    }

    public String getTags() {
        return this._tags;
    }

    public void setTags(String tags) {
        this._tags = tags;
    }

    public String getCurrentValue() {
        return this._currentValue;
    }

    /**
     * Kept as text like every other property. The value is whatever was last set; it is not read
     * back from the unit here.
     */
    public void setCurrentValue(String currentValue) {
        this._currentValue = currentValue;
    }

    public String getSourceSpec() {
        return this._sourceSpec;
    }

    public void setSourceSpec(String sourceSpec) {
        this._sourceSpec = sourceSpec;
    }
}
