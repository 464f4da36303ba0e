package com.brinono.cgate.cbus.app.identify;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;

import unnamed.AddressSet;
import unnamed.NetworkNode;

/**
 * Runs the identify application on top of the lighting application's behavior; it only changes how
 * the application id is reported and how it opens.
 */
public class CBusIdentifyApplication extends CBusLightingApplication {

  public CBusIdentifyApplication(NetworkNode networkNode, int applicationId, String logComment, String eventComment) {
    super(networkNode, applicationId, logComment, eventComment);
  }

  @Override
  public final int getApplicationId() {
    return applicationIdSource.getApplicationId();
  }

  // Always opens in monitor mode, without the last argument.
  @Override
  public final void open(String address, AddressSet addressSet, boolean monitor, String ip) 
      throws AddressSyntaxException, CanNotCreateException {
    // The caller's monitor flag and ip are ignored, so every open passes monitor as true and ip as
    // null.
    super.open(address, addressSet, true, null);
  }
}
