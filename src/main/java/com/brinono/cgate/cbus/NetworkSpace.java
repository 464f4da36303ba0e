/*
 * Keeps a static map from network name to CBusNetwork, created on first use by any method;
 * registering an existing name replaces the old entry, and lookup returns null for unknown names.
 */
package com.brinono.cgate.cbus;

import java.util.Hashtable;

public class NetworkSpace {

  static Hashtable space = null; // created lazily
  
  public static void register(String netName, CBusNetwork n) {
    checkSpace();
    space.put(netName, n);
  }
  
  public static void unRegister(String netName) {
    checkSpace();
    space.remove(netName);
  }
  
  public static CBusNetwork lookup(String netName) {
    checkSpace();
    return (CBusNetwork)space.get(netName);
  }
  
  private static void checkSpace() {
    if (space == null) {
      space = new Hashtable();
    }
  }
  
}
