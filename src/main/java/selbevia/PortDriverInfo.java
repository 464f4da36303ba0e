package selbevia;

public class PortDriverInfo implements Cloneable
{

  /** Number of serial ports on the device, if known.*/
  public int serialCount;
  /** Number of parallel ports on the device, if known.*/
  public int parallelCount;
  /** Vendor of the device, if known.*/
  public String manufacturer;
  /** Product ID of the device, if known.*/
  public String deviceId;
  /** Revision information for the device, if known.*/
  public String deviceRev;
  /** Revision information for the driver.*/
  public String driverRev;


  public String toString()
  { return "Serial count: " + serialCount + ", Parallel count: " + parallelCount + ",\nDevice: " + manufacturer + " " + deviceId + ", Revision: " + deviceRev + ",\nDriver revision: " + driverRev; }

  /**
   * Shallow copy; the String fields are shared, but they cannot be changed.
   */
  public Object clone()
  {
    try
    { return super.clone(); }
    catch(CloneNotSupportedException e)
    {
      System.out.println( "PortDriverInfo: " + e );
      return null;
    }
  }

}
