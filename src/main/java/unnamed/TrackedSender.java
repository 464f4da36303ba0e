package unnamed;

/**
 * Level request that prefixes the level data with a two-byte target and
 * can record the low byte of that target.
 */
public final class TrackedSender extends LevelRequest {
    /** Whether tracking is currently enabled or not. */
    public boolean trackingEnabled = false;

    /**
     * Enable tracking
     */
    public final void setTrackingEnabled(boolean isEnabled) {
        trackingEnabled = isEnabled;
    }

    /**
     * Build the message with the target's two bytes in front of the levels.
     */
    @Override
    public final void buildMultiLevel(int net, int target,
                                    int appno, int[] levels, int len) {
        // Example: target 0x1234 gives data[0] = 0x12 and data[1] = 0x34, followed by the levels.
        // The parent then gets 0xFF as target and len + 2 as length.
        resetState();
        int[] data = new int[len + 2];
        data[0] = (target >>> 8) & 0xFF;
        data[1] = target & 0xFF;
        for (int i = 0; i < len; i++) {
            data[i + 2] = levels[i];
        }
        super.buildMultiLevel(net, 0xFF, appno, data, len + 2);
        if (trackingEnabled) {
            // With tracking on, only the low target byte is kept, for example 0x34 from 0x1234.
            savedApp = toHexByte(data[1]);
        }
    }
}
