package unnamed;

/**
 * Holder of the {@link DeployQueueChannels} singleton.
 */
public final class DeployQueueChannelsHolder {

    /**
     * Built once, when the holder class is initialized; the JVM's class-initialization rules make
     * this thread-safe without locking.
     */
    private static final DeployQueueChannels instance = new DeployQueueChannels((byte) 0);

    private DeployQueueChannelsHolder() {}

    /**
     * Returns the singleton for this object.
     *
     * @return the singleton instance of {@code DeployQueueChannels}
     */
    public static DeployQueueChannels getInstance() {
        return instance;
    }
}
