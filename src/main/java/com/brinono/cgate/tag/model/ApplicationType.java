/*
 * Castor-bound model type that keeps three ordered, index-addressable lists of Group, NetVar and
 * Device children on top of TaggedCBusEntityType. Each list has the same set of operations: append
 * or insert, indexed get and set behind an explicit range check, a copying array getter, a count,
 * a live Enumeration, removal by value or by index, clear, and replacement of the whole list from
 * an array. Only the group list has a cap, 256 entries, and only the two addGroup methods check
 * it. validate and isValid delegate to Castor's Validator, while marshal and unmarshal convert
 * between this object and XML.
 */
package com.brinono.cgate.tag.model;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ApplicationType.
 * 
 */
public class ApplicationType extends TaggedCBusEntityType implements Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ApplicationType() {
        // super() runs first so inherited state exists before the lists are built; each list
        // starts empty, never null, because every accessor below uses them without a null check.
        super();
        _groupList = new Vector();
        _netVarList = new Vector();
        _deviceList = new Vector();
    } //-- com.brinono.cgate.tag.model.ApplicationType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * @param vDevice
     */
    public void addDevice(com.brinono.cgate.tag.model.Device vDevice)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end; Vector accepts null and duplicate entries, so neither is rejected
        // here.
        _deviceList.addElement(vDevice);
    } //-- void addDevice(com.brinono.cgate.tag.model.Device) 

    /**
     * @param index
     * @param vDevice
     */
    public void addDevice(int index, com.brinono.cgate.tag.model.Device vDevice)
        throws java.lang.IndexOutOfBoundsException
    {
        // Vector shifts later elements right; index may range from 0 to the current size inclusive
        // (equal to size appends), and any other value fails inside Vector with an
        // IndexOutOfBoundsException.
        _deviceList.add(index, vDevice);
    } //-- void addDevice(int, com.brinono.cgate.tag.model.Device) 

    /**
     * @param vGroup
     */
    public void addGroup(com.brinono.cgate.tag.model.Group vGroup)
        throws java.lang.IndexOutOfBoundsException
    {

        // The size is tested before appending, so with 255 groups the call succeeds and leaves
        // 256, while with 256 it throws and the list is unchanged.
        if ( _groupList.size() >= 256) throw new IndexOutOfBoundsException(
                "addGroup has a maximum of 256");

        _groupList.addElement(vGroup);
    } //-- void addGroup(com.brinono.cgate.tag.model.Group) 

    /**
     * @param index
     * @param vGroup
     */
    public void addGroup(int index, com.brinono.cgate.tag.model.Group vGroup)
        throws java.lang.IndexOutOfBoundsException
    {

        // The cap is tested before the index: at 256 groups every index is refused with the cap
        // message, and below that a bad index still fails inside Vector.add.
        if ( _groupList.size() >= 256) throw new IndexOutOfBoundsException(
                "addGroup has a maximum of 256");

        // On success the group lands at index and later groups move up one position.
        _groupList.add(index, vGroup);
    } //-- void addGroup(int, com.brinono.cgate.tag.model.Group) 

    /**
     * @param vNetVar
     */
    public void addNetVar(com.brinono.cgate.tag.model.NetVar vNetVar)
        throws java.lang.IndexOutOfBoundsException
    {
        _netVarList.addElement(vNetVar);
    } //-- void addNetVar(com.brinono.cgate.tag.model.NetVar) 

    /**
     * @param index
     * @param vNetVar
     */
    public void addNetVar(int index, com.brinono.cgate.tag.model.NetVar vNetVar)
        throws java.lang.IndexOutOfBoundsException
    {
        // Same insertion rules as addDevice(int, Device), applied to the net variable list.
        _netVarList.add(index, vNetVar);
    } //-- void addNetVar(int, com.brinono.cgate.tag.model.NetVar) 

    /**
     * Method enumerateDevice
     */
    public java.util.Enumeration enumerateDevice()
    {
        // The Enumeration reads the live Vector rather than a snapshot, so changes made while
        // enumerating show through.
        return _deviceList.elements();
    } //-- java.util.Enumeration enumerateDevice() 

    /**
     * Method enumerateGroup
     */
    public java.util.Enumeration enumerateGroup()
    {
        return _groupList.elements();
    } //-- java.util.Enumeration enumerateGroup() 

    /**
     * Method enumerateNetVar
     */
    public java.util.Enumeration enumerateNetVar()
    {
        return _netVarList.elements();
    } //-- java.util.Enumeration enumerateNetVar() 

    /**
     * @param index
     */
    public com.brinono.cgate.tag.model.Device getDevice(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _deviceList.size())) {
            // The upper bound printed is size-1, so on an empty list getDevice(0) reports
            // "getDevice: Index value '0' not in range [0..-1]".
            throw new IndexOutOfBoundsException("getDevice: Index value '" + index + "' not in range [0.." + (_deviceList.size() - 1) + "]");
        }

        // Returns the stored element itself, so changes made to it are seen through the list.
        return (com.brinono.cgate.tag.model.Device) _deviceList.get(index);
    } //-- com.brinono.cgate.tag.model.Device getDevice(int) 

    /**
     * Method getDevice
     */
    public com.brinono.cgate.tag.model.Device[] getDevice()
    {
        // A zero-length array makes Vector.toArray allocate a new Device[] of exactly the list
        // size. Reordering the result leaves the list as it is, but the Device objects are shared.
        com.brinono.cgate.tag.model.Device[] array = new com.brinono.cgate.tag.model.Device[0];
        return (com.brinono.cgate.tag.model.Device[]) _deviceList.toArray(array);
    } //-- com.brinono.cgate.tag.model.Device[] getDevice() 

    /**
     * Method getDeviceCount
     */
    public int getDeviceCount()
    {
        return _deviceList.size();
    } //-- int getDeviceCount() 

    /**
     * @param index
     */
    public com.brinono.cgate.tag.model.Group getGroup(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _groupList.size())) {
            // The same range check as getDevice: valid indexes are 0 to size-1.
            throw new IndexOutOfBoundsException("getGroup: Index value '" + index + "' not in range [0.." + (_groupList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.Group) _groupList.get(index);
    } //-- com.brinono.cgate.tag.model.Group getGroup(int) 

    /**
     * Method getGroup
     */
    public com.brinono.cgate.tag.model.Group[] getGroup()
    {
        // Three groups yield a new length-3 array; an empty list yields a length-0 array rather
        // than null.
        com.brinono.cgate.tag.model.Group[] array = new com.brinono.cgate.tag.model.Group[0];
        return (com.brinono.cgate.tag.model.Group[]) _groupList.toArray(array);
    } //-- com.brinono.cgate.tag.model.Group[] getGroup() 

    /**
     * Method getGroupCount
     */
    public int getGroupCount()
    {
        return _groupList.size();
    } //-- int getGroupCount() 

    /**
     * @param index
     */
    public com.brinono.cgate.tag.model.NetVar getNetVar(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _netVarList.size())) {
            // With 2 net variables, indexes 2 and -1 are rejected here with the range [0..1],
            // before the Vector is touched.
            throw new IndexOutOfBoundsException("getNetVar: Index value '" + index + "' not in range [0.." + (_netVarList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.NetVar) _netVarList.get(index);
    } //-- com.brinono.cgate.tag.model.NetVar getNetVar(int) 

    /**
     * Method getNetVar
     */
    public com.brinono.cgate.tag.model.NetVar[] getNetVar()
    {
        // Fresh array sized to the list; the NetVar objects are shared with the list.
        com.brinono.cgate.tag.model.NetVar[] array = new com.brinono.cgate.tag.model.NetVar[0];
        return (com.brinono.cgate.tag.model.NetVar[]) _netVarList.toArray(array);
    } //-- com.brinono.cgate.tag.model.NetVar[] getNetVar() 

    /**
     * Method getNetVarCount
     */
    public int getNetVarCount()
    {
        return _netVarList.size();
    } //-- int getNetVarCount() 

    /**
     * Method isValid
     */
    @Override
    public boolean isValid()
    {
        // validate signals failure only by throwing, and this method turns a ValidationException
        // into false. Other exceptions are not caught.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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
        // Castor's static Marshaller writes the XML form of this object to out; the declared
        // ValidationException lets Castor reject an invalid object while writing.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Produces the same content as SAX events on handler instead of characters.
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    public void removeAllDevice()
    {
        // Empties the device list at once and does not report whether it held anything.
        _deviceList.clear();
    } //-- void removeAllDevice() 

    public void removeAllGroup()
    {
        _groupList.clear();
    } //-- void removeAllGroup() 

    public void removeAllNetVar()
    {
        _netVarList.clear();
    } //-- void removeAllNetVar() 

    /**
     * Method removeDevice
     * 
     * @param vDevice
     */
    public boolean removeDevice(com.brinono.cgate.tag.model.Device vDevice)
    {
        // Vector.remove(Object) compares with equals and removes only the first match. It returns
        // false and leaves the list unchanged when there is no match.
        boolean removed = _deviceList.remove(vDevice);
        return removed;
    } //-- boolean removeDevice(com.brinono.cgate.tag.model.Device) 

    /**
     * Method removeDeviceAt
     * 
     * @param index
     */
    public com.brinono.cgate.tag.model.Device removeDeviceAt(int index)
    {
        // There is no range check, so a bad index comes out as Vector's
        // ArrayIndexOutOfBoundsException instead of the descriptive message the getters build.
        // Later devices shift down by one.
        java.lang.Object obj = _deviceList.remove(index);
        return (com.brinono.cgate.tag.model.Device) obj;
    } //-- com.brinono.cgate.tag.model.Device removeDeviceAt(int) 

    /**
     * Method removeGroup
     * 
     * @param vGroup
     */
    public boolean removeGroup(com.brinono.cgate.tag.model.Group vGroup)
    {
        // Same equals-based, first-match removal as removeDevice.
        boolean removed = _groupList.remove(vGroup);
        return removed;
    } //-- boolean removeGroup(com.brinono.cgate.tag.model.Group) 

    /**
     * Method removeGroupAt
     * 
     * @param index
     */
    public com.brinono.cgate.tag.model.Group removeGroupAt(int index)
    {
        // Same unchecked index removal as removeDeviceAt.
        java.lang.Object obj = _groupList.remove(index);
        return (com.brinono.cgate.tag.model.Group) obj;
    } //-- com.brinono.cgate.tag.model.Group removeGroupAt(int) 

    /**
     * Method removeNetVar
     * 
     * @param vNetVar
     */
    public boolean removeNetVar(com.brinono.cgate.tag.model.NetVar vNetVar)
    {
        // Removes the first NetVar equal to vNetVar, returning false if there is none.
        boolean removed = _netVarList.remove(vNetVar);
        return removed;
    } //-- boolean removeNetVar(com.brinono.cgate.tag.model.NetVar) 

    /**
     * Method removeNetVarAt
     * 
     * @param index
     */
    public com.brinono.cgate.tag.model.NetVar removeNetVarAt(int index)
    {
        // Index removal without an explicit range check, as in removeDeviceAt.
        java.lang.Object obj = _netVarList.remove(index);
        return (com.brinono.cgate.tag.model.NetVar) obj;
    } //-- com.brinono.cgate.tag.model.NetVar removeNetVarAt(int) 

    /**
     * @param index
     * @param vDevice
     */
    public void setDevice(int index, com.brinono.cgate.tag.model.Device vDevice)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _deviceList.size())) {
            // Only existing positions 0 to size-1 can be replaced, and the list never grows: with
            // 2 devices, index 2 is rejected.
            throw new IndexOutOfBoundsException("setDevice: Index value '" + index + "' not in range [0.." + (_deviceList.size() - 1) + "]");
        }

        // Replaces in place; the previous device returned by Vector.set is discarded.
        _deviceList.set(index, vDevice);
    } //-- void setDevice(int, com.brinono.cgate.tag.model.Device) 

    /**
     * 
     * 
     * @param vDeviceArray
     */
    public void setDevice(com.brinono.cgate.tag.model.Device[] vDeviceArray)
    {
        //-- copy array
        _deviceList.clear();

        // The list is cleared before the loop, so a null array throws NullPointerException with
        // the list already empty. Null entries inside the array are copied as they are.
        for (int i = 0; i < vDeviceArray.length; i++) {
                _deviceList.add(vDeviceArray[i]);
        }
    } //-- void setDevice(com.brinono.cgate.tag.model.Device[]) 

    /**
     * @param index
     * @param vGroup
     */
    public void setGroup(int index, com.brinono.cgate.tag.model.Group vGroup)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _groupList.size())) {
            // Same bounds rule as setDevice; the group count does not change, so the 256 cap does
            // not come into play.
            throw new IndexOutOfBoundsException("setGroup: Index value '" + index + "' not in range [0.." + (_groupList.size() - 1) + "]");
        }

        _groupList.set(index, vGroup);
    } //-- void setGroup(int, com.brinono.cgate.tag.model.Group) 

    /**
     * 
     * 
     * @param vGroupArray
     */
    public void setGroup(com.brinono.cgate.tag.model.Group[] vGroupArray)
    {
        //-- copy array
        _groupList.clear();

        // No 256 check runs on this path, so the groups are replaced by every element of the array
        // whatever its length.
        for (int i = 0; i < vGroupArray.length; i++) {
                _groupList.add(vGroupArray[i]);
        }
    } //-- void setGroup(com.brinono.cgate.tag.model.Group[]) 

    /**
     * @param index
     * @param vNetVar
     */
    public void setNetVar(int index, com.brinono.cgate.tag.model.NetVar vNetVar)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _netVarList.size())) {
            throw new IndexOutOfBoundsException("setNetVar: Index value '" + index + "' not in range [0.." + (_netVarList.size() - 1) + "]");
        }

        _netVarList.set(index, vNetVar);
    } //-- void setNetVar(int, com.brinono.cgate.tag.model.NetVar) 

    /**
     * 
     * 
     * @param vNetVarArray
     */
    public void setNetVar(com.brinono.cgate.tag.model.NetVar[] vNetVarArray)
    {
        //-- copy array
        _netVarList.clear();

        // Copies references in array order; later changes to the caller's array do not affect the
        // list, though the NetVar objects are shared.
        for (int i = 0; i < vNetVarArray.length; i++) {
                _netVarList.add(vNetVarArray[i]);
        }
    } //-- void setNetVar(com.brinono.cgate.tag.model.NetVar[]) 

    /**
     * Method unmarshal
     * 
     * @param reader
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor targets ApplicationType.class, but the result is typed as OIDType, so callers
        // downcast to reach the list methods. Application declares its own variant bound to
        // Application.class.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.ApplicationType.class, reader);
    } //-- com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader) 

    /**
     * Method validate
     */
    @Override
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator per call means no validator state is shared between objects or
        // threads.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 


      //-------------/
     //- Variables -/
    //-------------/

        private java.util.Vector _groupList;

        /**
         * Ordered NetVar children; insertion order is the order returned by the array getter and
         * the enumeration.
         */
        private java.util.Vector _netVarList;

        /**
         * Ordered Device children; the rules match the NetVar list and there is no size cap.
         */
        private java.util.Vector _deviceList;

}
