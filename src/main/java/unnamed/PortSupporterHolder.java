/*
 * Creates one SerialPortSupporter with the holder and returns it, typed as PortSupporter, from a
 * private getter.
 */
package unnamed;

public final class PortSupporterHolder {

  private SerialPortSupporter supporter = new SerialPortSupporter();

  private PortSupporter getSupporter() {
    return supporter;
  }

}
