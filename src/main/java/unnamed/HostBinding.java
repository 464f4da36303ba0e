package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import selbevia.SelbeViaException;

/**
 * Host Binding
 *
 * Abstraction of a port binding (state, timeouts) and the
 * interface to the host Operating System that performs on the port.
 *
 */
public class HostBinding {

	SerialPort2 port;
	int index;
	public PortHandler settings;

	HostBinding(SerialPort2 port, int index) {
		this.port = port;
		this.index = index;
		// Registers with the port on construction; closePort undoes this with release.
		port.register(this);
	}

	/**
	 * Closes the port: marks it as closing, shuts down the handler and
	 * releases this binding from the port.
	 *
	 * @throws SelbeViaException Thrown if the port is not open or could not be closed.
	 */
	private void closePort() throws SelbeViaException
	{
		byte portNumber = settings.portNumber;
		synchronized (port) {
			// The port must have been opened before it can be closed
			if (port.states[portNumber] < 2) {
				throw new SelbeViaException("Port not opened yet");
			}
			// State 4 is set while holding the port lock and before the handler is shut down, so
			// the check and the change cannot interleave with other code locking the port.
			port.states[portNumber] = 4;
		}
		try {
			settings.setMode(0);
			settings.close();
		} catch (SelbeViaException ex) {
			// The binding is released even when the handler fails to close, so it never stays
			// registered on the port; the original exception is still rethrown.
			port.release(this);
			throw ex;
		}
		port.release(this);
	}

	/**
	 * Establishes an <code>InputStream</code> on the port.
	 */
	public final InputStream openInputStream()
	{
		return new SerialPortInputStream(this);
	}

	/**
	 * Establishes an <code>OutputStream</code> on the port.
	 */
	public final OutputStream openOutputStream()
	{
		return new PortOutputStream(this);
	}

	/**
	 * Set the control lines on this port object.
	 * Both lines are always set active; the arguments are ignored.
	 * @param dtr DTR state (ignored)
	 * @param rts RTS state (ignored)
	 */
	public final void setControlLines(boolean dtr, boolean rts) throws SelbeViaException
	{
		settings.setControlLines(true, true);
	}

	/**
	 * Returns the I/O flow state of this port.
	 * @param diagnosticInfo Set to True to get extra diagnostic information.
	 */
	private PortStatus getFlowState(boolean diagnosticInfo) throws SelbeViaException
	{
		return settings.getInfo(diagnosticInfo);
	}

	public HostBinding() {
	}

    /**
        Check the java version and exit if it is too old.
     */
    public static void checkJavaVersion()
    {
        String javaMinimumVersion = "1.4.2";
        String javaSysVersion = System.getProperty("java.version");
        // Prerelease builds skip the check and never exit here.
        if((javaSysVersion.compareTo(javaMinimumVersion) <= 0) && (VersionInfo.isPrerelease() == false))
        {
            System.err.println("Java Version " + javaMinimumVersion + " or later required for C-Gate operation.");
            System.err.println("You must install a later version of Java to operate C-Gate.");
            System.exit(3);
        }
    }

};
