/*
 * Accepts TCP connections on one port and streams system events to each admitted client. The
 * constructor only stores the port and secure flag, and run opens the listening socket with them
 * before looping forever. For each connection, the loop either attaches an event writer or closes
 * the socket, based on the id of the command context derived from that socket. Events reach a
 * client only through the listener registered with SysEvent, so this class keeps no per-client
 * state.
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

/**
 *
 * The <code>EventServer</code> class provides access to the Event output
 * interface for a C-Gate connection via one of two TCP ports, the secure port
 * or insecure port depending on the configuration.
 *
 *
 */
public final class EventServer extends EventBase implements Runnable {
    /**
     * Creates the event server.
     *
     * @param port the port to listen on
     * @param secure <code>true</code>
     *      if event service is secure
     */

    public EventServer( int port, boolean secure ) {
        this.port = port;
        this.secure = secure;
    }

    /**
     * C-Gate standard event service, listens for connections on the TCP
     * port allocated during construction.
     */
    @Override
    public final void run( ) {
        try {
            // The secure flag is passed to the opening call, so this one class serves both the
            // secure and the insecure port. A failure here skips the loop entirely.
            serverSocket = ChannelSlot.openServerSocket( port, secure );
            // This is read once before the loop, so every writer created below uses the same
            // encoding; "utf-8" applies when no value is configured.
            String charset =
                CbusMemoryRequest.getConfigValue( "command.encoding", "utf-8" );

            while ( true ) {
                try {
                    // This blocks until a client connects. An IOException here is swallowed by the
                    // inner handler, and the loop waits for the next client.
                    Socket newSocket      = serverSocket.accept( );
                    InetAddress tempInet  = newSocket.getInetAddress( );
                    CommandContext context = null;
                    try {
                        context = CommandContext.fromSocket( newSocket );
                    } catch ( AccessControlException e ) {
                        // A refused lookup becomes a context with id 0, which always takes the
                        // closing branch below rather than ending the loop.
                        context = new CommandContext( 0 );
                    }
                    CommandContext realContext = context;

                    // Only ids of 2 or more receive events; an id of 0 or 1 closes the socket and
                    // logs a refusal.
                    if ( realContext.id >= 2 ) {
                        SysEvent.logEvent(
                            9,
                            803,
                            log,
                            ( new StringBuilder( "Host:" ) ).append(
                                    tempInet.toString( ) ).append(
                                    " opened event interface from port: "
                            ).append( newSocket.getPort( ) ).append(
                                    " on local port: "
                            ).append( newSocket.getLocalPort( ) ).toString( )
                        );

                        BufferedWriter writer =
                            new BufferedWriter(
                                    new OutputStreamWriter(
                                            newSocket.getOutputStream( ),
                                            charset
                                            )
                                    );

                        // From here on, this client's output depends on SysEvent delivering to the
                        // listener, not on this loop.
                        SysEvent.addListener(
                            new EventSink(
                                writer,
                                "SysEvent", // name
                                "event",
                                tempInet.toString( ),
                                newSocket.getPort( )
                            )
                        );
                    } else {
                        newSocket.close( );
                        SysEvent.logEvent(
                            4,
                            805,
                            log,
                            ( new StringBuilder(
                                 "Access control refused event connection from "
                             ) ).append( tempInet.toString( )
                             ).toString( )
                        );
                    }
                } catch ( java.io.IOException e ) {
                }
            }
        } catch ( Exception e ) {
            // This is reached when the socket cannot be opened or a non-IO exception escapes the
            // loop, and run then returns. For example, port 20 with secure set logs "Can't start
            // secure event server socket on port: 20 (" followed by the message.
            SysEvent.logEvent(
                1,
                913,
                log,
                ( new StringBuilder(
                        "Can't start ")
                  ).append( secure ? "secure " : " " ).append(
                        "event server socket on port: "
                ).append( port ).append( " (" ).append( e.getMessage( ) ).append(
                        ")"
                ).toString( )
            );
        }
    }


    /** Serversocket. */
    private ServerSocket serverSocket;

    /** Socketport. */
    private int port;

    /**
     * Whether the server socket is secure.
     */
    private boolean secure = false;
}
