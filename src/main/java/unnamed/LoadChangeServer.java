/*
 * Runs as a thread that accepts load change connections on one port and hands each admitted socket
 * to the load change log as a listener. run opens a plain or secure server socket and then loops
 * forever. Each accepted connection gets a CommandContext, and only a context whose id is at least
 * 2 is kept open and registered; any other connection is closed and logged as refused. Output uses
 * the configured command encoding, which defaults to utf-8.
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

public final class LoadChangeServer extends EventBase implements Runnable
{
    private ServerSocket serverSocket;
    private int port;
    private boolean secure = false;

    /**
     * The secure flag selects the kind of socket opened and also changes the wording of the log
     * messages.
     */
    public LoadChangeServer(int port, boolean secure){
        this.port = port;
        this.secure = secure;
    }

    @Override
    public final void run(){
        Socket socket;
        InetAddress address;
        CommandContext context;
        String enc;

        try {
            serverSocket = ChannelSlot.openServerSocket(this.port, this.secure);
            enc = CbusMemoryRequest.getConfigValue("command.encoding", "utf-8");
            while (true) {

                try {
                    socket = serverSocket.accept();
                    address = socket.getInetAddress();

                    try
                    {
                        context = CommandContext.fromSocket(socket);
                    } catch(AccessControlException e) {
                        // A context that cannot be built from the socket is replaced by one with
                        // id 0, which fails the check below, so the connection is refused instead
                        // of ending the loop.
                        context = new CommandContext(0);
                    }

                    if (context.id >= 2) {
                        SysEvent.logEvent(9, 803, this.log,
                                        "Host:" + address.toString() + " " + "opened load change interface from port: " + socket.getPort() + " on local port: " + socket.getLocalPort());

                        OutputStreamWriter out = new OutputStreamWriter(socket.getOutputStream(), enc);
                        BufferedWriter chan = new BufferedWriter(out);

                        // The socket stays open here; its buffered writer is handed to an
                        // EventSink registered with LoadChangeLog.
                        LoadChangeLog.addListener(new EventSink(chan, "LoadChange", "load change", address.toString(), socket.getPort()));

                    } else {
                        socket.close();
                        SysEvent.logEvent(4, 805, this.log,
                                        "Access control refused " + (this.secure ? "secure " : " ") + "load change connection from " + address.toString());
                    }

                } catch (IOException e) {
                    // keep accepting further connections
                }
            }
        } catch (Exception e) {
            // Reached when opening the socket or reading the encoding fails, or when any exception
            // other than IOException escapes the loop; the thread then ends.
            SysEvent.logEvent(1, 913, null,
                "Can't start " + (this.secure ? "secure " : " ") + "load change port socket on port: " + this.port + " (" + e.getMessage() + ")");
            return;
        }
    }

}
