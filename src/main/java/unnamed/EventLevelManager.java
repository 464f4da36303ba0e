/*
 * Keeps at most one EventSink per event channel, keyed by the letters "e", "s" and "c", and
 * connects each sink to one event source. Sinks for "e" listen to SysEvent, sinks for "c" to
 * UnitLogger and sinks for "s" to LoadChangeLog. setMode parses a mode string and creates,
 * re-levels or removes sinks. getMode reports the current state back in the same letter-and-level
 * format. setOutput must be called before any sink is created, because each new sink prints
 * through a PrintWriter wrapped around output.
 */
package unnamed;

import com.brinono.cgate.cmd.EventManagerException;
import com.brinono.cgate.sys.SysEvent;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * EventLevelManager -- manages a set of EventSinks corresponding to the
 * currently active log mode.
 */
public final class EventLevelManager {

    /**
     * Active event sinks, keyed by channel letter ("e", "s" or "c").
     */
    private Hashtable levels = new Hashtable();

    /**
     * Writer that new event sinks print to.
     */
    Writer output = null;

    public final void setOutput(Writer output) {
        this.output = output;
    }

    /**
     * Each sink is detached from all three sources whatever its channel, then stopped, and
     * afterwards the map is emptied.
     */
    public final void resetAll() {
        Iterator i = levels.values().iterator();
        while (i.hasNext()) {
            EventSink sink = (EventSink) i.next();
            SysEvent.removeListener(sink);
            UnitLogger.removeListener(sink);
            LoadChangeLog.removeListener(sink);
            sink.stop();
        }

        levels.clear();

    }

    /**
     * Builds the mode string, for example "e+s0c0" after setMode("on").
     */
    public final String getMode() {
        return levelOf("e") + levelOf("s") + levelOf("c");
    }

    /**
     * Returns "0" for a channel with no sink, "+" for level -1, and the numeric level otherwise.
     */
    String levelOf(String channel) {
        EventSink sink;
        if ((sink = (EventSink) levels.get(channel)) == null) {
            return channel + "0";
        } else {
            int n;
            if ((n = sink.getLevel()) == -1) {
                return channel + "+";
            } else {
                return channel + n;
            }
        }
    }

    /**
     * Reads the mode as letter-and-level pairs, for example "e1c+". A channel that does not appear
     * in the string keeps its current sink.
     */
    public final void setMode(String mode) throws EventManagerException {
        if (mode == null) {
            throw new EventManagerException("Empty mode string");
        }
        // "on" and "off" are shorthands for the full mode strings they are replaced with.
        if (mode.equalsIgnoreCase("on")) {
            mode = "e+s0c0";
        } else if (mode.equalsIgnoreCase("off")) {
            mode = "e0s0c0";
        }

        // The loop steps two characters at a time and stops when fewer than two remain, so a
        // trailing odd character is ignored. Pairs processed before a bad pair throws remain
        // applied.
        for (int i = 0; i + 1 < mode.length(); i += 2) {
            char letter;
            String channel;
            int n;
            switch (Character.toLowerCase(mode.charAt(i))) {
            case 'e':
            case 's':
            case 'c':
                // '+' is stored as level -1, which getMode reports as "+".
                if (mode.charAt(i + 1) == '+') {
                    n = -1;
                } else {
                    letter = mode.charAt(i + 1);
                    if (letter < '0' || letter > '9')
                        throw new EventManagerException("Bad event level digit");
                    else
                        n = letter - '0';
                }

                // The channel letter is lowercased, so "E1" and "e1" use the same map key.
                char[] chars = new char[1];
                chars[0] = Character.toLowerCase(mode.charAt(i));
                channel = new String(chars);
                int level = n;

                EventSink sink;

                // A sink is created only when the channel has none and the requested level is not
                // 0; requesting level 0 for a missing channel does nothing.
                if ((sink = (EventSink) levels.get(channel)) == null && level != 0) {
                    PrintWriter writer = new PrintWriter(output);
                    PrintWriter printwriter = writer;
                    sink = new EventSink(printwriter, "EventLevel_" + channel + "_" + n);
                    EventSink eventsink = sink;
                    eventsink.setLevel(level);

                    levels.put(channel, eventsink);
                    // A level -1 sink prints without a prefix, while a numbered level gets a
                    // prefix such as "#e# ".
                    if (level == -1) {
                        eventsink.setPrefix(null);
                    } else {
                        eventsink.setPrefix("#" + channel + "# ");
                    }

                    if (channel.equals("e")) {
                        SysEvent.addListener(eventsink);
                    } else if (channel.equals("c")) {
                        UnitLogger.addListener(eventsink);
                    } else if (channel.equals("s")) {
                        LoadChangeLog.addListener(eventsink);
                    }
                } else if (sink != null || level != 0) {
                    // This branch runs only when a sink exists. Level 0 detaches the sink from its
                    // source, drops it from the map and stops it.
                    if (level == 0) {
                        if (channel.equals("e")) {
                            SysEvent.removeListener(sink);
                        } else if (channel.equals("c")) {
                            UnitLogger.removeListener(sink);
                        } else if (channel.equals("s")) {
                            LoadChangeLog.removeListener(sink);
                        }

                        levels.remove(channel);

                        sink.stop();

                    } else {

                        // Only the level changes; the prefix and name chosen when the sink was
                        // created stay as they were.
                        sink.setLevel(level);

                    }
                }
                break;

            default:
                // Any letter other than e, s or c rejects the mode at this pair.
                throw new EventManagerException("Bad mode string");
            }
        }

        return;
    }

    /**
     * Applies a single channel's level using the same create, update and remove rules as the body
     * of setMode's loop.
     */
    private void applyLevel(String channel, int level) {
        EventSink sink;
        if ((sink = (EventSink) levels.get(channel)) == null && level != 0) {
            PrintWriter writer = new PrintWriter(output);
            PrintWriter printwriter = writer;
            sink = new EventSink(printwriter, "EventLevel_" + channel + "_" + level);
            EventSink eventsink = sink;
            eventsink.setLevel(level);

            levels.put(channel, eventsink);
            if (level == -1) {
                eventsink.setPrefix(null);
            } else {
                eventsink.setPrefix("#" + channel + "# ");
            }

            if (channel.equals("e")) {
                SysEvent.addListener(eventsink);
            } else if (channel.equals("c")) {
                UnitLogger.addListener(eventsink);
            }

            else if (channel.equals("s")) {
                LoadChangeLog.addListener(eventsink);
            }
        } else if (sink != null || level != 0) {
            if (level == 0) {
                if (channel.equals("e")) {
                    SysEvent.removeListener(sink);
                } else if (channel.equals("c")) {
                    UnitLogger.removeListener(sink);
                } else if (channel.equals("s")) {
                    LoadChangeLog.removeListener(sink);
                }

                levels.remove(channel);

                sink.stop();
            } else {
                sink.setLevel(level);
            }
        }
    }
}
