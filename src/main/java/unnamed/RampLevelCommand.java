/*
 * Builds the ramp-level command string for one key on one unit: the unit as a hex byte, four fixed
 * payload bytes, then the key byte, giving payloadLength 5.
 */
package unnamed;

public final class RampLevelCommand extends ResponseCommand {
    public RampLevelCommand(CommandSession session) {
        super(session);
        numeric = false;
        usePci = false;
    }

    public final void configure(int unit, int key) {
        payload = "A4FF0066" + hexByte(key);
        commandString = "\\46" + hexByte(unit) + "00" + payload;
        counter = 0;
        payloadLength = 5;
    }
}
