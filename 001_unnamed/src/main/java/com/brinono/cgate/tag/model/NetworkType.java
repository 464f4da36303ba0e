package com.brinono.cgate.tag.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Castor-bound model of one network: scalar fields plus five ordered child lists, each with the
 * same add, get, set, remove, enumerate and iterate accessors. The lists are never null, so
 * callers can add without checking first.
 */
public class NetworkType extends TaggedCBusEntityType implements Serializable {
	/** Internal content storage */
	private java.lang.String _networkNumber;

	/** Internal content storage */
	private Interface _interface;

	/** Internal content storage */
	private Languages _languages;

	/** Internal content storage */
	private java.util.List<Application> _applicationList = new ArrayList<Application>();

	/** Internal content storage */
	private java.util.List<Unit> _unitList = new ArrayList<Unit>();

	/** Internal content storage */
	private java.lang.String _networkSignature;

	/** Internal content storage */
	private java.util.Date _lastVerified;

	/** Internal content storage */
	private java.lang.String _external;

	/** Internal content storage */
	private java.util.List<Config> _configList = new ArrayList<Config>();

	/** Internal content storage */
	private java.util.List<UnitsGroup> _unitsGroupList = new ArrayList<UnitsGroup>();

	/** Internal content storage */
	private java.util.List<LibraryChannelName> _libraryChannelNameList = new ArrayList<LibraryChannelName>();

	/**
	 * Adds the given Application to the end of the collection.
	 * 
	 * @param vApplication
	 */
	public void addApplication(final Application vApplication) throws IndexOutOfBoundsException {
		// No null or duplicate check here, so the same Application can be added twice and then
		// appears twice when marshalled.
		_applicationList.add(vApplication);
	} // -- void addApplication(Application)

	/**
	 * 
	 * 
	 * @param index
	 * @param vApplication
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addApplication(final int index, final Application vApplication)
			throws IndexOutOfBoundsException {
		// The index may equal the current size, which appends; anything below zero or above the
		// size makes ArrayList throw IndexOutOfBoundsException.
		_applicationList.add(index, vApplication);
	} // -- void addApplication(int, Application)

	/**
	 * Adds the given Config to the end of the collection.
	 * 
	 * @param vConfig
	 */
	public void addConfig(final Config vConfig) throws IndexOutOfBoundsException {
		// No null or duplicate check; order of addition is the order kept in the list.
		_configList.add(vConfig);
	} // -- void addConfig(Config)

	/**
	 * 
	 * 
	 * @param index
	 * @param vConfig
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addConfig(final int index, final Config vConfig) throws IndexOutOfBoundsException {
		// Index may range from zero to the size inclusive; the size itself appends.
		_configList.add(index, vConfig);
	} // -- void addConfig(int, Config)

	/**
	 * Adds the given LibraryChannelName to the end of the collection.
	 * 
	 * @param vLibraryChannelName
	 */
	public void addLibraryChannelName(final LibraryChannelName vLibraryChannelName)
			throws IndexOutOfBoundsException {
		// No null or duplicate check; entries are kept in insertion order.
		_libraryChannelNameList.add(vLibraryChannelName);
	} // -- void addLibraryChannelName(LibraryChannelName)

	/**
	 * 
	 * 
	 * @param index
	 * @param vLibraryChannelName
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addLibraryChannelName(final int index,
			final LibraryChannelName vLibraryChannelName) throws IndexOutOfBoundsException {
		// Index may range from zero to the size inclusive; beyond that ArrayList throws.
		_libraryChannelNameList.add(index, vLibraryChannelName);
	} // -- void addLibraryChannelName(int, LibraryChannelName)

	/**
	 * Adds the given Unit to the end of the collection.
	 * 
	 * @param vUnit
	 */
	public void addUnit(final Unit vUnit) throws IndexOutOfBoundsException {
		// No null or duplicate check; entries are kept in insertion order.
		_unitList.add(vUnit);
	} // -- void addUnit(Unit)

	/**
	 * 
	 * 
	 * @param index
	 * @param vUnit
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addUnit(final int index, final Unit vUnit) throws IndexOutOfBoundsException {
		// Index may range from zero to the size inclusive; the size itself appends.
		_unitList.add(index, vUnit);
	} // -- void addUnit(int, Unit)

	/**
	 * Adds the given UnitsGroup to the end of the collection.
	 * 
	 * @param vUnitsGroup
	 */
	public void addUnitsGroup(final UnitsGroup vUnitsGroup) throws IndexOutOfBoundsException {
		// No null or duplicate check; entries are kept in insertion order.
		_unitsGroupList.add(vUnitsGroup);
	} // -- void addUnitsGroup(UnitsGroup)

	/**
	 * 
	 * 
	 * @param index
	 * @param vUnitsGroup
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addUnitsGroup(final int index, final UnitsGroup vUnitsGroup)
			throws IndexOutOfBoundsException {
		// Index may range from zero to the size inclusive; beyond that ArrayList throws.
		_unitsGroupList.add(index, vUnitsGroup);
	} // -- void addUnitsGroup(int, UnitsGroup)

	/**
	 * Method enumerateApplication.
	 * 
	 * @return an Enumeration over all
	 *         com.brinono.cgate.tag.model.Application elements
	 */
	public Enumeration<? extends Application> enumerateApplication() {
		// The enumeration reads the live list, so changing the list while enumerating may fail or
		// give mixed results.
		return Collections.enumeration(_applicationList);
	} // -- Enumeration<? extends Application> enumerateApplication()

	/**
	 * Method enumerateConfig.
	 * 
	 * @return an Enumeration over all
	 *         com.brinono.cgate.tag.model.Config elements
	 */
	public Enumeration<? extends Config> enumerateConfig() {
		// Reads the live list; the list should not be modified during enumeration.
		return Collections.enumeration(_configList);
	} // -- Enumeration<? extends Config> enumerateConfig()

	/**
	 * Method enumerateLibraryChannelName.
	 * 
	 * @return an Enumeration over all
	 *         com.brinono.cgate.tag.model.LibraryChannelName
	 *         elements
	 */
	public Enumeration<? extends LibraryChannelName> enumerateLibraryChannelName() {
		// Reads the live list; the list should not be modified during enumeration.
		return Collections.enumeration(_libraryChannelNameList);
	} // -- Enumeration<? extends LibraryChannelName>
	  // enumerateLibraryChannelName()

	/**
	 * Method enumerateUnit.
	 * 
	 * @return an Enumeration over all
	 *         com.brinono.cgate.tag.model.Unit elements
	 */
	public Enumeration<? extends Unit> enumerateUnit() {
		// Reads the live list; the list should not be modified during enumeration.
		return Collections.enumeration(_unitList);
	} // -- Enumeration<? extends Unit> enumerateUnit()

	/**
	 * Method enumerateUnitsGroup.
	 * 
	 * @return an Enumeration over all
	 *         com.brinono.cgate.tag.model.UnitsGroup elements
	 */
	public Enumeration<? extends UnitsGroup> enumerateUnitsGroup() {
		// Reads the live list; the list should not be modified during enumeration.
		return Collections.enumeration(_unitsGroupList);
	} // -- Enumeration<? extends UnitsGroup> enumerateUnitsGroup()

	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the Application at the given index
	 */
	public Application getApplication(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _applicationList.size())) {
			// On an empty list the message shows the range as [0..-1], because size minus one is
			// -1.
			throw new IndexOutOfBoundsException("getApplication: Index value '" + index
					+ "' not in range [0.." + (_applicationList.size() - 1) + "]");
		}

		return _applicationList.get(index);
	} // -- Application getApplication(int)

	/**
	 * Method getApplication.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public Application[] getApplication() {
		// A zero-length array makes toArray allocate a new array of the exact size, so the caller
		// gets a fresh array each time; replacing its slots does not change the list.
		final Application[] array = new Application[0];
		return _applicationList.toArray(array);
	} // -- Application[] getApplication()

	/**
	 * Method getApplicationCount.
	 * 
	 * @return the size of this collection
	 */
	public int getApplicationCount() {
		return _applicationList.size();
	} // -- int getApplicationCount()

	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the Config at the given index
	 */
	public Config getConfig(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _configList.size())) {
			// On an empty list the message shows the range as [0..-1].
			throw new IndexOutOfBoundsException("getConfig: Index value '" + index
					+ "' not in range [0.." + (_configList.size() - 1) + "]");
		}

		return _configList.get(index);
	} // -- Config getConfig(int)

	/**
	 * Method getConfig.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Config[] getConfig() {
		// The zero-length array only fixes the element type; toArray returns a newly sized array.
		final Config[] array = new Config[0];
		return _configList.toArray(array);
	} // -- Config[] getConfig()

	/**
	 * Method getConfigCount.
	 * 
	 * @return the size of this collection
	 */
	public int getConfigCount() {
		return _configList.size();
	} // -- int getConfigCount()

	/**
	 * Returns the value of field 'external'.
	 * 
	 * @return the value of field 'External'.
	 */
	public java.lang.String getExternal() {
		return _external;
	} // -- java.lang.String getExternal()

	/**
	 * Returns the value of field 'interface'.
	 * 
	 * @return the value of field 'Interface'.
	 */
	public Interface getInterface() {
		return _interface;
	} // -- Interface getInterface()

	/**
	 * Returns the value of field 'languages'.
	 * 
	 * @return the value of field 'Languages'.
	 */
	public Languages getLanguages() {
		return _languages;
	} // -- Languages getLanguages()

	/**
	 * Returns the value of field 'lastVerified'.
	 * 
	 * @return the value of field 'LastVerified'.
	 */
	public java.util.Date getLastVerified() {
		return _lastVerified;
	} // -- java.util.Date getLastVerified()

	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the LibraryChannelName at the given index
	 */
	public LibraryChannelName getLibraryChannelName(final int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _libraryChannelNameList.size())) {
			// On an empty list the message shows the range as [0..-1].
			throw new IndexOutOfBoundsException("getLibraryChannelName: Index value '" + index
					+ "' not in range [0.." + (_libraryChannelNameList.size() - 1) + "]");
		}

		return _libraryChannelNameList.get(index);
	} // -- LibraryChannelName getLibraryChannelName(int)

	/**
	 * Method getLibraryChannelName.Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public LibraryChannelName[] getLibraryChannelName() {
		// The zero-length array only fixes the element type; toArray returns a newly sized array.
		final LibraryChannelName[] array = new LibraryChannelName[0];
		return _libraryChannelNameList.toArray(array);
	} // -- LibraryChannelName[] getLibraryChannelName()

	/**
	 * Method getLibraryChannelNameCount.
	 * 
	 * @return the size of this collection
	 */
	public int getLibraryChannelNameCount() {
		return _libraryChannelNameList.size();
	} // -- int getLibraryChannelNameCount()

	/**
	 * Returns the value of field 'networkNumber'.
	 * 
	 * @return the value of field 'NetworkNumber'.
	 */
	public java.lang.String getNetworkNumber() {
		return _networkNumber;
	} // -- java.lang.String getNetworkNumber()

	/**
	 * Returns the value of field 'networkSignature'.
	 * 
	 * @return the value of field 'NetworkSignature'.
	 */
	public java.lang.String getNetworkSignature() {
		return _networkSignature;
	} // -- java.lang.String getNetworkSignature()

	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the Unit at the given index
	 */
	public Unit getUnit(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _unitList.size())) {
			// On an empty list the message shows the range as [0..-1].
			throw new IndexOutOfBoundsException("getUnit: Index value '" + index
					+ "' not in range [0.." + (_unitList.size() - 1) + "]");
		}

		return _unitList.get(index);
	} // -- Unit getUnit(int)

	/**
	 * Method getUnit.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Unit[] getUnit() {
		// The zero-length array only fixes the element type; toArray returns a newly sized array.
		final Unit[] array = new Unit[0];
		return _unitList.toArray(array);
	} // -- Unit[] getUnit()

	/**
	 * Method getUnitCount.
	 * 
	 * @return the size of this collection
	 */
	public int getUnitCount() {
		return _unitList.size();
	} // -- int getUnitCount()

	/**
	 * 
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the UnitsGroup at the given index
	 */
	public UnitsGroup getUnitsGroup(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _unitsGroupList.size())) {
			// On an empty list the message shows the range as [0..-1].
			throw new IndexOutOfBoundsException("getUnitsGroup: Index value '" + index
					+ "' not in range [0.." + (_unitsGroupList.size() - 1) + "]");
		}

		return _unitsGroupList.get(index);
	} // -- UnitsGroup getUnitsGroup(int)

	/**
	 * Method getUnitsGroup.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public UnitsGroup[] getUnitsGroup() {
		// The zero-length array only fixes the element type; toArray returns a newly sized array.
		final UnitsGroup[] array = new UnitsGroup[0];
		return _unitsGroupList.toArray(array);
	} // -- UnitsGroup[] getUnitsGroup()

	/**
	 * Method getUnitsGroupCount.
	 * 
	 * @return the size of this collection
	 */
	public int getUnitsGroupCount() {
		return _unitsGroupList.size();
	} // -- int getUnitsGroupCount()

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid() {
		// Turns the exception-based schema check into a boolean; the failure details are
		// discarded.
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} // -- boolean isValid()

	/**
	 * Method iterateApplication.
	 * 
	 * @return an Iterator over all
	 *         com.brinono.cgate.tag.model.Application elements
	 */
	public Iterator<? extends Application> iterateApplication() {
		// The iterator is the list's own, so its remove call deletes from this object; changing
		// the list any other way during iteration makes it throw ConcurrentModificationException.
		return _applicationList.iterator();
	} // -- Iterator<? extends Application> iterateApplication()

	/**
	 * Method iterateConfig.
	 * 
	 * @return an Iterator over all
	 *         com.brinono.cgate.tag.model.Config elements
	 */
	public Iterator<? extends Config> iterateConfig() {
		// Live iterator: removing through it changes this object's list.
		return _configList.iterator();
	} // -- Iterator<? extends Config> iterateConfig()

	/**
	 * Method iterateLibraryChannelName.
	 * 
	 * @return an Iterator over all
	 *         com.brinono.cgate.tag.model.LibraryChannelName
	 *         elements
	 */
	public Iterator<? extends LibraryChannelName> iterateLibraryChannelName() {
		// Live iterator: removing through it changes this object's list.
		return _libraryChannelNameList.iterator();
	} // -- Iterator<? extends LibraryChannelName>
	  // iterateLibraryChannelName()

	/**
	 * Method iterateUnit.
	 * 
	 * @return an Iterator over all
	 *         com.brinono.cgate.tag.model.Unit elements
	 */
	public Iterator<? extends Unit> iterateUnit() {
		// Live iterator: removing through it changes this object's list.
		return _unitList.iterator();
	} // -- Iterator<? extends Unit> iterateUnit()

	/**
	 * Method iterateUnitsGroup.
	 * 
	 * @return an Iterator over all
	 *         com.brinono.cgate.tag.model.UnitsGroup elements
	 */
	public Iterator<? extends UnitsGroup> iterateUnitsGroup() {
		// Live iterator: removing through it changes this object's list.
		return _unitsGroupList.iterator();
	} // -- Iterator<? extends UnitsGroup> iterateUnitsGroup()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor writes this object using its class mapping; a ValidationException means the
		// object breaks the schema.
		Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Same as the Writer form but sends SAX events to the handler instead of text.
		Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	public void removeAllApplication() {
		_applicationList.clear();
	} // -- void removeAllApplication()

	public void removeAllConfig() {
		_configList.clear();
	} // -- void removeAllConfig()

	public void removeAllLibraryChannelName() {
		_libraryChannelNameList.clear();
	} // -- void removeAllLibraryChannelName()

	public void removeAllUnit() {
		_unitList.clear();
	} // -- void removeAllUnit()

	public void removeAllUnitsGroup() {
		_unitsGroupList.clear();
	} // -- void removeAllUnitsGroup()

	/**
	 * Method removeApplication.
	 * 
	 * @param vApplication
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeApplication(final Application vApplication) {
		// Removes only the first element equal to the argument; false when none matched.
		boolean removed = _applicationList.remove(vApplication);
		return removed;
	} // -- boolean removeApplication(Application)

	/**
	 * Method removeApplicationAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Application removeApplicationAt(final int index) {
		// Unlike the get and set methods there is no range check here, so a bad index gets
		// ArrayList's own exception and message.
		Object obj = _applicationList.remove(index);
		return (Application) obj;
	} // -- Application removeApplicationAt(int)

	/**
	 * Method removeConfig.
	 * 
	 * @param vConfig
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeConfig(final Config vConfig) {
		// Removes only the first equal element; false when none matched.
		boolean removed = _configList.remove(vConfig);
		return removed;
	} // -- boolean removeConfig(Config)

	/**
	 * Method removeConfigAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Config removeConfigAt(final int index) {
		// No range check here; ArrayList throws on a bad index.
		Object obj = _configList.remove(index);
		return (Config) obj;
	} // -- Config removeConfigAt(int)

	/**
	 * Method removeLibraryChannelName.
	 * 
	 * @param vLibraryChannelName
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeLibraryChannelName(final LibraryChannelName vLibraryChannelName) {
		// Removes only the first equal element; false when none matched.
		boolean removed = _libraryChannelNameList.remove(vLibraryChannelName);
		return removed;
	} // -- boolean removeLibraryChannelName(LibraryChannelName)

	/**
	 * Method removeLibraryChannelNameAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public LibraryChannelName removeLibraryChannelNameAt(final int index) {
		// No range check here; ArrayList throws on a bad index.
		Object obj = _libraryChannelNameList.remove(index);
		return (LibraryChannelName) obj;
	} // -- LibraryChannelName removeLibraryChannelNameAt(int)

	/**
	 * Method removeUnit.
	 * 
	 * @param vUnit
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeUnit(final Unit vUnit) {
		// Removes only the first equal element; false when none matched.
		boolean removed = _unitList.remove(vUnit);
		return removed;
	} // -- boolean removeUnit(Unit)

	/**
	 * Method removeUnitAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Unit removeUnitAt(final int index) {
		// No range check here; ArrayList throws on a bad index.
		Object obj = _unitList.remove(index);
		return (Unit) obj;
	} // -- Unit removeUnitAt(int)

	/**
	 * Method removeUnitsGroup.
	 * 
	 * @param vUnitsGroup
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeUnitsGroup(final UnitsGroup vUnitsGroup) {
		// Removes only the first equal element; false when none matched.
		boolean removed = _unitsGroupList.remove(vUnitsGroup);
		return removed;
	} // -- boolean removeUnitsGroup(UnitsGroup)

	/**
	 * Method removeUnitsGroupAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public UnitsGroup removeUnitsGroupAt(final int index) {
		// No range check here; ArrayList throws on a bad index.
		Object obj = _unitsGroupList.remove(index);
		return (UnitsGroup) obj;
	} // -- UnitsGroup removeUnitsGroupAt(int)

	/**
	 * 
	 * 
	 * @param index
	 * @param vApplication
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setApplication(final int index, final Application vApplication)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _applicationList.size())) {
			// Only existing slots may be replaced; to grow the list use addApplication.
			throw new IndexOutOfBoundsException("setApplication: Index value '" + index
					+ "' not in range [0.." + (_applicationList.size() - 1) + "]");
		}

		_applicationList.set(index, vApplication);
	} // -- void setApplication(int, Application)

	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param applicationArray
	 */
	public void setApplication(final Application[] applicationArray) {
		// -- copy array
		_applicationList.clear();

		// The list is cleared first, so a null array leaves it empty and then throws
		// NullPointerException. Elements are copied into the list; the array itself is not kept.
		for (int i = 0; i < applicationArray.length; i++) {
			_applicationList.add(applicationArray[i]);
		}
	} // -- void setApplication(Application[])

	/**
	 * 
	 * 
	 * @param index
	 * @param vConfig
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setConfig(final int index, final Config vConfig) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _configList.size())) {
			// Only existing slots may be replaced; use addConfig to grow the list.
			throw new IndexOutOfBoundsException("setConfig: Index value '" + index
					+ "' not in range [0.." + (_configList.size() - 1) + "]");
		}

		_configList.set(index, vConfig);
	} // -- void setConfig(int, Config)

	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param configArray
	 */
	public void setConfig(final Config[] configArray) {
		// -- copy array
		_configList.clear();

		// The list is already cleared, so a null array leaves it empty before the exception.
		for (int i = 0; i < configArray.length; i++) {
			_configList.add(configArray[i]);
		}
	} // -- void setConfig(Config[])

	/**
	 * Sets the value of field 'external'.
	 * 
	 * @param external
	 *            the value of field 'external'.
	 */
	public void setExternal(final java.lang.String external) {
		_external = external;
	} // -- void setExternal(java.lang.String)

	/**
	 * Sets the value of field 'interface'.
	 * 
	 * @param _interface
	 *            the value of field 'interface'.
	 */
	public void setInterface(final Interface _interface) {
		this._interface = _interface;
	} // -- void setInterface(Interface)

	/**
	 * Sets the value of field 'languages'.
	 * 
	 * @param languages
	 *            the value of field 'languages'.
	 */
	public void setLanguages(final Languages languages) {
		_languages = languages;
	} // -- void setLanguages(Languages)

	/**
	 * Sets the value of field 'lastVerified'.
	 * 
	 * @param lastVerified
	 *            the value of field 'lastVerified'.
	 */
	public void setLastVerified(final java.util.Date lastVerified) {
		_lastVerified = lastVerified;
	} // -- void setLastVerified(java.util.Date)

	/**
	 * 
	 * 
	 * @param index
	 * @param vLibraryChannelName
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setLibraryChannelName(final int index,
			final LibraryChannelName vLibraryChannelName) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _libraryChannelNameList.size())) {
			// Only existing slots may be replaced; use addLibraryChannelName to grow the list.
			throw new IndexOutOfBoundsException("setLibraryChannelName: Index value '" + index
					+ "' not in range [0.." + (_libraryChannelNameList.size() - 1) + "]");
		}

		_libraryChannelNameList.set(index, vLibraryChannelName);
	} // -- void setLibraryChannelName(int, LibraryChannelName)

	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param libraryChannelNameArray
	 */
	public void setLibraryChannelName(final LibraryChannelName[] libraryChannelNameArray) {
		// -- copy array
		_libraryChannelNameList.clear();

		// The list is already cleared, so a null array leaves it empty before the exception.
		for (int i = 0; i < libraryChannelNameArray.length; i++) {
			_libraryChannelNameList.add(libraryChannelNameArray[i]);
		}
	} // -- void setLibraryChannelName(LibraryChannelName[])

	/**
	 * Sets the value of field 'networkNumber'.
	 * 
	 * @param networkNumber
	 *            the value of field 'networkNumber'.
	 */
	public void setNetworkNumber(final java.lang.String networkNumber) {
		_networkNumber = networkNumber;
	} // -- void setNetworkNumber(java.lang.String)

	/**
	 * Sets the value of field 'networkSignature'.
	 * 
	 * @param networkSignature
	 *            the value of field 'networkSignature'.
	 */
	public void setNetworkSignature(final java.lang.String networkSignature) {
		_networkSignature = networkSignature;
	} // -- void setNetworkSignature(java.lang.String)

	/**
	 * 
	 * 
	 * @param index
	 * @param vUnit
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setUnit(final int index, final Unit vUnit) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _unitList.size())) {
			// Only existing slots may be replaced; use addUnit to grow the list.
			throw new IndexOutOfBoundsException("setUnit: Index value '" + index
					+ "' not in range [0.." + (_unitList.size() - 1) + "]");
		}

		_unitList.set(index, vUnit);
	} // -- void setUnit(int, Unit)

	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param unitArray
	 */
	public void setUnit(final Unit[] unitArray) {
		// -- copy array
		_unitList.clear();

		// The list is already cleared, so a null array leaves it empty before the exception.
		for (int i = 0; i < unitArray.length; i++) {
			_unitList.add(unitArray[i]);
		}
	} // -- void setUnit(Unit[])

	/**
	 * 
	 * 
	 * @param index
	 * @param vUnitsGroup
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setUnitsGroup(final int index, final UnitsGroup vUnitsGroup)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _unitsGroupList.size())) {
			// Only existing slots may be replaced; use addUnitsGroup to grow the list.
			throw new IndexOutOfBoundsException("setUnitsGroup: Index value '" + index
					+ "' not in range [0.." + (_unitsGroupList.size() - 1) + "]");
		}

		_unitsGroupList.set(index, vUnitsGroup);
	} // -- void setUnitsGroup(int, UnitsGroup)

	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param unitsGroupArray
	 */
	public void setUnitsGroup(final UnitsGroup[] unitsGroupArray) {
		// -- copy array
		_unitsGroupList.clear();

		// The list is already cleared, so a null array leaves it empty before the exception.
		for (int i = 0; i < unitsGroupArray.length; i++) {
			_unitsGroupList.add(unitsGroupArray[i]);
		}
	} // -- void setUnitsGroup(UnitsGroup[])

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled
	 *         com.brinono.cgate.tag.model.NetworkType
	 */
	public static com.brinono.cgate.tag.model.NetworkType unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor builds a new instance from the reader; malformed or schema-breaking input is
		// reported as MarshalException or ValidationException.
		return (com.brinono.cgate.tag.model.NetworkType) Unmarshaller.unmarshal(
				com.brinono.cgate.tag.model.NetworkType.class, reader);
	} // -- com.brinono.cgate.tag.model.NetworkType
	  // unmarshal(java.io.Reader)

	/**
	 * 
	 * 
	 * @exception org.exolab.castor.xml.ValidationException
	 *                if this object is an invalid instance according to the
	 *                schema
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made per call, so each check starts with no state from earlier calls.
		Validator validator = new Validator();
		validator.validate(this);
	} // -- void validate()

}
