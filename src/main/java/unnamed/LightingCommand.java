/*
 * Builds a random lighting message string. A unit number and a level are drawn, then either a
 * switch message with one of two fixed middle fields or a ramp message with a ramp code, level and
 * offset. Each value is hex-encoded through Command2.toHex behind a fixed prefix.
 */
package unnamed;

public final class LightingCommand extends ApplicationCommand {

    public LightingCommand(int interval) {
        super(interval);
    }

    /**
     * With equal limits every message carries the same unit, 56.
     */
    private int lowLimit = 56;
    private int highLimit = 56;
    private int levelLowerLimit = 0;
    private int levelUpperLimit = 0xFF;
    private int rampLowerLimit = 0x00;
    private int rampUpperLimit = 0x0F;
    private int offsetLowerLimit = 0x00;
    private int offsetUpperLimit = 0xFF;

    private static int MODE_SWITCH = 0x01;
    private static int MODE_RAMP = 0x02;

    @Override
    public final String getType() {
        return "lighting";
    }

    @Override
    public final String buildMessage() {
        // --- Random unit and level ---
        int unit = randomInRange(lowLimit, highLimit);
        int level = randomInRange(0x00, levelUpperLimit);

        // --- Random command mode ---
        int mode = randomInRange(MODE_SWITCH, MODE_RAMP);

        if (mode == MODE_SWITCH) {
            // Drawing 1 or 2 chooses between the two fixed fields placed between the unit and the
            // level.
            int switchCmd = randomInRange(0x01, 0x02);
            if (switchCmd == 0x01) {
                return "\\05" +
                        Command2.toHex(unit) +
                        "0079" +
                        Command2.toHex(level);
            } else {
                return "\\05" +
                        Command2.toHex(unit) +
                        "0000" +
                        Command2.toHex(level);
            }
        } else if (mode == MODE_RAMP) {
            // rampUpperLimit 0x0F allows sixteen ramp indexes, matching the sixteen cases of the
            // switch; the default case is reached only for an index outside that range.
            int rampIndex = randomInRange(0x00, rampUpperLimit);
            int offset = randomInRange(0x00, offsetUpperLimit);

            // Ramp command code is 0x02 + 8 * index
            int rampCmd = switch (rampIndex) {
                // For example, index 0x5 gives 0x02 + 8 * 5 = 0x2A, and the largest index, 0xF,
                // gives 0x7A, so every code fits in one byte.
                case 0x0 -> 0x02;
                case 0x1 -> 0x0A;
                case 0x2 -> 0x12;
                case 0x3 -> 0x1A;
                case 0x4 -> 0x22;
                case 0x5 -> 0x2A;
                case 0x6 -> 0x32;
                case 0x7 -> 0x3A;
                case 0x8 -> 0x42;
                case 0x9 -> 0x4A;
                case 0xA -> 0x52;
                case 0xB -> 0x5A;
                case 0xC -> 0x62;
                case 0xD -> 0x6A;
                case 0xE -> 0x72;
                case 0xF -> 0x7A;
                default -> 0x02;
            };

            // rampCmd is added through toHex, so 0x52 appears as "52".
            return "\\05" +
                    Command2.toHex(unit) +
                    "00" +
                    Command2.toHex(rampCmd) +
                    Command2.toHex(level) +
                    Command2.toHex(offset);
        }

        return "";
    }

    /**
     * Maps a ramp index to its command code (0x02 + 8 * index).
     */
    private static int toRampCode(int index) {
        return switch (index) {
            case 0x0 -> 0x02;
            case 0x1 -> 0x0A;
            case 0x2 -> 0x12;
            case 0x3 -> 0x1A;
            case 0x4 -> 0x22;
            case 0x5 -> 0x2A;
            case 0x6 -> 0x32;
            case 0x7 -> 0x3A;
            case 0x8 -> 0x42;
            case 0x9 -> 0x4A;
            case 0xA -> 0x52;
            case 0xB -> 0x5A;
            case 0xC -> 0x62;
            case 0xD -> 0x6A;
            case 0xE -> 0x72;
            case 0xF -> 0x7A;
            default -> 0x02;
        };
    }
}
