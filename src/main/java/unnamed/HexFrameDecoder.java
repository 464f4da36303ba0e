package unnamed;

/**
 * Matches hex reply frames against this object's address and decodes their data bytes.
 */
public abstract class HexFrameDecoder extends FlaggedCommand
{

    public HexFrameDecoder()
    {
        super(null);
        expectedCount = 0;
        anyAddress = false;
    }

    @Override
    protected boolean matchesAck(String s)
    {
        // The frame needs at least 12 characters, the flag, an address match at characters 2 to 4
        // (unless anyAddress is set) and a reply match from offset 8. On success notified is
        // set, which moves later decoding 8 characters in.
        if(s.length() < 12 || !hasFlag6(s) || !anyAddress && !s.substring(2, 4).equals(address) || !matchesReply(s.substring(8)))
        {
            return false;
        } else
        {
            notified = true;
            return true;
        }
    }

    @Override
    protected boolean matchesNack(String s)
    {
        if(s.length() < 4 || !matchesReply(s))
            return false;
        else
            return true;
    }

    /**
     * Looks for the first value from a parameter that is a raw hex packet.
     * @param group - Not used
     * @return int[] - A single-element array containing the first value of the packet
     */
    public final int[] extractGroup(int group)
    {
        // Requires exactly one parameter and expectedCount of at least 1.
        if(paramCount != 1)
            return null;
        if(0 > this.expectedCount - 1)
            return null;	
        String spanString = paramStrings[0];
        int offset = 0;

        if(notified)
        	offset = 8;
        try {
            // The first byte XOR 0x80 is the length: for example "83" gives 3, which matches an
            // expectedCount of 2.
            int returned = parseHexByte(spanString.substring(offset, offset + 2)) ^ 0x80;
            if(expectedCount != returned -1)	// Make sure we got all the expected data
                return null;
            int spanSize = 1;	// Always 1
            int arraySize = spanSize;
            int values[] = new int[arraySize];
            int vi = 0;	// Index to values
            // Data starts 4 characters after the offset, past the length and start-index bytes.
            int pi = offset + 4; // Index to param string
            for(; vi < arraySize; vi++)  // For each byte
            {
                String bytePair = spanString.substring(pi, pi + 2) ;	// Two chars for 1 byte twos-compliment hex
                values[vi] = parseHexByte(bytePair);
                pi += 2;	// Advanced past two bytes
            }
            return values;
        }
        catch(Exception e) {
            return null;
        }
    }

    public int[] getResponseBytes(int first, int count)
    {
        if(paramCount != 1)
            return null;
        String s = paramStrings[0];
        int offset = 0;
        if(notified)
            offset = 8;
        try
        {
            // The second byte, start, is the first index the frame carries; the request
            // first..first+count must fit within the length minus one.
            int start = parseHexByte(s.substring(offset + 2, offset + 4));
            if(first < start || first + count - start > (parseHexByte(s.substring(offset, offset + 2)) ^ 0x80) - 1)
                return null;
            int values[] = new int[count];
            // Slot l holds index first+l, which the frame carries first-start bytes further on.
            for(int l = 0; l < count; l++)
                values[l] = parseHexByte(s.substring(offset + 4 + (l + first - start) * 2, (offset + 4 + (l + first - start) * 2) + 2));

            return values;
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    int expectedCount;
    String prefix;
    String address;
    boolean anyAddress;
}
