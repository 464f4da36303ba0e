/*
 * Opens a TCP socket to a given host and port, wraps its output in a buffered writer, and
 * registers an EventSink on that writer as a system event listener. If connecting or getting the
 * stream fails, it logs an event naming the host and port instead of registering.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

public final class EventSocketWriter extends EventBase {

    public final void open(String hostname, int port) {
        try {
            this.socket = new Socket(hostname, port);
            this.writer = new BufferedWriter(new OutputStreamWriter(this.socket.getOutputStream()));
            this.eventChannel = new EventSink(this.writer, "EventSocket");
            SysEvent.addListener(this.eventChannel);
        } catch (IOException e) {
            SysEvent.logEvent(1, 910, this.log, "Can't open event interface at: " + hostname + " port: " + Integer.toString(port));
        }
    }

    public Socket socket;
    public BufferedWriter writer;
    public EventSink eventChannel;

}
