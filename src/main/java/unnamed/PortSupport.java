package unnamed;

import com.brinono.portpower.common.NoOpenPortException;
import com.brinono.portpower.common.PortSupporterException;

/**
 * The PortSupport interface provides an abstracted interface to whatever is used to provide
 * serial port access to C-Gate.
 */
public interface PortSupport {

	/**
	 * Check whether port is currently open.
	 * @return true for port open.
	 */
	public boolean isOpen();

	/**
	 * Checks whether port is currently busy.
	 * @return true if this port is busy
	 */
	public boolean isBusy();

	/**
	 * Close port.
	 */
	public void close();
	
	/**
	 * Return a list of ports on this platform.
	 * @return array of Strings with the device name of each port.
	 * @throws PortSupporterException
	 */
	public String[] listPorts() throws PortSupporterException;

	/**
	 * Check whether indicated serial port is currently available.
	 * @param target name of port you want, for example "COM3" under windows
	 * @return true if the serial port is available
	 */
	public boolean isPortAvailable(String target);

	/**
	 * Open a serial port.
	 * @param name name of port to open
	 * @param portNum port number
	 * @return Reference to input and output stream of port opened.
	 */
	public StreamPair openPort(String name, String portNum);

	/**
	 * Set the port name.
	 * @param portName Name of port to be selected.
	 */
	public void selectPort(String portName);

	/**
	 * Reset the port.
	 */
	void reset();

	/**
	 * Sets the parameters of the nominated port.
	 * @param portName
	 * @param baudRate The baud rate of the port.
	 * @param dataBits The number of data bits in the port.
	 * @param stopBits The number of stop bits.
	 * @param parity Parity to be selected for the Port.
	 */
	void configure(String portName, int baudRate, int dataBits, int stopBits,	int parity);

	/**
	 * Writes a character to the nominated port.
	 * @param portName name of port
	 * @param byteToWrite The value to be written to the serial port
	 * @throws NoOpenPortException
	 */
	public void write(String portName, int byteToWrite) throws NoOpenPortException;

	/**
	 * Sets the control lines on the port
	 * @param portName
	 * @param DTR
	 * @param RTS
	 * @param CTS
	 * @param DSR
	 */
	public void setLines(String portName, boolean DTR, boolean RTS, boolean CTS, boolean DSR);

	/** true when the port list follows the system by itself (PORT REFRESH not needed) */
	public boolean isAutoUpdated();

	public boolean canRefresh();

	public void refresh();
}
