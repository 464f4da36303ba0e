/*
 * Declares the operations a port driver must supply: opening and closing, byte transfer, flushing
 * and purging buffers, reading and writing settings and modem lines, and sending breaks.
 * SerialPort and PortOutputStream reach a concrete subclass through a port's driverPrivate field
 * and forward their calls to it.
 */
package selbevia;

// platform-specific implementation of the port operations.

public abstract class PortPrivate {

	byte portNumber;
	
	abstract void open() throws SelbeViaException;

  	abstract void close() throws SelbeViaException;

  	abstract int read(byte[] data, int offset, int length)
    throws SelbeViaException;

  	abstract int write(byte[] data, int offset, int length)
    throws SelbeViaException;

  	abstract int available() throws SelbeViaException;

  	abstract void flush(int which)
    throws SelbeViaException;

  	abstract void purge(boolean inputEnable, boolean outputEnable)
    throws SelbeViaException;
    
  	abstract PortParams getParams() throws SelbeViaException;
  	
  	abstract void setParams(SerialPortParams params) throws SelbeViaException;

  	abstract PortStatus getStatus(boolean CTS) throws SelbeViaException;
  	
  	abstract void setStatus(SerialPortStatus status) throws SelbeViaException;

  	abstract void sendBreak(int milliseconds) throws SelbeViaException;	
	
	}
