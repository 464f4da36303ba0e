package unnamed;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.portpower.common.NoOpenPortException;
import com.brinono.portpower.common.NoSuchPortException;
import com.brinono.portpower.common.PortSupporterException;
import com.brinono.portpower.common.UnsupportedCommOperationException;
import com.fazecast.jSerialComm.SerialPort;

import java.util.HashMap;
import java.util.Vector;

/**
 * jSerialComm-backed supporter. It tracks the ports it opened by system port name in a
 * non-synchronised map.
 */
public class SerialPortSupporter implements PortSupporter {
  private Vector<String> portNames;
  private HashMap<String, SerialPort> openPorts;
  // Flow control modes accepted by setFlowControl, mapped to jSerialComm flow control flags.
  private static final HashMap<Integer, Integer> flowControlMap = new HashMap<Integer, Integer>() {
    {
      put(FLOW_CONTROL_NONE, SerialPort.FLOW_CONTROL_DISABLED);
      put(FLOW_CONTROL_HARDWARE, SerialPort.FLOW_CONTROL_RTS_ENABLED | SerialPort.FLOW_CONTROL_CTS_ENABLED);
    }
  };

  public SerialPortSupporter() {
    portNames = new Vector<String>();
    openPorts = new HashMap<String, SerialPort>();
  }
  
  @Override
  public final boolean isSupported() {
    return true;
  }
  
  @Override
  public final boolean isAvailable() {
    return true;
  }
  
  @Override
  public final void refreshPorts() {
    refreshPortList();
  }

  @Override
  public final String[] getPortNames() throws PortSupporterException {
    try {
      refreshPortList();
      // Rescans the system ports on every call. A missing native library surfaces as
      // PortSupporterException.
      return portNames.toArray(new String[portNames.size()]);
    } catch (UnsatisfiedLinkError ule) {
      throw new PortSupporterException(ule.getMessage());
    }
  }

  @Override
  public final boolean isPortOpen(String portName) {
    SerialPort port = openPorts.get(portName);
    if (port != null && port.isOpen()) {
      return true;
    }
    else {
    	return false;
    }
  }

  @Override
  public final PortStreams openPort(String portName, String ignore) {
    try {
      refreshPortList();
      if (!portNames.contains(portName))
        throw new NoSuchPortException();
      
      SerialPort port = SerialPort.getCommPort(portName);
      if (port != null) {
      	port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
      	// A port that fails to open (held by another program, say) is not recorded.
      	if (!port.openPort())
      	  throw new NoOpenPortException();
        openPorts.put(portName, port);
      	return new PortStreams(port.getInputStream(), port.getOutputStream());
      }
      else {
        throw new NoSuchPortException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public final void closePort(String portName) {
    SerialPort port = openPorts.get(portName);
    if (port != null) {
    	port.closePort();
      openPorts.remove(portName);
    }
  }

  @Override
  public final void reset() {
  }

  @Override
  public final void configurePort(String portName, int baud, int dataBits, int stopBits, int parity) {
    try {
      SerialPort port = openPorts.get(portName);
      if (port != null) {
        try {
        	port.setBaudRate(baud);
        	port.setNumDataBits(dataBits);
        	port.setNumStopBits(stopBits);
        	port.setParity(parity);
        } catch(IllegalArgumentException iae) {
          throw new UnsupportedCommOperationException("IllegalArgumentException: " + iae.getMessage());
        }
      } else {
        throw new NoOpenPortException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public final void setFlowControl(String portName, int flowControl) {
    try {
      SerialPort port = openPorts.get(portName);
      if (port != null) {
      	if (flowControlMap.containsKey(flowControl)) {
      		port.setFlowControl(flowControlMap.get(flowControl));
      	} else {
          throw new PortSupporterException("Unsupported flow control parameters.");
      	}
      } else {
          throw new NoOpenPortException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public final void setLineState(String portName, boolean dtr, boolean rts, boolean flushRx, boolean durationRts) {
    try {
      SerialPort port = openPorts.get(portName);
      if (port != null) {
      	if (dtr) {
      		port.setDTR();
      	} else {
      		port.clearDTR();
      	}
      	if (rts) {
      		port.setRTS();
      	} else {
      		port.clearRTS();
      	}
      } else {
          throw new NoOpenPortException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Logs each scan and each port found, then rebuilds portNames from scratch.
   */
  private void refreshPortList() {
    SysEvent.log(SysEvent.DEFAULT_LEVEL, SysEvent.DEFAULT_CODE, null, "Updating serial port list.");
    SerialPort[] jSerialPorts = SerialPort.getCommPorts();
    portNames.clear();
    for (SerialPort jSerialPort : jSerialPorts) {
      portNames.add(jSerialPort.getSystemPortName());
      SysEvent.log(SysEvent.DEFAULT_LEVEL, SysEvent.DEFAULT_CODE, null, "Added " + jSerialPort.getSystemPortName() + ".");
    }
  }

  // Rethrows checked port exceptions that the PortSupporter interface does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
