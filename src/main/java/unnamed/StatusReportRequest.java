package unnamed;

/**
 * Binary status report request for one application: \05FF00FA AA 00. The interface answers with
 * three checksummed lines "Cx AA SS data... CS" (x = byte count), each covering 88 addresses with
 * two bits per address: 0 absent, 1 on/present, 2 off, 3 error. Application 255 reports which unit
 * addresses are present.
 */
public class StatusReportRequest extends AbstractCommand {

    private final String hexApplication;

    public StatusReportRequest(int application) {
        super(null);
        hexApplication = toHexByte(application);
        // For example, application 16 gives "\05FF00FA1000".
        commandText = "\\05FF00FA" + hexApplication + "00";
        sent = true;
        // Matches the three reply lines described above.
        confirmThreshold = 3;
    }

    @Override
    protected boolean matchesAck(String s) {
        // header byte C0..DF, then the application asked for, then the first address of the line
        return s.length() >= 8 && (s.charAt(0) == 'C' || s.charAt(0) == 'D')
                && s.substring(2, 4).equalsIgnoreCase(hexApplication);
    }

    @Override
    protected boolean matchesNack(String s) {
        // No reply is ever treated as a negative acknowledgement.
        return false;
    }

    /**
     * the 2-bit state of every address 0..255 from the reply lines received (-1 where no line
     * covered it or a line had a bad checksum).
     */
    public final int[] getStates() {
        int[] states = new int[256];
        java.util.Arrays.fill(states, -1);
        for (int i = 0; i < getParamCount(); i++) {
            String line = getParamString(i);
            if (line == null || line.length() < 8 || !checksumOk(line)) {
                continue;
            }
            int first = parseHexByte(line.substring(4, 6));
            // Takes the low 5 bits of the header minus 2 as the data byte count; e.g. header C9
            // gives 9 - 2 = 7.
            int dataBytes = (parseHexByte(line.substring(0, 2)) & 0x1F) - 2;
            // Also stops before the last two characters, the checksum byte, so a short line is not
            // overrun.
            for (int b = 0; b < dataBytes && 6 + 2 * b + 2 <= line.length() - 2; b++) {
                int v = parseHexByte(line.substring(6 + 2 * b, 8 + 2 * b));
                for (int k = 0; k < 4; k++) {
                    // Each data byte covers four addresses, lowest two bits first; e.g. first 88,
                    // b 1, k 2 is address 94.
                    int addr = first + 4 * b + k;
                    // Addresses past 255 are dropped.
                    if (addr < 256) {
                        states[addr] = (v >> (2 * k)) & 3;
                    }
                }
            }
        }
        return states;
    }

    private static boolean checksumOk(String line) {
        int sum = 0;
        for (int i = 0; i + 1 < line.length(); i += 2) {
            sum += parseHexByte(line.substring(i, i + 2));
        }
        // Valid when all bytes, checksum included, sum to 0 modulo 256; a trailing odd character
        // is ignored.
        return (sum & 0xFF) == 0;
    }
}
