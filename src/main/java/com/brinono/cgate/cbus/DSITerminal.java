/*
 * Adds a DSI channel status to a DIN-rail terminal, exposed as the DSIChannelStatus string
 * parameter, whose value is refreshed from the stored code each time it is read.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

public class DSITerminal extends CBusDinProTerminal {

  /**
   * Stays -1 until setDsiChannelStatus is called; any value outside 0 to 3 reads as "Unknown".
   */
  int dsiChannelStatus = -1;
  
  static final int DSI_STAT_MIN = 0;
  static final int DSI_STAT_OK = 0;
  static final int DSI_STAT_OTHER = 1;
  static final int DSI_STAT_LAMP_FAULT = 2;
  static final int DSI_STAT_CURRENT_LIMIT = 3;
  static final int DSI_STAT_UNKNOWN = -1;
  static final int DSI_STAT_MAX = 3;
  
  static String dsiChannelStatusString[] = {"OK", "Unknown", "LampFault", "CurrentLimit"};
  

  // Additional parameters
  StringParameter DSIChannelStatus;
  
  public DSITerminal(CBusDSIDimmer parent, int tIndex) {
    super(parent, tIndex);

    DSIChannelStatus = new StringParameter("DSIChannelStatus", "DSI Status for this Channel", 2, 8, 
                new Exposer() {
                  public void beforeGet() {
                    DSIChannelStatus.value = getStatusString();
                  }
                }, "Unknown");
    
    pset.add(DSIChannelStatus);
  }

  public int getDsiChannelStatus() {
    return dsiChannelStatus;
  }

  public void setDsiChannelStatus(int i) {
    dsiChannelStatus = i;
  }
  
  /**
   * Indexes dsiChannelStatusString by the code, so 2 gives "LampFault", and code 1 also reads as
   * "Unknown".
   */
  private String getStatusString() {
  	if (dsiChannelStatus < DSI_STAT_MIN || dsiChannelStatus > DSI_STAT_MAX) {
      return "Unknown";
    }
    return dsiChannelStatusString[dsiChannelStatus];  	
  }

}
