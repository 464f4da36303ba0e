package selbevia;

/**
 *  This class is the superclass of specific port drivers. Each driver will
 * typically represent a single device. That device can access one or more
 * Port objects for I/O.
 *
 * @see Port
 */

public abstract class PortDriver
{

  /** Message level: no debugging output.*/
  public static final int NONE 	= 0x00;
  /** Message level: debugging output for each device instance at instantiation.*/
  public static final int DEV 		= 0x01;
  /** Message level: debugging output for each device instance at all times.*/
  public static final int DEVALL 	= 0x02;
  /** Message level: debugging output for each port instance at open/close time.*/
  public static final int PORT 		= 0x04;
  /** Message level: debugging output for each port instance at all times.*/
  public static final int PORTALL 	= 0x05;
  /** Message level: maximum debugging output.*/
  public static final int ALL 		= 0x07;

  /**
   * Compared with >=, so a higher level includes the lower ones; the flags act as ordered levels,
   * not bits.
   */
  int messageLevel;

  PortDriverInfo info = new PortDriverInfo();

  PortPrivate[] portPrivate;

  static final int PORT_UNOPENED 		= 0;	// port not opened yet
  static final int PORT_OPENING 			= 1;	// port being opened
  static final int PORT_OPENED 			= 2;	// port open for user
  static final int PORT_LOST_CONTACT 	= 3;	// driver dropped open, but it's still open by app
  static final int PORT_CLOSING 			= 4;	// port being closed
  /**
   * One state per port index, using the PORT_ values; changes happen while holding the driver's
   * monitor.
   */
  int[] portState;


  /**
   *  Returns driver information. This method returns device and driver
   * specific information for the current port driver. This includes port
   * counts, manufacturer, device ID and driver and device revisions.
   */
  public PortDriverInfo getDriverInfo()
  { return (PortDriverInfo) info.clone(); }


  /**
   *  Opens a port. This method opens one of the drivers ports
   * for I/O. Some drivers have a limited number of ports and will fail
   * on port numbers that are too high or use the same number multiple
   * times.
   *
   * @param port A Port whose port/device this method will open.
   * @see Port#close
   */
  abstract void open(Port port)
  throws SelbeViaException;


  // This is the common part that actually opens the port.
  void open(Port port, PortPrivate pPort)
  throws SelbeViaException
  {

    // Now actually open it
    addToPortList(port, pPort);

    // On a failed open the port is unregistered and waiters are notified, so the slot becomes free
    // again.
    try
    { port.driverPrivate.open(); }
    catch (SelbeViaException e)
    {
      removeFromPortList(port);
      throw e;
    }
  }


  /**
   *  Closes a port. This method flushes and closes the port, freeing it
   * for use by other applications. It is often better to use Port.close().
   *
   * @param port A Port whose port/device this method will close.
   * @see Port#close
   */
  void close(Port port)
  throws SelbeViaException
  {

    // Index into the driver's arrays, set by the driver when it built the private port object.
    byte portNumber = port.driverPrivate.portNumber;

    // record the fact that we're closing this port
    synchronized(this)
    {
      // Also rejects a port that is still opening; states from PORT_OPENED up may be closed.
      if (portState[portNumber] < PORT_OPENED)
        throw new SelbeViaException ("Port not opened yet");
      portState[portNumber] = PORT_CLOSING;
    }

    try
    {
      // flush the I/O
      port.driverPrivate.flush(0);

      // close the port
      port.driverPrivate.close();
    }
    catch (SelbeViaException e)
    {
      // The port is unregistered whether or not flushing and closing succeed.
      removeFromPortList(port);
      throw e;
    }

    removeFromPortList(port);
  }


  // This adds a new port to the list and sets its initial state
  private synchronized void addToPortList (Port port, PortPrivate pPort)
  throws SelbeViaException
  {
    byte portNumber = pPort.portNumber;

    // Only a slot claimed as opening by the caller's open may be registered.
    if (portState[portNumber] != PORT_OPENING)
      throw new SelbeViaException ("Port being opened by another");

    port.driverPrivate = pPort;
    portPrivate[portNumber] = pPort;
    portState[portNumber] = PORT_OPENED;
  }

  // This removes a port from the port list
  private synchronized void removeFromPortList (Port port)
  {
    byte portNumber = port.driverPrivate.portNumber;

    port.driverPrivate = null;
    portPrivate[portNumber] = null;
    portState[portNumber] = PORT_UNOPENED;
    // Wakes threads in open waiting on a closing port, among any others waiting on this monitor.
    notifyAll();
  }

}
