/*
 * Builds the clear-label command string for one unit: the unit as a hex byte, then a fixed
 * four-byte payload, which matches payloadLength 4.
 */
package unnamed;

public final class ClearLabelCommand extends ResponseCommand {
    public ClearLabelCommand(CommandSession session) {
        super(session);
        numeric = false;
        usePci = false;
    }

    public final void configure(int unit) {
        payload = "A3FF0027";
        commandString = "\\46" + hexByte(unit) + "00" + payload;
        counter = 0;
        payloadLength = 4;
    }
}
