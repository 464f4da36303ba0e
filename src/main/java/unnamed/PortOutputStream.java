package unnamed;

import java.io.OutputStream;

import selbevia.SelbeViaException;

/**
 * This class is used to provide an OutputStream for a particular HostBinding.
 */
public final class PortOutputStream extends OutputStream
{
	/**
	 * The HostBinding to which the OutputStream directs data.
	 */
	private HostBinding port;
	/**
	 * The one byte buffer used internally to put data to the binding.
	 */
	private byte[] buffer = new byte[1];

	/**
	 * Creates a port output stream.
	 * @param port the HostBinding to which data is directed.
	 */
	public PortOutputStream
	(HostBinding				port
	)
	{
		this.port = port;
	}

	/**
	 * Implementation of OutputStream.write(int). Simply puts a single character
	 * to the port.
	 */
	public final void write
	(int						b
	) throws SelbeViaException
	{
		// Only the low 8 bits of b are written.
		buffer[0] = (byte) b;
		port.channel.write(buffer, 0, 1);
	}

	/**
	 * Implementation of OutputStream.write(byte[]). Directs all the bytes
	 * of the buffer to the port's channel.
	 */
	public final void write
	(byte[] buffer) throws SelbeViaException
	{
		port.channel.write(buffer, 0, buffer.length);
	}

	/**
	 * Implementation of OutputStream.write(byte[],int,int). Specifies
	 * the buffer off and len parameters.
	 */
	public final void write
	(byte[] buffer,
	 int off,
	 int len
	) throws SelbeViaException
	{
		port.channel.write(buffer, off, len);
	}

	/**
	 * Flush the data written to the stream to the port.
	 */
	public final void flush()
	{
		// Flushes through the channel with argument 0.
		port.channel.flush(0);
	}
}
