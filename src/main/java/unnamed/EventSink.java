package unnamed;

import com.brinono.cgate.cmd.CgateSocketIOException;
import com.brinono.cgate.sys.SysEvent;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class EventSink implements Runnable {

    /*
     * Class-scope attributes
     */

    // Instance counter
    private static int instances = 1;


    /*
     * Instance attributes
     */

    // EventSink id
    private int id = 1;

    // EventSink name
    public String name = "EventSink";

    // The queue writing thread
    private Thread thread = null;


    // The size of the buffer
    private int bufferSize;

    // The queue
    private LinkedList queue;


	// A numeric level value
    private int level;

    // A log prefix
    String prefix;


    // The underlying writer, used to hook up to a socket
    private Writer writer;

    // Interface name, logged when the sink stops
    private String interfaceName = "";

    // Host name, logged when the sink stops
    private String hostName = "[]";

    // Port number, logged when the sink stops
    private int portNumber = 0;


    /*
     * Private constructors
     */

    // Default Constructor
    private EventSink(
            Writer writer    // Request Connection
    ) {
        // A null prefix means lines are written without any prefix.
        this(writer, null, null);
    }


    /*
     * Externally invoked constructors
     */

    /**
     * Constructs and starts a new event sink.
     * @param writer The writer to write the data to.
     * @param sinkName A user specified name attribute, to associate to this EventSink
     */
    public EventSink(
            Writer writer,    // Request Connection
            String sinkName    // user specified name attribute, to associate to this ES
    ) {
        this(writer, sinkName, null);
    }


    /*
     * Extended constructor, also records interface information for the closure log
     */

    /**
     * Constructs and starts a new event sink.
	 * @param writer The writer to write the data to.
	 * @param sinkName A user specified name attribute, to associate to this EventSink
	 * @param intfaceName The name of the interface, logged when the sink stops
	 * @param hName The host name, logged when the sink stops
	 * @param portNum The port number, logged when the sink stops
     */
    public EventSink(
            Writer writer,		// Request Connection
            String sinkName,	// user specified name attribute, to associate to this ES
            String intfaceName, // name of relevant interface, to be logged on thread death
            String hName,		// name of relevant host, to be logged on thread death
            int portNum			// port number, to be logged on thread death
    ) {
        // The exit message is logged only when portNum is non-zero.
        this(writer, sinkName, null);
        this.interfaceName = intfaceName;
        this.hostName = hName;
        this.portNumber = portNum;
    }




    /**
     * Constructs and starts a new event sink.
	 * @param writer The writer to write the data to.
     * @param sinkName A user specified name attribute, to associate to this EventSink
     * @param logPrefix A prefix to write before each line
     */
    public EventSink(
            Writer writer,
            String sinkName, String logPrefix
    ) {
        // Set the queue and level
        this.queue = new LinkedList();
        this.level = -1;

        // Set the writer
        this.writer = writer;
        this.prefix = logPrefix;

		// Get the buffer size.
		try {
			// If the configured buffer size is missing, 500 is used; if it is not a number, 500 is
			// used too.
			this.bufferSize = Integer.parseInt(
					CbusMemoryRequest.getConfigValue("event-sink.buffer-size", "500"));
		}
		catch (NumberFormatException x) {
			this.bufferSize = 500;
		}

        // Handle the name assignment
        if (sinkName != null)
            this.name = sinkName;

		// Assign the instance id.
		this.id = EventSink.instances;
		EventSink.instances++;

        // Start the worker thread
        this.thread = new Thread(this, this.name);
        // The thread starts inside the constructor; in the five-argument form, the interface
        // fields are set after run may already have begun.
        this.thread.start();
    }

    /*
     * Implements Runnable.run().
     */
    public void run() {
        String event;
        // stop clears thread, which ends this loop. Events still in the queue are not written.
        while (this.thread == Thread.currentThread()) {
            synchronized (this.queue) {
                // Wait until data is available.
                while (this.thread == Thread.currentThread()
                       && this.queue.size() == 0) {
                    try { this.queue.wait(); } catch (InterruptedException x) { }
                }

			  // Remove the first item in the queue.
			  try {
				  // removeFirst can fail only when stop woke the wait with the queue still empty;
				  // a null event is skipped.
				  event = (String)this.queue.removeFirst();
			  }
			  catch (NoSuchElementException x) {
				  event = null;
			  }
            }

            // Write the value.
			    try {
				if (event != null)
				    this.writeLine(event);
			    }
			    catch (CgateSocketIOException x) {
				// Socket has been closed, cease; the sink is taken off every event source.
				SysEvent.removeListener(this);
				UnitLogger.removeListener(this);
				LoadChangeLog.removeListener(this);
				break;
			    }
        }

	// Logged interface closures only (non-zero port number)
	if (this.portNumber != 0) {
	    String evnt;
	    evnt = "Host:" + hostName + " closed " + interfaceName + " interface " + "from port: " + portNumber;
	    SysEvent.logEvent(5, 804, null, evnt);
	}
    } // EventSink.run()

    /**
     * Causes the buffer to stop queuing data.
     */
    public final void stop() {
        this.thread = null;

        if (this.queue != null) {
            synchronized (this.queue) {
                this.queue.notifyAll();
            }
        }
    } // EventSink.stop()


    /**
     * Logs an event.
     * @param level The event level.
     * @param defaultLevel The level used when no level is set.
     * @param event The string value of the event.
     */
    public final void logAtLevel(
            int level,       // event level
            int defaultLevel,  // level used when no level is set
            String event     // event data
    ) {

        // A sink level of -1 means the caller's defaultLevel applies; lower numbers are more
        // important.
        if (level <= (this.level == -1 ? defaultLevel : this.level)) {
            this.enqueue(event);
        }
    } // EventSink.logAtLevel(int, int, String)


    /**
     * Logs an event.
     * @param event The string value of the event.
     */
    public final void log(
            String event
    ) {
        this.enqueue(event);
    }


    /**
     * A flag to communicate if an overflow has occurred
     */
    private boolean overflowed = false;

    /**
     * Enqueues an event.
     * @param event The string value of the event.
     */
    private void enqueue(
            String event
    ) {
        String overflow;
        synchronized (this.queue) {
            // Append.
			if (this.queue.size() < this.bufferSize){
            this.queue.addLast(event);
				overflowed = false;
            this.queue.notify();
			}
			else if (this.queue.size() == this.bufferSize && !overflowed) {
				overflow = "###!!!Event buffer overflow. Events have been missed. ";
				overflow += "(buffer=" + name + '_' + Integer.toString(this.id);
				overflow += " size=" + Integer.toString(this.bufferSize) + ')';
				overflow += "!!!###";
				this.queue.addLast(overflow);
				overflowed = true;
				this.queue.notify();
			}
        }
    } // EventSink.enqueue(String)


    /**
     * Writes a line of data to the writer.
	   * @param data The data string to write to the socket
     */
    protected void writeLine(
            String data
    ) throws CgateSocketIOException {
        // Check that we have something to write it to.
        if (this.writer != null) {
            // Write the line data, with carriage return, line feed.
			if (this.prefix != null) {
				data = this.prefix + data;
			}

			try {
                // Every line ends with CRLF and is flushed at once, so each event reaches the
                // socket on its own.
                this.writer.write(data + "\r\n");
				this.writer.flush();
			} catch (Exception e) {
				throw new CgateSocketIOException("EventSink-" + this.name + ": ERROR ENCOUNTERED WHILE WRITING: " + e.getMessage());
			}
			// A PrintWriter (the session event sinks) keeps a write error to itself.
			if (this.writer instanceof PrintWriter && ((PrintWriter) this.writer).checkError()) {
				throw new CgateSocketIOException("EventSink-" + this.name + ": ERROR ENCOUNTERED WHILE WRITING");
			}
        }
    }


    /*
     * Level accessor
     */

    /**
     * Gets the current level.
     */

    public final int getLevel() {
        return this.level;
    } // EventSink.getLevel()


    /**
     * Sets the current level.
     */

    public final void setLevel(
            int level
    ) {
        this.level = level;
    } // EventSink.setLevel(int)


    /*
     * Buffer size accessor
     */

    /**
     * Gets the buffer size.
     */

    private int getBufferSize() {
        return this.bufferSize;
    } // EventSink.getBufferSize()


    /**
     * Sets the buffer size.
     * @param bufferSize The desired buffer size
     */

    public final void setBufferSize(
            int bufferSize        // buffer size
    ) {
        // A new size applies only to later enqueue calls; entries already queued stay.
        this.bufferSize = bufferSize;
    } // EventSink.setBufferSize(int)


    /*
     * Prefix accessor
     */

    /**
     * Gets the log prefix.
     */

    private String getPrefix() {
        return this.prefix;
    } // EventSink.getPrefix()


    /**
     * Sets the log prefix.
     * @param prefix The desired log prefix
     */

    public final void setPrefix(
            String prefix
    ) {
        this.prefix = prefix;
    } // EventSink.setPrefix(String)
}
