package unnamed;

import java.io.InputStream;

import selbevia.SelbeViaException;

/** This is an input stream attached to a serial port for reading. */
public final class SerialPortInputStream extends InputStream {

	private HostBinding source;

	private boolean endOfStream;

	/**
	 * Shared by every read() call on this stream.
	 */
	private byte[] singleByte;

	public SerialPortInputStream(HostBinding source) {
		super();
		singleByte = new byte[1];
		this.source = source;
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) throws SelbeViaException {

		int result;

		// Once the port has returned 0 or less, the stream stays at end. Later calls return -1
		// without touching the port.
		if (endOfStream) {
			return -1;
		}

		// try to read in max N bytes
		result = source.settings.read(buffer, offset, length);

		if (result <= 0) {
			endOfStream = true; // keep saying so
			return -1;
		}

		return result;
	}

	@Override
	public final int read(byte[] buffer) throws SelbeViaException {
		return read(buffer, 0, buffer.length);
	}

	@Override
	public final int read() throws SelbeViaException {
		int result = read(singleByte, 0, 1);
		if (result <= 0) {
			return -1;
		}
		// The mask returns byte 0xFF as 255, so it cannot be confused with the end-of-stream value
		// -1.
		return singleByte[0] & 0xff;
		// this is a value between 0 and 255
	}

	// get the number of bytes ready in the buffer
	@Override
	public final int available() throws SelbeViaException {
		return source.settings.available();
	}


}
