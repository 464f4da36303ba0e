/*
 * Holds the counts of serial and parallel ports and the strings for device and driver revision.
 * toString prints them over three lines, and clone returns a shallow field copy, or null after
 * printing the error.
 */
package unnamed;

/**
 * Information about the driver for serial ports.
 */
public final class PortDriverInfo implements Cloneable {
  public String toString() {
    return "Serial count: " + serialCount + ", Parallel count: " + parallelCount + ",\n" + "Device: "
      + device + " " + deviceName + ", Revision: " + revision + ",\nDriver revision: " + driverRevision;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException clone) {
      System.out.println("PortDriverInfo: " + clone);
      return null;
    }
  }

  public int serialCount;
  public int parallelCount;

  public String device;
  public String deviceName;
  public String revision;
  public String driverRevision;
}
