/*
 * Keeps one StateMachine per channel number, creating it on first request, so a caller gets the
 * same machine for a channel until clearChannels discards them all.
 */
package unnamed;

import java.util.HashMap;

public final class ChannelRegistry {

    HashMap<Integer, StateMachine> channels = new HashMap<>();

    public final StateMachine getChannel(int channel) {
        if (channels.containsKey(channel)) {
            return channels.get(channel);
        }
        StateMachine m = new StateMachine();
        channels.put(channel, m);
        return m;
    }

    public final void clearChannels() {
        channels.clear();
    }
}
