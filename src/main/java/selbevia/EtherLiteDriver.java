package selbevia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 *  An implementation of a port driver that uses Etherlite
 * devices to provide serial and parallel port I/O.
 * <HR>
 * <BLOCKQUOTE>
 * The driver should be instantiated with one parameter: the host name
 * of the Etherlite device to open.
 *<p>
 * Notes:
 *  One Etherlite driver instance can communicate with only one
 * Etherlite device, and only one driver instance may be created for
 * each host name.  If your application uses multiple Etherlite devices,
 * it will need to create more than one EtherLiteDriver instance.
 * <p>
 * An instantiation of this class requires that a TCP/IP connection
 * to the specified host be possible.  If you have security software 
 * installed that prevents making a connection to the Etherlite 
 * device, it must be reconfigured to allow that connection,
 * or at least disabled.
 * </BLOCKQUOTE>
 * <HR>
 * @see Port
 * @see PortDriver
 */

public class EtherLiteDriver
extends PortDriver
implements Runnable
{
  /**
   * Fixed TCP port on the device that every driver instance connects to.
   */
  private static final int ETHERLITE_PORT = 10001;

  /**
   * Host names of all live drivers in this JVM, shared across instances and guarded by
   * addToHostList's class lock.
   */
  private static Vector hostList = new Vector();

  private Socket socket;
  private InputStream in;
  private OutputStream out;
  private boolean writeLocked;
  String hostName;
  private Thread receiver;

  /**
   * Constructs a driver instance that communicates with an Etherlite
   * device at a specified host name, using a specified message level.
   * @param hostName The host name of the EtherLite device to
   *                 open.
   * @param messageFlags Combination of one or more of the
   *                 flags: PortDriver.DEV, PortDriver.DEVALL,
   *                 PortDriver.PORT, PortDriver.PORTALL, or
   *                 PortDriver.ALL.
   */
  public EtherLiteDriver(String hostName, int messageFlags)
  throws SelbeViaException
  {
    String revision = "$Revision: 2.1 $";
    // Keeps the text between "$Revision: " and " $", so "$Revision: 2.1 $" gives "2.1".
    info.driverRev = revision.substring(revision.indexOf(':')+2, revision.length()-2);
    messageLevel = messageFlags & ALL;
    
    if (messageLevel >= DEVALL)
    { System.out.println("Registering " + hostName); }
    // Registered before the socket is opened, so a duplicate host fails without a connection; a
    // later failure in this constructor removes the name again.
    addToHostList (hostName);
    this.hostName = hostName;
    boolean constructed = false;
    try
    {
    
    // open the socket to the device
    if (messageLevel >= DEVALL)
    { System.out.println("Opening socket to " + hostName); }
    try
    { socket = new Socket(hostName, ETHERLITE_PORT); }
    catch(IOException e)
    { throw new SelbeViaException("Couldn't open socket to " + hostName + ": " + e); }
    
    // get the socket streams
    if (messageLevel >= DEVALL)
    { System.out.println("Getting streams for " + hostName); }
    try
    { in = socket.getInputStream(); }
    catch (IOException e)
    { throw new SelbeViaException("Couldn't get input stream for " + hostName + ": " + e); }
    
    try
    { out = socket.getOutputStream(); }
    catch (IOException e)
    { throw new SelbeViaException("Couldn't get output stream for " + hostName + ": " + e); }
    
    // Must run before the port arrays are sized, because it fills the serial and parallel counts.
    initDevice();

    // Serial ports take indices 0..serialCount-1 and parallel ports follow them, matching the
    // index built in open.
    portPrivate = new PortPrivate[info.serialCount + info.parallelCount];
    portState = new int[info.serialCount + info.parallelCount];

    if (messageLevel >= DEV)
    { System.out.println(hostName + ": Manufacturer: " + info.manufacturer + ", Device: " + info.deviceId + ", Revision: " + info.deviceRev); }

    // make a receiver thread
    receiver = new Thread(this);
    // Started last, so the receiver only sees fully built port arrays.
    receiver.start();
    constructed = true;
    }
    finally
    {
      if (!constructed)
        unregisterHost(hostName);
    }
    
    if( messageLevel >= DEVALL )
    { System.out.println("Initialization complete for " + hostName); }
  }

  /**
   * Constructs a driver instance that communicates with an Etherlite
   * device at a specified host name.
   * @param hostName The host name of the EtherLite device to
   *                 open.
   */
  public EtherLiteDriver(String hostName)
  throws SelbeViaException
  { this (hostName, 0); }

  // this method will prevent 2 drivers being instantiated for the same host name
  private static synchronized void addToHostList(String hostName)
  throws SelbeViaException
  {
    // Names are compared with equals, so the same device under a different host string is not
    // detected.
    for (int i = 0; i < hostList.size(); i++)
      if (((String) hostList.elementAt(i)).equals(hostName))
        throw new SelbeViaException("Driver for device at " + hostName + " already instantiated.");
    hostList.addElement(hostName);
  }

  // Takes a host name back out of the list, under the same class lock as addToHostList.
  private static synchronized void unregisterHost(String hostName)
  { hostList.removeElement(hostName); }
 

  // Checks the port number against the device's port counts, waits for
  // a port that is being closed, then marks the port as opening and
  // hands it to PortDriver.open.
  void open (Port port)
  throws SelbeViaException
  {    
    int portNumber = port.portNumber;
    if (port instanceof SerialPort)
    {
      if (portNumber < 0 || portNumber >= info.serialCount)
        throw new SelbeViaException ("Serial port " + portNumber + " out of range");
    }
    else
    {
      if (portNumber < 0 || portNumber >= info.parallelCount)
        throw new SelbeViaException ("Parallel port " + portNumber + " out of range");
      // Shifts parallel ports past the serial ones so both share one state array.
      portNumber += info.serialCount;
    }

    if (messageLevel >= PORTALL)
      System.out.println("Open for port " + portNumber);

    // register the open
    synchronized (this)
    {
      // Waits while another thread is closing this port; any other non-unopened state means the
      // port is taken. removeFromPortList wakes the waiters.
      while (portState[portNumber] != PORT_UNOPENED)
      {
        if (portState[portNumber] == PORT_CLOSING)
        {
          try
          { wait(); }
          catch (InterruptedException e) {}
        }
        else
        { throw new SelbeViaException ("Port already in use"); }
      }
      // Claims the slot; addToPortList refuses to register a port not in this state.
      portState[portNumber] = PORT_OPENING;
    }

    super.open(port, new EtherLitePortPrivate(portNumber, port));
  }

  /**
   * Reads fixed-size replies from the device and dispatches each to the owning port until a read
   * fails.
   */
  public void run()
  {
    //Start the keepalive task
    new Keepalive(this);

    // Every reply header is CmdSize bytes; RECV replies are followed by their data on the stream.
    byte[] buf = new byte[FAS.CmdSize];

    int portNumber;

    if (messageLevel >= DEVALL)
      System.out.println("Receiver thread started");

    try
    {
      while (true)
      {
        readDevice(buf);

        // Port byte is signed, so values above 127 come out negative and are caught by the range
        // check.
        portNumber = buf[FAS.Port];

        if (messageLevel == ALL)
          System.out.println("Receive opcode/response: " + buf[FAS.Opcode] + "/" + buf[FAS.Status]);

        if (portNumber < 0 || portNumber >= portPrivate.length)
        {
          // Data following a RECV for an unknown port must still be consumed, or the stream would
          // lose its framing.
          if (buf[FAS.Opcode] == FAS.RECV)
            skipDevice(((buf[5] & 0xff) << 8) + (buf[4] & 0xff));
          continue;
        }

        switch (buf [FAS.Opcode])
        {
          case FAS.PKT_END:
            //Nothing to do.
            break;
          case FAS.UNIT_POLL:
            //Nothing to do.
            break;

          case FAS.ENABLE:
          case FAS.DISABLE:
          case FAS.RESET:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasCallback(buf[FAS.Status]);
            break;

          case FAS.EXT_PARAMS:
          case FAS.SET_PARAMS:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasExtParamsCallback(buf[FAS.Status]);
            break;

          case FAS.FLOW_CTRL:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasFlowCtrlCallback(buf[FAS.Status]);
            break;

          case FAS.STAT_CHG:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasStatChgCallback(buf[2], buf[3]);
            break;
          case FAS.SEND:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasSendCallback(buf[2]);
            break;
          case FAS.RECV:
            // Data length is little-endian: low byte at 4, high byte at 5, so 0x10, 0x02 gives
            // 528.
            int recvCount = (((buf[5] & 0xff) << 8) + (buf[4] & 0xff));
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasRecvCallback(buf[2], recvCount);
            else
              skipDevice(recvCount);
            break;
          case FAS.SET_MODEM:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasSetModemCallback(buf[2]);
            break;
          case FAS.WAIT_SEND:
            if (portPrivate[portNumber] != null)
              ((EtherLitePortPrivate) portPrivate[portNumber]).fasWaitSendCallback(buf[2]);
            break;
          default:
            break;
        }
      }
    }
    catch (SelbeViaException e)
    {
      // Any read failure ends the receiver thread for good; the keepalive thread keeps running.
      System.out.println("Receiver thread: " + e);
    }
  }

  /**
   * Callers serialize writes with getWriteLock and releaseWriteLock, so command packets are not
   * interleaved.
   */
  void writeDevice(byte[] buf, int offset, int length)
  throws SelbeViaException
  {
    try
    { out.write(buf, offset, length); }
    catch (IOException e)
    { throw new SelbeViaException ("writeDevice failed, buf[0]=" + buf[0] + ", offset=" + offset + ", length=" + length + ", " + hostName + ": " + e); }
  }
 
  void writeDevice(byte[] buf)
  throws SelbeViaException
  { writeDevice(buf, 0, buf.length); }
 
  // This is used for reading the data portion of some operations.
  void readDevice(byte[] buf, int offset, int length)
  throws SelbeViaException
  {
    int i = 0;
    // InputStream.read may return fewer bytes than asked, so this loops until exactly length bytes
    // arrive.
    while (i != length)
    {
      int count;
      try
      { count = in.read(buf, offset+i, length-i); }
      catch (IOException e)
      { throw new SelbeViaException ("readDevice failed, offset=" + offset + ", length=" + length + ", " + hostName + ": " + e); }
      // A closed connection is turned into an exception instead of a short read.
      if (count < 0)
        throw new SelbeViaException ("readDevice failed, offset=" + offset + ", length=" + length + ", " + hostName + ": end of stream");
      i += count;
    }
  }
 
  // Reads a whole buffer from the device.
  private void readDevice(byte[] buf)
  throws SelbeViaException
  { readDevice(buf, 0, buf.length); }

  void skipDevice(int n)
  throws SelbeViaException
  {
    try
    { in.skip(n); }
    catch (IOException e)
    { throw new SelbeViaException ("skipDevice failed, " + hostName + ": " + e); }
  }
 
  /**
   * Monitor-based lock on the driver; blocks until no other writer holds it, and interrupts are
   * ignored.
   */
  synchronized void getWriteLock()
  {
    while (writeLocked)
    {
      try
      { wait(); }
      catch (InterruptedException e) {}
    }
    writeLocked = true;
  }

  synchronized void releaseWriteLock()
  {
    writeLocked = false;
    notifyAll();
  }

  /**
   * Handshake: heartbeat request, answer computed from the returned bytes, then unit inquiry
   * followed by a variable-length identification block.
   */
  private void initDevice()
  throws SelbeViaException
  {
    byte[] buf = new byte[FAS.CmdSize];

    // Request a heartbeat from the device
    buf[0] = FAS.HEARTBEAT;
    writeDevice(buf);

    readDevice(buf);

    if (buf[0] != FAS.HEARTBEAT)
      throw new SelbeViaException ("Device init failed");

    // Six bytes taken from offset Heartbeat of the reply feed the answer computation.
    byte[] beats = new byte[FAS.HeartbeatLength];
    System.arraycopy(buf, FAS.Heartbeat, beats, 0, FAS.HeartbeatLength);

    byte[] reply = heartbeat(beats);

    // Clears the leftover heartbeat reply so only the opcode and answer bytes are set.
    zeroBytes (buf);
    buf[0] = FAS.UNIT_INQUIRY;
    System.arraycopy(reply, 0, buf, FAS.InquiryBeats, FAS.InquiryBeatsLength);

    if (messageLevel >= DEVALL)
      System.out.println("Sending inquiry to " + hostName);

    writeDevice(buf);
 
    if (messageLevel >= DEVALL)
      System.out.println("Reading inquiry response from " + hostName);

    readDevice(buf);

    if (buf[0] != FAS.UNIT_INQUIRY)
      throw new SelbeViaException ("Device Unit Inquiry command failed");

    // Length of the identification block that follows, high byte at 7 and low byte at 6.
    byte[] intro = new byte[(((buf[FAS.InquiryCntHi] & 0xff) << 8) +
                              (buf[FAS.InquiryCntLo] & 0xff))];

    readDevice(intro);

    getDeviceId (intro);
  }

  /**
   * Scrambles the six heartbeat bytes in place over 31 rounds, then folds them into the three-byte
   * answer.
   */
  private byte[] heartbeat(byte[] beats)
  {
    byte a = 0;
    byte b = 1;
    byte c = 2;
    byte flag = 0;
    for (int i = 0; i < 31; i++)
    {
      // path 1
      flag = beats[a];
      flag = (byte)(flag ^ beats[b]);
      flag = (byte)(flag & (byte)255);
      beats[a] = flag;
 
      // path 2: rotate left, carrying bit 8 into bit 0
      flag = beats[c];
      // Bytes are sign-extended, so bit 8 of the shifted value equals the old top bit, which is
      // then moved into bit 0.
      if (((flag << 1) & 256) != 0)
        flag = (byte)((flag << 1) | 1);
      else
        flag = (byte)(flag << 1);
      beats[c] = (byte)(flag & (byte)255);
 
      // path 3
      a = (byte)((a + 1) % 6);
      b = (byte)((a + b) % 6);
      c = (byte)((b + c) % 6);
    }

    byte[] reply = new byte[FAS.InquiryBeatsLength];
    // Sums wrap modulo 256 through the byte cast.
    reply[0] = (byte)(beats[0] + beats[4]);
    reply[1] = (byte)(beats[2] + beats[1]);
    reply[2] = (byte)(beats[3] + beats[5] + beats[0]);

    return reply;
  }
 
  /**
   * Layout: byte 0 serial count, byte 1 parallel count, then three zero-terminated strings from
   * offset 16.
   */
  private void getDeviceId (byte[] intro)
  {
    int i = 0;
    int n = 0;

    // process port counts
    info.serialCount = intro[0];
    info.parallelCount = intro[1];
    i = 16;      // the identification strings start at offset 16

    // Each scan needs a zero terminator inside intro, or it runs off the end of the array.
    for (n = 0; intro[i+n] != 0; n++);      // manufacturer id length
    // Deprecated constructor that uses each byte as the low half of a char, with a high byte of 0.
    info.manufacturer = new String (intro, 0, i, n);
    i += n + 1;

    for (n = 0; intro[i+n] != 0; n++);      // product id length
    info.deviceId = new String (intro, 0, i, n);
    i += n + 1;

    for (n = 0; intro[i+n] != 0; n++);      // product revision length
    info.deviceRev = new String (intro, 0, i, n);
  }

  // Fill an array with zeroes.
  static void zeroBytes (byte[] buf)
  {
    for (int i=0; i<buf.length; i++)
      buf[i] = 0;
  }
 
}
