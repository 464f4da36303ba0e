/*
 * Sets out what a port handler must do: open and close the port, move bytes through caller buffers
 * at a given offset and length, set line control and configuration, answer status queries and
 * flush, reporting failures as SelbeViaException.
 */
package unnamed;

import selbevia.SelbeViaException;

/**
 * Base class for port handler interface.
 */
public abstract class PortHandler {

	/**
	 * Package-private, so handlers in this package can keep their port state here.
	 */
	byte state;

	abstract void open () throws SelbeViaException;

	abstract void close ();

	abstract int read (
			byte [] buf,
			int offset,
			int len) throws SelbeViaException;

	abstract int write (
			byte [] buf,
			int offset,
			int len) throws SelbeViaException;

	abstract int available () throws SelbeViaException;

	abstract void setTimeout (int tl100ms);

	public abstract void setControlLines (
			boolean rts,
			boolean dtr) throws SelbeViaException;

	abstract ReadOnlyParams getStatus () throws SelbeViaException;

	public abstract void setConfig (SerialParams params) throws SelbeViaException;

	abstract PortStatus getInfo (boolean forceUpdate) throws SelbeViaException;

	abstract void setListener (ExtendedStatus callback) throws SelbeViaException;

	abstract void flush() throws SelbeViaException;
}
