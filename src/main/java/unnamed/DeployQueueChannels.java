package unnamed;

import com.brinono.cgate.event_channel.EventChannelSummary;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the deploy queue {@link EventChannel event channels}.
 */
public final class DeployQueueChannels {

    /**
     * These names are the keys used with getChannel; a name that is not registered gets null.
     */
    private static String startedChannel = "deploy-queue.started";
    private static String endedChannel = "deploy-queue.ended";
    private static String updatedEntriesChannel = "deploy-queue.updated-entries";
    private static String debugChannel = "deploy-queue.debug";

    /**
     * One mapper is shared by all four channels.
     */
    private final ObjectMapper mapper = PPCommandFactory.newObjectMapper();
    /**
     * A plain HashMap is filled only in the constructor and only read afterwards, so the order of
     * the summaries is not defined.
     */
    private final Map<String, EventChannel> channels = new HashMap<String, EventChannel>();

    /**
     * Private, so instances come only from the package-level constructor used by the holder.
     */
    private DeployQueueChannels() {
        registerChannel(startedChannel, "notifies when a <programmer> becomes active on deploy queue");
        registerChannel(endedChannel, "notifies when a <programmer> failed or completed");
        registerChannel(updatedEntriesChannel, "notifies when one or more <programmer> is inserted or removed from queue. (normal operation not notified).");
        registerChannel(debugChannel, "notifies debug messages from deploy queue");
    }

    /**
     * Returns the singleton for this object.
     * @return the singleton instance of {@code DeployQueueChannels}
     */
    public static DeployQueueChannels getInstance() {
        return DeployQueueChannelsHolder.getInstance();
    }

    private void registerChannel(String name, String description) {
        channels.put(name, new EventChannel(name, description, mapper));
    }

    /**
     * Get a channel from name.
     *
     * @param name      the name of the channel
     * @return          the channel with its name matching {@code name}
     */
    public final EventChannel getChannel(String name) {
        return channels.get(name);
    }

    /**
     * Returns a list of event channel summaries for all channels.
     *
     * @return channel summaries for all registered channels
     */
    public final List<EventChannelSummary> getChannelSummaries() {
        ArrayList<EventChannelSummary> summaries = new ArrayList<EventChannelSummary>();
        channels.values().forEach(channel -> {
            summaries.add(new EventChannelSummary(channel.getChannelName(), channel.getDescription()));
        });
        return summaries;
    }

    // lets the holder create the singleton
    DeployQueueChannels(byte unused) {
        this();
    }
}
