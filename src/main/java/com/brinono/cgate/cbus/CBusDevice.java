package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.StringParameter;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// This class provides generic access to all C-Bus devices.          //
// This class should be instantiated whenever the presence of the    //
// device is detected on the network, with only the C-Bus Address    //
// being provided.                                                   //
//                                                                   //
///////////////////////////////////////////////////////////////////////
public class CBusDevice extends CGateSystemObject {

    ///////////////////////////////////////////////////////////////////
    // These data members are set when the object is instantiated.   //
    ///////////////////////////////////////////////////////////////////
    int address;            // the C-Bus unique numeric address (0-255)
    /**
     * Index 0 holds the primary application and index 1 the secondary; both stay 0 until something
     * fills them in.
     */
    int application[];      // the C-Bus applications (0-255)
                            // (second application can be 255 -> inactive)
    CBusNetwork cbus;       // interface on which this device is found
    
    ///////////////////////////////////////////////////////////////////
    // These data members might change during the life of the device.//
    ///////////////////////////////////////////////////////////////////
    String shortName;       // shortname as received from C-Bus interface.
    /**
     * Starts empty rather than null; the Name parameter reads and writes this field directly.
     */
    String longName;        // Long name, exposed as the Name parameter.

    ///////////////////////////////////////////////////////////////////
    // Define parameters that we want to display about this object.  //
    ///////////////////////////////////////////////////////////////////
    StringParameter Name;
    IntegerParameter Address;
    IntegerParameter Application;
    IntegerParameter Application2;

    ///////////////////////////////////////////////////////////////////
    // CBusDevice Constructor, called by constructor for all classes //
    // that inherit CBusDevice.                                      //
    ///////////////////////////////////////////////////////////////////
    public CBusDevice(){
        ///////////////////
        // Initialise data spaces
        ///////////////////////
        shortName = "";
        longName = "";
        // Always two entries, so the exposers for Application and Application2 can index 0 and 1
        // without a length check.
        application = new int[2];

        ///////////////////////////////////////////////////////////////
        // Define exposed parameters & variables
        ///////////////////////////////////////////////////////////////
        Name = new StringParameter(
                "Name",
                "The name of this object",
                2,
                3,
                new Exposer() {
                    // The parameter holds no state of its own; every read copies longName in, so
                    // changes made through setLongName show up on the next get.
                    public void beforeGet() {
                        Name.value = longName;
                    }
                    // Writes through the Name parameter are pushed back into longName, so
                    // getLongName sees them.
                    public void afterSet() {
                        longName = Name.value;
                    }
                },
                "unknown"
        );
        pset.add(Name);

        Address = new IntegerParameter(
                "Address",
                "The C-Bus Address of this device",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        // Address is read-only here: its exposer has no afterSet, so a value set
                        // on the parameter is overwritten on the next get.
                        Address.value = address;
                    }
                },
                0,
                0,
                0
        );
        pset.add(Address);

        Application = new IntegerParameter(
                "Application",
                "The primary C-Bus Application for this device",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        // Reflects application[0] at the time of the read, so values filled in
                        // after construction are visible without re-registering.
                        Application.value = application[0];
                    }
                },
                0,
                0,
                254
        );
        pset.add(Application);

        Application2 = new IntegerParameter(
                "Application2",
                "The secondary C-Bus Application for this device",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        // Application2 mirrors application[1]; the field comment notes that 255
                        // there marks the second application as inactive.
                        Application2.value = application[1];
                    }
                },
                0,
                0,
                254
        );
        pset.add(Application2);
    }

    ///////////////////////////////////////////////////////////////////
    // CBusDevice Constructor, bringing the device online            //
    ///////////////////////////////////////////////////////////////////
    public CBusDevice(int nAddress, CBusNetwork CBInterface){
        //////////////////////////////////////////////////////////////
        // Initialise data spaces
        ///////////////////////
        shortName = "";
        longName = "";
        // Must be allocated before the exposers below are created, since their getters index this
        // array.
        application = new int[2];

        ///////////////////////////////////////////////////////////////
        // Define exposed parameters & variables
        ///////////////////////////////////////////////////////////////
        Name = new StringParameter(
                "Name",
                "The name of this object",
                2,
                3,
                new Exposer() {
                    public void beforeGet() {
                        Name.value = longName;
                    }
                    public void afterSet() {
                        longName = Name.value;
                    }
                },
                "unknown"
        );
        pset.add(Name);

        Address = new IntegerParameter(
                "Address",
                "The C-Bus Address of this device",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Address.value = address;
                    }
                },
                0,
                0,
                0
        );
        pset.add(Address);

        Application = new IntegerParameter(
                "Application",
                "The primary C-Bus Application for this device",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Application.value = application[0];
                    }
                },
                0,
                0,
                254
        );
        pset.add(Application);

        Application2 = new IntegerParameter(
                "Application2",
                "The secondary C-Bus Application for this device",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Application2.value = application[1];
                    }
                },
                0,
                0,
                254
        );
        pset.add(Application2);

        ///////////////////////////////////////////////////////////////
        // Store parameters
        ///////////////////////////////////////////////////////////////
        setCBusNetwork(CBInterface);
        // A network of null or an address outside 0..255 is silently ignored, leaving cbus null or
        // address 0 respectively.
        setAddress(nAddress);
    }

    ///////////////////////////////////////////////////////////////////
    // Set the C-Bus network interface.                              //
    ///////////////////////////////////////////////////////////////////
    private void setCBusNetwork(CBusNetwork CBInterface){
        // A null interface leaves cbus unchanged, so getNetworkName will throw if no network was
        // ever given.
        if(CBInterface != null){
            cbus = CBInterface;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Get the C-Bus network interface.                              //
    ///////////////////////////////////////////////////////////////////
    public CBusNetwork getInterface(){
        return cbus;
    }

    ///////////////////////////////////////////////////////////////////
    // Set the C-Bus network address for this device                 //
    ///////////////////////////////////////////////////////////////////
    private void setAddress(int nAddress){
        // Out-of-range addresses are dropped without error; the previous address (0 on a new
        // object) is kept.
        if(nAddress >= 0 && nAddress <= 255 ){
            address = nAddress;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Get the C-Bus network address for this device                 //
    ///////////////////////////////////////////////////////////////////
    public int getAddress(){
        return address;
    }

    ///////////////////////////////////////////////////////////////////
    // Get the C-Bus applications served by this device.             //
    ///////////////////////////////////////////////////////////////////
    public int[] getApplication(){
        // Returns the internal array itself, so changes by the caller alter this device's
        // applications.
        return application;
    }

    ///////////////////////////////////////////////////////////////////
    // Set the Long name for this device.                            //
    ///////////////////////////////////////////////////////////////////
    private void setLongName(String name){
        longName = name;
    }
    
    ///////////////////////////////////////////////////////////////////
    // Get the Long name for this device.                            //
    ///////////////////////////////////////////////////////////////////
    public String getLongName(){
        return longName;
    }

    ///////////////////////////////////////////////////////////////////
    // Get the C-Bus network name for this device                    //
    ///////////////////////////////////////////////////////////////////
    public String getNetworkName(){
        // Throws NullPointerException when no network was set.
        return cbus.getNetworkName();
    }

    ///////////////////////////////////////////////////////////////////
    // Get the Short name for this device.                           //
    // Short name is loaded from C-Bus interface.                    //
    ///////////////////////////////////////////////////////////////////
    public String getShortName(){
        return shortName;
    }
}
