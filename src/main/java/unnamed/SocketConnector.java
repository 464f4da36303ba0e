/*
 * Makes a blocking TCP connection on its own thread so the caller can poll for the outcome:
 * isConnected turns true once the socket exists, hasFailed once an IOException was caught, and
 * both stay false while connecting.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

//**************************************************************
// SocketConnector
//**************************************************************

public final class SocketConnector extends Thread
{
    /**
     * volatile so a polling thread sees the socket set by run.
     */
    public volatile Socket    socket    = null;
    private String            host      = null;
    private InetAddress       address   = null;
    private int               port      = 0;
    public IOException        exception = null;

    private SocketConnector (final String $hostname, final int $port)
    {
        super ();
        this.host = $hostname;
        this.port = $port;
    }

    /**
     * Objects built here leave host null, so run connects by InetAddress.
     */
    public SocketConnector (final InetAddress $address, final int $port)
    {
        super ();
        this.address = $address;
        this.port = $port;
    }

    @Override
    public final void run ()
    {
        try
        {
            // The socket constructor makes the connection.

            if (host != null)
            {
                // The Socket constructor blocks until connected or failed; an unresolvable host
                // name arrives as UnknownHostException, which is an IOException.
                Socket s = new Socket (this.host, this.port);
                socket = s;
            }
            else
            {
                Socket s = new Socket (this.address, this.port);
                socket = s;
            }
        }

        catch (IOException ex)
        {
            // Only an IOException is kept; other exceptions, such as a port outside 0 to 65535,
            // end the thread with neither socket nor exception set.
            exception = ex;
            return;
        }
    }

    public final boolean isConnected ()
    {
        if (socket != null)
            return true;

        return false;
    }

    public final boolean hasFailed ()
    {
        if (this.exception != null)
            return true;
        return false;
    }

    public final Socket getSocket ()
    {
        return this.socket;
    }

    public final IOException getException ()
    {
        return this.exception;
    }
}
