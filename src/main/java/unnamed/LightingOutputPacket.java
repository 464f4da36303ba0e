/*
 * Builds the "lighting" command string from level values passed through the base class's
 * getBounded. A first bounded value picks an instant command or a ramp command. The instant branch
 * picks one of two fixed command codes, while the ramp branch maps a ramp index to its command
 * code. Each result is a hex string that starts with "\05".
 */
package unnamed;

public final class LightingOutputPacket
        extends LightingPacketBase
{
    public LightingOutputPacket(int encoding) {
        super(encoding);
    }

    private int sourceLevel = 0x38;
    private int targetLevel = 0x38;
    private int minLevel = 0x00;
    private int maxLevel = 0xFF;
    private int offset = 0x00;

    private int fadeIndex = 15;
    private int phase = 0x00;
    private int rateLimit = 0xFF;

    private static int NO_FADE = 1;
    private static int FADE = 2;

    @Override
    public final String getName() {
        return "lighting";
    }

    // maps a ramp index 0..15 to its ramp command code
    private static int rampCode(int fadeIdx) {
        // Codes rise in steps of 8 from 2, so index 3 gives 26, written as hex "1A".
        final int[] codes = {2, 10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122};
        if (fadeIdx >= 0 && fadeIdx < codes.length) return codes[fadeIdx];
        // Any index outside 0..15 falls back to the first code, 2.
        return codes[0];
    }

    @Override
    public final String buildPacket() {
        int brightLevel = getBounded(this.sourceLevel, this.targetLevel);
        int currentMax = getBounded(0x00, this.maxLevel);
        int isFade = getBounded(1, 2);
        StringBuilder pktBuilder;

        // Only the selector values 1 and 2 build a packet; any other value returns an empty
        // string.
        if (isFade == NO_FADE) {
            int instantFade = getBounded(1, 2);
            if (instantFade == 1) {
                pktBuilder = new StringBuilder();
                pktBuilder.append("\\05");
                pktBuilder.append(AbstractCommand.toHexByte(brightLevel));
                pktBuilder.append("00");
                // This is the fixed command byte for one instant variant; the other variant below
                // writes "00" in its place.
                pktBuilder.append("79");
                pktBuilder.append(AbstractCommand.toHexByte(currentMax));
            } else {
                pktBuilder = new StringBuilder();
                pktBuilder.append("\\05");
                pktBuilder.append(AbstractCommand.toHexByte(brightLevel));
                pktBuilder.append("00");
                pktBuilder.append("00");
                pktBuilder.append(AbstractCommand.toHexByte(currentMax));
            }
        } else if (isFade == FADE) {
            int phaseLevel = getBounded(0, this.fadeIndex);
            int fadeAdj = getBounded(0, this.rateLimit);
            int rampedVal = rampCode(phaseLevel);
            pktBuilder = new StringBuilder();
            pktBuilder.append("\\05");
            pktBuilder.append(AbstractCommand.toHexByte(brightLevel));
            pktBuilder.append("00");
            pktBuilder.append(AbstractCommand.toHexByte(rampedVal));
            pktBuilder.append(AbstractCommand.toHexByte(currentMax));
            // The ramp form carries one extra trailing byte, the bounded rate value.
            pktBuilder.append(AbstractCommand.toHexByte(fadeAdj));
        } else {
            return "";
        }

        return pktBuilder.toString();
    }
}
