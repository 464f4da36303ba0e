package selbevia;

import java.io.InputStream;
import java.io.OutputStream;

/**
 *  This class provides abstraction of a device's port. Don't instantiate
 * this class directly: instead use one of its subclasses. This class contains
 * functions that are common between serial and parallel ports. Methods
 * in this class can be used to open and close ports, and get input and
 * output streams to the port in question.
 *
 * @see SerialPort
 * @see ParallelPort
 */

public class Port
{

  PortDriver driver;
  int portNumber;
  PortPrivate driverPrivate;


  /**
   * Constructing a Port opens it at once; a Port whose constructor threw was never registered.
   */
  Port(PortDriver driver, int portNumber)
  throws SelbeViaException
  {
    this.driver = driver;
    this.portNumber = portNumber;
    driver.open(this);
  }


  /**
   *  Closes the port. This method flushes the port's pending I/O,
   * closes it and frees it for reuse by others.
   *
   * @see #purge
   */
  public void close()
  throws SelbeViaException
  {
    // After closing, driverPrivate is null, so purge and getStatus will fail until a new Port is
    // made.
    driver.close(this);
  }


  /**
   *  Returns an input stream for the port. This method creates an
   * an input stream that reads from the port and returns it. This
   * stream can be used to read data from the port, in a manner similar
   * of a file.
   *
   * @see #getOutputStream
   */
  public InputStream getInputStream()
  { return (new PortInputStream(this)); }


  /**
   *  Returns an output stream for the port. This method creates an
   * an output stream that writes to the port and returns it. This
   * stream can be used to write data to the port, in a manner similar
   * of a file.
   *
   * @see #getInputStream
   */
  public OutputStream getOutputStream()
  { return (new PortOutputStream(this)); }


  /**
   *  Purges I/O on the port. This method purges pending I/O, and
   * optionally resets the port.
   * @param inputAndOutput If true, purges both input and output. If
   *                       false, purges only output.
   * @param andReset If true, also resets the port. If false, just
   *                 purges the ports I/O, leaving it still usable.
   * @see #close
   */
  public void purge(boolean inputAndOutput, boolean andReset)
  throws SelbeViaException
  {
    // Needs an open port; driverPrivate is cleared on close.
    driverPrivate.purge(inputAndOutput, andReset);
  }


  /**
   *  Gets current port status. This method gets the status of the port.
   * If the force flag is true, it will refresh the port information.
   * @param force If true, refresh the current status.
   *
   * @see PortStatus
   */
  public PortStatus getStatus(boolean force)
  throws SelbeViaException
  { return driverPrivate.getStatus(force); }

}
