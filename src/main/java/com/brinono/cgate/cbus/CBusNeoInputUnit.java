/*
 * An input unit with no behaviour of its own: both constructors hand their arguments unchanged to
 * CBus2InputUnit, so it differs from that class only by its type.
 */
package com.brinono.cgate.cbus;

public class CBusNeoInputUnit extends CBus2InputUnit {
    public CBusNeoInputUnit(CBusNetwork cbus, int address, String networkName,
        String iconFileName, int type, int network, int deviceID)
    {
        super(cbus, address, networkName, iconFileName, type, network, deviceID);
    }
    
    public CBusNeoInputUnit(int address, CBusNetwork cbus) {
        super(address, cbus);       
    }
}
