package com.brinono.cgate.cbus;

/**
* A cbus network on a CNI interface.
*/
public class CBusCniNetwork extends CBusNetwork
{
  /**
   * Takes the same arguments as CBusNetwork and adds no behaviour.
   */
  CBusCniNetwork(
    String networkName,
    String deviceName,
    String interfaceName
  )
  {
    super(networkName, deviceName, interfaceName);
  }
}
