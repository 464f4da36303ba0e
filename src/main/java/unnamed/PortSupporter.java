package unnamed;

import com.brinono.portpower.common.PortSupporterException;

/**
 * Port access abstraction. The int constants are the values passed to configurePort and
 * setFlowControl.
 */
public interface PortSupporter {
  
  public static final int PARITY_NONE = 0;
  public static final int STOP_BITS_ONE = 1;
  public static final int STOP_BITS_TWO = 2;
  public static final int PARITY_ODD = 3;
  public static final int DATA_BITS_EIGHT = 8;
  public static final int FLOW_CONTROL_HARDWARE = 1;
  public static final int FLOW_CONTROL_NONE = 0;
  
  public static final int DATA_BITS_DEFAULT = 8;
  public static final int PARITY_DEFAULT = 0;

  public boolean isSupported();
  public boolean isAvailable();
  
  public void refreshPorts();

  /**
   * Retrieves the physical names of the available ports.
   * @return The names of available ports.
   */
  public String [] getPortNames() throws PortSupporterException;
  
  public boolean isPortOpen(String portName);
  /**
   * The second argument is not used by this contract's implementation shown here.
   */
  public PortStreams openPort(String portName, String ignoredString);
  public void closePort(String portName);
  public void reset();
  
  /**
   * Initialises a port for configuration and reading from and writing to.
   * @param portName The name of the port to initialise. Name internal to the OS.
   * @param baud The speed (in bits per second) at which data will be received 
   * and transmitted.
   * @param dataBits The number of bits in each character.
   * @param stopBits The number of bits used to indicate the end of one character and the start of the next.
   * @param parity The type of parity used to ensure data integrity.
   */
  public void configurePort(String portName, int baud, int dataBits, int stopBits, int parity);
  
  public void setFlowControl(String portName, int flowControl);
  public void setLineState(String portName, boolean dtr, boolean rts, boolean cts, boolean dsr);
}
