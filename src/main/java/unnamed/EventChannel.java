/*
 * Sends published data to subscribed PrintWriters, one JSON line per event. Writers are held
 * through weak references in a concurrent queue, so a subscriber that has been garbage collected
 * drops out without removeWriter being called. Every publish overload funnels into the generic
 * publish. It wraps the data in an EventMessage carrying this channel's name, serialises it with
 * the shared ObjectMapper and writes "#event " plus the JSON to each live writer, pruning cleared
 * references as it goes.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A logical channel used to publish event messages to subscribers.
 */
public final class EventChannel {

    final String channelName;
    final String description;
    /**
     * Because the queue is concurrent, writers may be added or removed while publish iterates, and
     * its weakly consistent iterator does not fail on such changes.
     */
    public final ConcurrentLinkedQueue<WeakReference<PrintWriter>> writers =
        new ConcurrentLinkedQueue<WeakReference<PrintWriter>>();

    // reused across channels
    private final ObjectMapper mapper;

    /**
     * All three arguments are required, and a null throws NullPointerException before any field is
     * set.
     */
    public EventChannel(String channelName, String description, ObjectMapper mapper) {
        Objects.requireNonNull(channelName);
        Objects.requireNonNull(description);
        Objects.requireNonNull(mapper);
        this.channelName = channelName;
        this.description = description;
        this.mapper = mapper;
    }

    final String getChannelName() {
        return channelName;
    }

    final String getDescription() {
        return description;
    }

    /**
     * Matches by identity rather than equals, so distinct writers that compare equal can each
     * subscribe.
     */
    private boolean hasWriter(PrintWriter writer) {
        for (WeakReference<PrintWriter> ref : this.writers) {
            if (writer == ref.get()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false, adding nothing, when the same writer object is already subscribed.
     */
    public final boolean addWriter(PrintWriter writer) {
        if(hasWriter(writer))
            return false;
        else
            writers.add(new WeakReference<>(writer));
        return true;
    }

    /**
     * Removes every reference to this writer by identity and returns true if any was removed;
     * passing null also removes cleared references, whose get() returns null.
     */
    public final boolean removeWriter(PrintWriter writer) {
        return writers.removeIf(ref -> {
            if (ref.get() == writer)
                return true;
            return false;
        });
    }


    /**
     * Drops references whose writer has been collected and returns true if any were dropped.
     */
    private boolean removeClosedWriters() {
        return this.writers.removeIf(ref -> Objects.isNull(ref.get()));
    }

    /**
     * The cast to Object selects the generic publish, so these overloads only narrow the accepted
     * argument types.
     */
    public final void publish(String message) {
        publish((Object) message);
    }

    public final void publish(ObjectNode obj) {
        publish((Object) obj);
    }

    public final <T extends BaseSummary> void publish(T summary) {
        publish((Object) summary);
    }

    public <T> void publish(T data) {
        // With no subscribers, nothing is serialised.
        if (writers.isEmpty()) { return; }
        EventMessage<T> message = new EventMessage<T>(channelName, data);
        String jsonEvent;

        // If the data cannot be serialised, a fallback message carries data.toString(), or null
        // for null data. If that also fails, the first exception is logged and nothing is written.
        try {
            jsonEvent = mapper.writeValueAsString(message);
        } catch (IOException e) {
            String text = data != null ? data.toString() : null;
            EventMessage<String> textMessage = new EventMessage<String>(channelName, text);
            try {
                jsonEvent = mapper.writeValueAsString(textMessage);
            } catch (IOException e1) {
                SysEvent.logException(e);
                return;
            }
        }

        // With the mapper reading the getters, channel "deploy-queue.debug" and data "hi" give the
        // line #event {"name":"deploy-queue.debug","msg":"hi"}.
        for (Iterator<WeakReference<PrintWriter>> iterator = writers.iterator(); iterator.hasNext();) {
            WeakReference<PrintWriter> ref = iterator.next();
            PrintWriter writer = ref.get();

            // writer object has been garbage collected and no longer required.
            if (writer == null) { writers.remove(ref); continue; }

            writer.println("#event " + jsonEvent);
            // Flushing after each line makes the event reach the subscriber at once rather than
            // when a buffer fills.
            writer.flush();
        }
    }

}
