package com.brinono.cgate.cbus.app.identify;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;

import unnamed.AddressSet;
import unnamed.NetworkNode;

/**
 * Runs the identify application on top of the lighting application's behavior; it only changes how
 * the state is reported (the network's) and how groups are bound.
 */
public class CBusIdentifyApplication extends CBusLightingApplication {

  public CBusIdentifyApplication(NetworkNode networkNode, int applicationId, String logComment, String eventComment) {
    super(networkNode, applicationId, logComment, eventComment);
  }

  @Override
  public final int getState() {
    return network.getState();
  }

  // Always creates the addressed group, without the last argument.
  @Override
  public final void bindAddress(String address, AddressSet addressSet, boolean create, String initMode) 
      throws AddressSyntaxException, CanNotCreateException {
    // The caller's create flag and initMode are ignored, so every bind passes create as true and
    // initMode as null (a plain group, no phantom).
    super.bindAddress(address, addressSet, true, null);
  }
}
