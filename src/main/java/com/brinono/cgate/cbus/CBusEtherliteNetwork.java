package com.brinono.cgate.cbus;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// The C-Bus Etherlite Network class represents a C-Bus network      //
// reached through an Etherlite interface.                           //
//                                                                   //
///////////////////////////////////////////////////////////////////////
public class CBusEtherliteNetwork extends CBusNetwork{
    
    CBusEtherliteNetwork(String nameOfNetwork, String ipAddress, String tcpPort){
        super(nameOfNetwork, ipAddress, tcpPort);
    }
}
