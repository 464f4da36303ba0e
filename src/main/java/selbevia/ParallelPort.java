package selbevia;

/**
 *  This class provides a ParallelPort specific subclass of Port. It adds
 * nothing to Port.
 *
 * @see SerialPort
 * @see Port
 */

public class ParallelPort
extends Port
{

  /**
   * The port is opened on construction, so this can fail when the number is out of range or the
   * port is in use.
   */
  public ParallelPort(PortDriver driver, int i)
  throws SelbeViaException
  { super(driver, i); }

}
