/*
 * Runs a blocking accept loop on a port, optionally secure, and turns each permitted client
 * connection into an event sink registered with UnitLogger, so config change output is written to
 * that socket. Clients whose command context has an id below 2 are closed and logged. Text is
 * encoded with the command.encoding setting, utf-8 by default.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class ConfigChangeListener extends EventBase implements Runnable
{
    private int               port;
    private boolean           secure     = false;
    private ServerSocket      serverSocket;
    /**
     * Read once per instance, when it is constructed.
     */
    private String            encoding   = CbusMemoryRequest.getConfigValue ("command.encoding", "utf-8");

    public ConfigChangeListener (final int nPort, boolean secureSocket)
    {
        port = nPort;
        secure = secureSocket;
    }

    @Override
    public final void run ()
    {
        try
        {
            // A failure opening the server socket lands in the outer catch and ends run after
            // logging event 915.
            this.serverSocket = ChannelSlot.openServerSocket (port, secure);

            // An IOException from one connection is dropped and accepting continues; any other
            // exception reaches the outer catch, which ends the thread with the can't-start
            // message.
            while (true)
            {
                try
                {
                    // Wait for a connection on the local port

                    final Socket sock = serverSocket.accept ();

                    final InetAddress nAddr = sock.getInetAddress ();
                    CommandContext cc;

                    // Access Control: a refused lookup gets a context without access

                    try
                    {
                        cc = CommandContext.fromSocket (sock);
                    }
                    catch (AccessControlException ace)
                    {
                        // A refused lookup becomes a context with id 0, which fails the check
                        // below.
                        cc = new CommandContext (0);
                    }

                    if (cc.id >= 2)
                    {
                        SysEvent.logEvent (9, 803, this.log, "Host:" + nAddr.toString () + " opened config change interface from port: " + sock.getPort () + " on local port: " + sock.getLocalPort ());

                        // The accepted socket stays open; its output stream is wrapped and handed
                        // to the sink, and nothing here closes it.
                        final BufferedWriter writer = new BufferedWriter (new OutputStreamWriter (sock.getOutputStream (), encoding));
                        UnitLogger.addListener (new EventSink (writer, "ConfigChange", "config change", nAddr.toString (), sock.getPort ()));
                    }
                    else
                    {
                        // Connection disallowed. Close the port.

                        sock.close ();
                        SysEvent.logEvent (4, 806, this.log, "Access control refused " + (secure ? "secure " : " ") + "config change connection from " + nAddr.toString ());
                    }
                }
                catch (IOException ioex)
                {
                }
            }
        }
        catch (Exception e)
        {
            SysEvent.logEvent (2, 915, null, "Can't start " + (secure ? "secure " : " ") + "config change port socket on port: " + this.port + " (" + e.getMessage () + ")");
        }
    }
}
