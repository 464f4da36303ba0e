package unnamed;

/**
 * Builds the command text for one segment of patch data.
 */
public final class PatchDataBuilder extends QueuedSendRequest {

    /**
     * public constructor to allow instantiation.
     */
    public PatchDataBuilder(CBusConnection cgate) {
        super(cgate);
    }

    /**
     * Configure the command from the tag, base, size and segment values.
     */
    public final void configure(int tag, int base, int size, int seg) {
        // Segment message: size code, base and segment bytes
        addressHex = toHexByte(tag);
        // Size-code thresholds are identical to rangeCode; keep the two tables in step. For
        // example, size 25 gives "22", and any size of 1020 or more gives "7A". The codes rise by
        // 8 from "02" to "7A".
        payloadHex = (size < 4 ? "02" :
                (size < 8 ? "0A" :
                (size < 12 ? "12" :
                (size < 20 ? "1A" :
                (size < 30 ? "22" :
                (size < 40 ? "2A" :
                (size < 60 ? "32" :
                (size < 90 ? "3A" :
                (size < 120 ? "42" :
                (size < 180 ? "4A" :
                (size < 300 ? "52" :
                (size < 420 ? "5A" :
                (size < 600 ? "62" :
                (size < 900 ? "6A" :
                (size < 1020 ? "72" : "7A")))))))))))))))
                + toHexByte(base) + toHexByte(seg);
        
        // The Java literal "\\05" is a backslash followed by "05", not a control character.
        // payloadLength 3 counts the size code, base and seg bytes.
        commandText = "\\05" + addressHex + "00" + payloadHex;
        confirmThreshold = 0;
        payloadLength = 3;
    } 
    
    /**
     * Map a segment size to its size code.
     */
    private static String rangeCode(int size) {
        // Same ladder as the inline table in configure(). Negative sizes also map to "02".
        if (size < 4) return "02";
        else if (size < 8) return "0A";
        else if (size < 12) return "12";
        else if (size < 20) return "1A";
        else if (size < 30) return "22";
        else if (size < 40) return "2A";
        else if (size < 60) return "32";
        else if (size < 90) return "3A";
        else if (size < 120) return "42";
        else if (size < 180) return "4A";
        else if (size < 300) return "52";
        else if (size < 420) return "5A";
        else if (size < 600) return "62";
        else if (size < 900) return "6A";
        else if (size < 1020) return "72";
        else return "7A";
    }
}
