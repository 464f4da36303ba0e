package unnamed;

import com.brinono.cgate.cmd.CgateSocketIOException;
import com.brinono.cgate.sys.SysEvent;

import java.io.Writer;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Sink for SysEvents
 * <pre>
 *
 * The sink for SysEvents, it buffers events to an external
 * application and tries to make sure nothing is missed.
 * Each sink "owns" a thread and a buffer (list), since the
 * sink will usually transmit info over a network connection we need
 * to prevent threads submitting from blocking or getting stuck so
 * events are buffered in a non-blocking way to a thread that
 * sends them to the external app. It may ultimately drop some
 * events when the buffer is full.
 * Each sink may have its own event level.
 *
 * </pre>
 */
public class LoadChangeListener implements Runnable {
    /**
     * LoadChangeListener
     * constructor.
     * @param writer the writer
     */
    private LoadChangeListener(
        Writer writer )
    {
        // A null name leaves the default "EventSink" in place.
        this( writer, null, null );
    }

    /**
     * EventSink
     * constructor.
     * @param writerObj the writer
     * @param name the sink name
     */
    public LoadChangeListener(
        Writer writerObj,
        String name )
    {
        this( writerObj, name, null );
    }

    /**
     * EventSink
     * constructor.
     * @param aWriter the writer
     * @param name the sink name
     * @param prefix the interface name reported when the sink closes
     * @param hostName the connected host
     * @param port the connected port
     */
    public LoadChangeListener(
        Writer aWriter,
        String name,
        String prefix,
        String hostName,
        int port )
    {
        // The line prefix is passed on as null, so the prefix argument here only becomes
        // interfaceName for the close log. These fields are assigned after the worker thread has
        // already started.
        this( aWriter, name, null );
        interfaceName = prefix;
        this.hostName = hostName;
        this.port = port;
    }

    /**
     * LoadChangeListener
     * constructor.
     * @param aWriter the writer
     * interface
     * @param name a name for
     * <code>EventSink</code>
     * @param prefix text put in front of each line
     */
    public LoadChangeListener(
        Writer aWriter,
        String name,
        String prefix )
    {
        writer = aWriter;
        this.prefix = prefix;

        try {
            // A non-numeric event-sink.buffer-size falls back to 500. Any integer is accepted as
            // given. With 0, only the single overflow marker is ever queued. With a negative
            // value, nothing is queued.
            bufferLimit =
                Integer.parseInt(
                    DefaultConfig.getConfigValue(
                        "event-sink.buffer-size",
                        "500"
                    )
                );
        } catch ( NumberFormatException ex ) {
            bufferLimit = 500;
        }
        if ( name != null ) {
            this.name = name;
        }
        // Each sink takes the next id, starting at 1. The id appears only in the overflow message.
        sinkId = instanceCount;
        ++instanceCount;
        // The thread carries the sink name and starts inside the constructor, so it runs before
        // any subclass or setter finishes.
        worker = new Thread( this, this.name );
        worker.start( );
    }


    /**
     * Worker loop: writes queued lines until stopped or a write
     * fails.
     */
    @Override
    public void run( ) {
        String line = null;

        // The loop runs only while this thread is still the designated worker. stop() clears
        // worker, which ends both loops at the next wake-up.
        while ( worker == Thread.currentThread( ) ) {
            synchronized ( queue ) {
                while ( ( worker == Thread.currentThread( ) )
                        && ( queue.size( ) == 0 ) )
                {
                    try {
                        // Interrupts are ignored. Only a queued message or stop() ends the wait.
                        queue.wait( );
                    } catch ( InterruptedException ex ) {
                        ;
                    }
                }

                // After stop() the queue may be empty, so removeFirst throws and line becomes
                // null. If lines are still queued, exactly one more is written before the loop
                // ends, and the rest are discarded.
                try {
                    line = queue.removeFirst( );
                } catch ( NoSuchElementException ex ) {
                    line = null;
                }
            }

            // Writing happens outside the queue lock, so enqueue callers are never held up by a
            // slow or stalled connection.
            try {
                if ( line != null ) {
                    writeLine( line );
                }
            } catch ( CgateSocketIOException ex ) {
                // A write failure ends the worker for good. Nothing restarts it, so later messages
                // only pile up to bufferLimit.
                break;
            }
        }    // shutdown

        /* NOTE: we dont release the writer since we dont own it */
        if ( port != 0 ) {
            SysEvent.logSignedEvent(
                5,
                804,
                null,
                ( new StringBuilder( "Host:" ) ).append( hostName ).append(
                    " closed "
                ).append( interfaceName ).append( " interface from port: "
                ).append( port ).toString( )
            );
        }
    }

    /**
     * provide a hint to shutdown.
     *
     */
    public final void stop( ) {
        // Clearing worker is the shutdown signal. run() compares it with its own thread on every
        // pass.
        worker = null;

        /* release the threads */
        if ( queue != null ) {
            synchronized ( queue ) {
                queue.notifyAll( );
            }
        }
    }

    /**
     * Queues <code>event</code> if its <code>level</code> is at or below
     * this sink's level, or below <code>levelParam60</code> when this sink
     * has no level set.
     *
     * @param level the event level
     * @param levelParam60 the level used when this sink has none
     * @param event the event text
     */
    public final void writeIfLevel(
        int level,
        int levelParam60,
        String event )
    {
        // A sink level of -1 means the caller's level applies. For example, with level -1 and
        // levelParam60 5, events of level 5 or lower are queued and level 6 is dropped.
        int effectiveLevel = this.level;

        if ( effectiveLevel == -1 ) {
            effectiveLevel = levelParam60;
        }

        if ( level <= effectiveLevel ) {
            enqueue( event );
        }
    }

    /**
     * method to output
     * incoming <code>event</code> packet to our assigned
     * text writer interface.
     *
     * @param event
     */
    public final void post( String event ) {
        enqueue( event );
    }

    /** Whether the current overflow has been reported. */
    private boolean overflowReported = false;

    void enqueue( String message ) {
        synchronized ( queue ) {
            // With a limit of 500, messages 1 to 500 are queued. The 501st adds one overflow
            // marker, making 501 entries. Later messages are dropped until the worker drains the
            // queue below 500.
            if ( queue.size( ) < bufferLimit ) {
                queue.addLast( message );
                // Re-arms the overflow report, so the next overflow is announced again.
                overflowReported = false;
                queue.notify( );
            } else if ( ( queue.size( ) == bufferLimit )
                         && !overflowReported )
            {
                /* report the overflow once; further messages are dropped */
                String s =
                    ( new StringBuilder(
                         "###!!!Event buffer overflow. Events have been missed. (buffer="
                     ) ).append( name ).append( '_' ).append(
                         Integer.toString( sinkId )
                ).append( " size=" ).append(
                        Integer.toString( bufferLimit )
                ).append( ")!!!###" ).toString( );
                queue.addLast( s );
                overflowReported = true;
                queue.notify( );
            }
        }
    }

    /**
     * core of the custom socketing/writing
     * of the incoming message <code>line</code> .
     * @throws CgateSocketIOException
     *
     * @param line
     */
    protected void writeLine( String line ) throws CgateSocketIOException {
        // With no writer, lines are taken off the queue and discarded.
        if ( writer != null ) {
            if ( prefix != null ) {
                line = prefix + line;
            }

            try {
                // Each line ends in CRLF and is flushed at once, so it is sent before the next
                // line is taken.
                writer.write( line + "\r\n" );
                writer.flush( );
            } catch ( Exception ex ) {
                // Any exception, including runtime ones, is turned into CgateSocketIOException,
                // which stops the worker.
                throw ( new CgateSocketIOException(
                ( new StringBuilder( "EventSink-" )
                ).append( name ).append(
                    ": ERROR ENCOUNTERED WHILE WRITING: "
                ).append( ex.getMessage( )
                ).toString( ) )
            );
            }
        }
    }

    /**
     * Logging level for
     * the <code>EventSink</code>.
     * @return the eventlevel
     */
    public final int getLevel( ) {
        return level;
    }

    /**
     * Logging level for
     * the <code>EventSink</code>.
     * @param level the eventlevel to set
     */
    public final void setLevel( int level ) {
        // Setting -1 makes the sink use the level passed to writeIfLevel.
        this.level = level;
    }

    /**
     * Prefix for
     * String to the <code>EventSink</code>.
     * @return Returns the prefix.
     */
    private String getPrefix( ) {
        return prefix;
    }

    /**
     * Prefix for
     * String to the <code>EventSink</code>.
     * @param prefix The prefix to set.
     */
    public final void setPrefix( String prefix ) {
        this.prefix = prefix;
    }

    /**
     * Buffer for - PRIVATE.
     * @return Returns the bufferLimit.
     */
    private int getBufferLimit( ) {
        return bufferLimit;
    }

    /**
     * Buffer for - PRIVATE.
     * @param bufferLimit The bufferLimit to set.
     */
    public final void setBufferLimit( int bufferLimit ) {
        // The new limit applies from the next enqueue. Lines already queued above a lowered limit
        // stay in the queue.
        this.bufferLimit = bufferLimit;
    }

    /** The thread. */
    private Thread worker = null;

    /** Index. */
    private static int instanceCount = 1;

    /** Index. */
    private int sinkId = 1;

    /** Sink name, also used as the thread name. */
    public String name = "EventSink";

    /**
     * maximum messages
     * contained by the queue/buffer.
     */
    public int bufferLimit = 500;

    /**
     * the buffer/queue for messages.
     */
    private LinkedList<String> queue = new LinkedList<String>( );

    /**
     * Event level; -1 uses the level given by the caller.
     */
    public int level = -1;
    public String prefix = null;

    /**
     * The destination for queued lines.
     */
    private Writer writer = null;

    /** String. */
    private String interfaceName = "";

    /** String. */
    private String hostName = "[]";

    /** Port of the connected host. */
    private int port = 0;
}
