package unnamed;

import java.util.Random;

/**
 * Base of the generated test packets of "test_spam": each nextLine() is a freshly built packet,
 * with its values drawn at random within the bounds the packet class gives.
 */
public abstract class LightingPacketBase extends ResponseSource
{
    private final Random random = new Random();

    /** encoding: the network number the packets are built for */
    protected LightingPacketBase(int encoding)
    {
        super(encoding);
    }

    /** the kind of packet ("lighting") */
    public abstract String getName();

    /** one packet's command text */
    public abstract String buildPacket();

    /** a value drawn at random from min to max, both included */
    protected final int getBounded(int min, int max)
    {
        // Equal or reversed bounds return min, so nextInt never gets a bound below 1. For
        // getBounded(3, 5), nextInt(3) gives 0 to 2, so the result is 3 to 5.
        if (max <= min)
        {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }

    @Override
    public String getType()
    {
        return getName();
    }

    /**
     * Each call builds a new packet, so no two lines need be the same.
     */
    @Override
    public String nextLine()
    {
        return buildPacket();
    }
}
