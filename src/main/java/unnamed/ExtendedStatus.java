/*
 * Holds five modem-line flags as public booleans, all starting false. It renders them as a
 * comma-separated On/Off summary and supports cloning.
 */
package unnamed;

/**     
 * Status of a serial port's modem control lines (RTS, CTS, DTR, DSR and DCD).
 */
public final class ExtendedStatus extends PortStatus implements Cloneable {

	public boolean rtsOut = false;
	public boolean ctsIn = false;
	public boolean dtrOut = false;
	public boolean dsrIn = false;
	public boolean dcdIn = false;

	@Override
	public final String toString() {
		return "RTS Out=" 
			+ (rtsOut ? "On" : "Off") + ", CTS In=" 
			+ (ctsIn ? "On" : "Off") + ", DTR Out=" 
			+ (dtrOut ? "On" : "Off") + ", DSR In=" 
			+ (dsrIn ? "On" : "Off") + ", DCD In=" 
			+ (dcdIn ? "On" : "Off");
	}

	/**
	 * Prints the exception and returns null if the superclass clone throws
	 * CloneNotSupportedException.
	 */
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException c) {
			System.out.println("SerialPortStatus: " + c);
			return null;
		}
	}

}
