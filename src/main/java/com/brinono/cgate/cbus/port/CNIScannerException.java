package com.brinono.cgate.cbus.port;

/**
 * Indicates a CNI scanning error.
 */
public class CNIScannerException extends Exception {
	/**
	 * A fixed serial version keeps serialized instances readable across builds; changing it breaks
	 * deserialization of earlier streams.
	 */
	private static final long serialVersionUID = 3908905894709626574L;

	/**
	 * Creates a new {@link CNIScannerException} instance.
	 */
	public CNIScannerException() {
		// Without a message, a fixed generic text is used, so getMessage() never returns null
		// here.
		super("CNI scanning exception");
	}

	/**
	 * Creates a new {@link CNIScannerException} instance.
	 * 
	 * @param message
	 *            Same as {@link #getMessage()}.
	 */
	public CNIScannerException(final String message) {
		super(message);
	}

	/**
	 * Creates a new {@link CNIScannerException} instance.
	 * 
	 * @param message
	 *            Same as {@link #getMessage()}.
	 * @param throwable
	 *            Same as {@link #getCause()}.
	 */
	private CNIScannerException(final String message, final Throwable throwable) {
		// These private constructors are not called anywhere in this class. They keep the cause
		// attached so callers of getCause() can reach the underlying error.
		super(message, throwable);
	}

	/**
	 * Creates a new {@link CNIScannerException} instance.
	 * 
	 * @param throwable
	 *            Same as {@link #getCause()}.
	 */
	private CNIScannerException(final Throwable throwable) {
		super(throwable);
	}
}
