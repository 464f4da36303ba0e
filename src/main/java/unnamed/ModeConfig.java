package unnamed;

/**
 * Configures <em>modes</em> between indexes.
 */
public final class ModeConfig
extends HexFrameDecoder
{
    private int responseLength;

    /**
     * Sets up the expected response and the command to send.
     */
    public final void configure(
        int netAddr,
        int startIndex, 
        int numIndexes)
    {
        // Clears earlier state so a reused decoder does not carry over fields from a previous
        // request.
        resetState();
        
        this.sequenceId = netAddr;
        this.expectedCount = numIndexes;
        
        this.address = toHexByte(netAddr);
        
        // The header byte is 0x80 plus the index count plus one; for example 4 indexes give 0x85.
        this.prefix = toHexByte(0x80 + expectedCount + 1) + // header
                toHexByte(startIndex); // first parameter (mode indexes)

        // header and start index plus one byte per index, two hex digits each
        this.responseLength = (2 + expectedCount) << 1;

        // This is the command linked to this response.
        this.commandText = "\\46" + 
            toHexByte(netAddr) + "002A" + 
            toHexByte(startIndex) + toHexByte(numIndexes);
        
        // A single fixed-length frame is expected in reply to this command.
        sent = true;
        confirmThreshold = 1;
    }
    
    /**
     * Accepts the frame length with or without two extra hex digits, for example 12 or 14
     * characters when 4 indexes are read.
     */
    @Override
    protected final boolean matchesReply(String hex)
    {
        // Event received?
        if (hex.startsWith(prefix))
        {
            // All tests pass, accept event.
            if (hex.length() == responseLength + 2 || 
                hex.length() == responseLength)
            {
                        return true;
            }
        }

        // Delivery failure?
        if (hex.startsWith("3B"))
        {
            // A frame starting with 3B is accepted as a reply but marked as an error frame.
            finished = true;
           return true;
        }
        return false;
    }
}
