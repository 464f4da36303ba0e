/*
 * Lighting-based application whose state follows the network's state and which always creates
 * groups when they are addressed.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressParseException;

import unnamed.Address;

public class CBusIdentifyApplication extends CBusLightingApplication {

  public CBusIdentifyApplication(CBusNetwork network, int publicIdentity,
      String privateIdentity, String configState) {
    super(network, publicIdentity, privateIdentity, configState);
  }

  @Override
  public final int getState() {
    // Reports the network's state rather than any state kept by this application.
    return (network.getState());
  }

  // Groups are always created when visited.
  @Override
  public final void visitAddressedGroups(String addrlist, Address who,
      boolean create, String label) throws AddressParseException {
    // Forces create to true and drops the label, whatever the caller passed.
    super.visitAddressedGroups(addrlist, who, true, null);
  }
}
