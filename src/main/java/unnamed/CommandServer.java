/*
 * Runs the command-interface listener: one server socket, each accepted connection checked against
 * a configured host list, and each allowed connection handed to its own CmdSession thread. A
 * constructor flag selects the secure or plain variant, which sets the log name, the registry name
 * and the port choices in run. run blocks for as long as the socket keeps accepting and retries
 * once on a fallback port if opening or accepting fails. A static counter of connections is shared
 * by all instances.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Runs on its own thread, since run never returns while the server socket is healthy.
 */
public final class CommandServer extends EventBase implements Runnable
{
    /**
     *
     * @param secure
     */
    public CommandServer(boolean secure)
    {

        // Chooses both the names registered here and the ports tried in run.
        this.secure = secure;
        if (secure)
        {
            log.setName("seccmdint");
            // The secure server is registered as "seccmdint" and the plain one as "cmdint", so
            // creating a second instance of the same kind registers that name again.
            NamedObjectRegistry.register("seccmdint", this);
        }
        else
        {
            log.setName("cmdint");
            NamedObjectRegistry.register("cmdint", this);
        }


    }

    /**
     * Accepts command connections; if the first port can't be opened a fallback port is tried.
     */
    @Override
    public final void run()
    {
        try
        {
            // The "command-port" setting, default 20023, applies only to the plain server; a
            // non-numeric value throws NumberFormatException before any socket is opened.
            int port = Integer.parseInt(CbusMemoryRequest.getConfigValue("command-port","20023"));
            if (this.secure)
            {
                // The secure server's first attempt uses port 0.
                port = 0;
            }
            int loop = 0;

            // At most two passes: the first uses the configured port and the second (loop == 2)
            // the fallback.
            while(loop++ < 2)
            {
                // The fallback is 10 for the secure server and 20033 for the plain one.
                if (loop == 2)
                {
                    if (this.secure)
                        port = 10;
                    else
                        port = 20033;
                }

                try
                {

                    // A second pass happens only when this open, or a later accept, throws,
                    // because the loop below never exits normally.
                    this.serverSocket = ChannelSlot.openServerSocket(port,secure);

                    while(true)
                    {
                        Socket socket = this.serverSocket.accept();

                        // The setting is read again for each connection, so a changed host list
                        // applies to the next accept.
                        String acceptConnectionsFrom = CbusMemoryRequest.getConfigValue("accept-connections-from", "all");

                        if (!acceptConnectionsFrom.equalsIgnoreCase("all"))
                        {
                            boolean found = false;
                            // The list is split on single spaces, and each name is resolved and
                            // compared with the peer's address. For example "hostA hostB" admits a
                            // peer whose address equals either name's resolved address.
                            StringTokenizer st = new StringTokenizer(acceptConnectionsFrom, " ", false);
                            InetAddress socketHost = socket.getInetAddress();

                            while(st.hasMoreTokens())
                            {
                                try
                                {
                                    InetAddress addr = InetAddress.getByName(st.nextToken());
                                    if (socketHost.equals(addr)) found = true;
                                }
                                catch (UnknownHostException uhe)
                                {
                                    // A host name that does not resolve matches no connection.
                                }
                            }

                            if (!found)
                            {
                                SysEvent.logEvent(5,806,log,"Host: "+socketHost.toString()+" "+(this.secure?"secure":"")+" command connection refused.");
                                // A refused socket is closed here before waiting for the next
                                // connection.
                                try
                                {
                                    socket.close();
                                }
                                catch (IOException ioe)
                                {
                                }
                                continue;
                            }
                        }

                        // Each allowed connection gets its own interpreter thread, so a slow
                        // session does not hold up accept.
                        CmdSession session = new CmdSession(socket);
                        Thread thread = new Thread(session,"CommandInterface.interpreter");
                        // Priority 4 is one below Thread.NORM_PRIORITY.
                        thread.setPriority(4);
                        thread.start();

                    }
                }
                catch(Exception ex)
                {
                    // A failure in either the open or an accept is logged with the port, and the
                    // loop then moves to the fallback port or ends.
                    SysEvent.logEvent(1,912,log,"Can't open "+(this.secure?"secure":"")+" command interface server on port: "+Integer.toString(port)+" ("+ex.getMessage()+")");
                }
            }
        }
        catch(Throwable e)
        {
            throw e;
        }
    }

   /**
    * Shared by all instances and changed only through addConnections, which takes the amount to
    * add.
    */
   private static int connectionCount = 0;

   public static void addConnections(int count)
   {
       connectionCount += count;
   }

   public static int getConnections()
   {
       return connectionCount;
   }

    /**
     * Set on each open attempt; it holds the socket of the most recent attempt.
     */
    private ServerSocket serverSocket = null;

    private boolean secure = false;

}
