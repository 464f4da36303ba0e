/*
 * Models a bridge unit that, once verifyConnection succeeds, holds the network on its far side and
 * gives that network the bridge's address as its PCI address. FarSide shows that network's name,
 * or "(unknown)" until linked.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

/**
* Represents a cbus bridge unit, which links its network
*   to the network on its far side.
*/
class CBusBridge extends CBusUnit
{
  CBusNetwork virtualNetwork=null;
  boolean isFarSide=false;
  boolean v2=false;
  StringParameter FarSide=new StringParameter(
    "FarSide",
    "The name of the network the far side of this bridge",
    2,
    8,
    new Exposer()
    {
      public void beforeGet()
      {
        if(virtualNetwork!=null)
          FarSide.value=virtualNetwork.getNetworkName();
        else
          FarSide.value="(unknown)";
      }
    },
    "(unknown)"
  );


// Constructor - one call per object

  public CBusBridge(
    CBusNetwork cbus,
    int address,
    String model,
    String version,
    int level,
    int ga,
    int iface
  )
  {
    super(address,cbus);
    pset.add(FarSide);
    // level, ga and iface are stored as nInputs, nOutputs and nGroups.
    nInputs=level;
    nOutputs=ga;
    nGroups=iface;
    this.version=version;
    this.type=model;
    // Only BRIDGE1N and BRIDGE2F are far side; v2 comes from the seventh character, so "BRIDGE2F"
    // gives true.
    isFarSide=model.equalsIgnoreCase("BRIDGE1N")
      ||model.equalsIgnoreCase("BRIDGE2F");
    v2=(model.charAt(6)=='2')?
      true:false;
  }
  public CBusBridge(int address, CBusNetwork cbus)
  {
    super(address, cbus);
    pset.add(FarSide);
  }

  public boolean verifyConnection(CBusNetwork virtualNetwork)
  {
    // Linking is refused until the unit is in state 3, leaving virtualNetwork unchanged.
    if(!super.inState(3))
      return false;
    this.virtualNetwork=virtualNetwork;
    virtualNetwork.setPCIAddress(address);

    return true;
  }

  public boolean isFarSide()
  {
    return isFarSide;
  }

  public CBusNetwork getRoutedNetwork()
  {
    return virtualNetwork;
  }
// V2 monitoring is not supported
  public boolean setV2Monitoring()
  {
    return false;
  }
}
