/*
 * Adds serial settings, modem-line and break calls on top of Port, each passed unchanged to the
 * driver implementation held in driverPrivate.
 */
package selbevia;

// access class for Serial Ports.

public class SerialPort extends Port {
  public SerialPort(PortDriver driver, int portNumber) throws SelbeViaException {
    super(driver,portNumber);
  }

public void setParams(SerialPortParams params) throws SelbeViaException {
  driverPrivate.setParams(params);
}

public SerialPortParams getParams() throws SelbeViaException {
    // The cast expects the driver to return a SerialPortParams; any other PortParams raises
    // ClassCastException.
    return (SerialPortParams) driverPrivate.getParams();
  }

public void setStatus(SerialPortStatus status)
    throws SelbeViaException {
    driverPrivate.setStatus(status);
  }

public void sendBreak(int milliseconds) throws SelbeViaException {
    driverPrivate.sendBreak(milliseconds);
  }
}
