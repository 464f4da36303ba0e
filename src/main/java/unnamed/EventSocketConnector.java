package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * The EventSocketConnector class creates a socket and connects
 * it to the specified address.
 */
public final class EventSocketConnector extends EventBase {
    /**
     * Create a new Socket and connect it to the specified
     * host and port. Events are written to this socket.
     * @param port the port to connect to
     * @param url the host name
     */
    public final void connect( String url, int port ) {
        // Failures are logged and never reach the caller. If the socket opened but the writer
        // failed, socket stays set while eventSink is unchanged.
        try {
            socket = new Socket( url, port );
            // This writer uses the platform default charset, unlike EventServer, which uses
            // command.encoding.
            writer =
                new BufferedWriter(
                        new OutputStreamWriter(
                                socket.getOutputStream( )
                                )
                        );
            // No host or port is given, so this sink logs nothing when its worker stops.
            eventSink = new LoadChangeListener( writer, "EventSocket" );
            SysEvent.addListener( eventSink );
        } catch ( IOException e ) {
            SysEvent.logEvent(
                1,
                910,
                anchor,
                ( new StringBuilder( 
                    "Can't open event interface at: "
                    )
                  ).append( 
                        url 
                ).append( " port: "
                ).append( port 
                ).toString( )
            );
        }
    }

    /** Writer. */
    public BufferedWriter writer;
    
    /** Socket. */
    public Socket socket;
    
    /** The event sink writing to the socket. */
    public LoadChangeListener eventSink;
}
