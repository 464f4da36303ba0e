/*
 * Writes data to a unit over the network. storeCodes sends a list of codes to a memory address,
 * and setRunFlag sends a one-byte on/off value. Each call builds a fresh command object bound to
 * the caller's session category and this instance's network, then sends it. A missing reply or a
 * negative acknowledge is turned into a CBusCommandException.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class CBusMemoryWriter extends AddressSetCommand {

    public final void storeCodes(Category category, int unitAddress, int memoryAddress, int[] codes) throws CBusCommandException {
        CBusMemoryWriter cmd;
        (cmd = new CBusMemoryWriter()).setSession(category);
        cmd.setNetwork(this.network);
        cmd.setAddress(unitAddress, memoryAddress, 2);
        String hexCodes = "";

        for (int code : codes) {
            // Codes are joined in array order with no separator. An empty array yields an empty
            // string and a length of zero in the packet below.
            hexCodes = hexCodes + toHexByte(code);
        }
        cmd.sendPacket(unitAddress, 1, 66, hexCodes, (codes.length));
        cmd.send();
        // Completion is checked before the negative acknowledge, so a request that got no reply is
        // reported as unanswered rather than as rejected.
        if (!cmd.isCompleted()) {
            throw new CBusCommandException(0x033B, "No response to store", 0x0198, "Store failed");
        }
        if (cmd.isDisabled()) {
            throw new CBusCommandException(0x033B, "Negative Acknowledge response to store", 0x0198, "Store failed");
        }
    }

    public final void setRunFlag(Category category, int unitAddress, boolean runFlag) throws CBusCommandException {
        CBusMemoryWriter cmd;
        (cmd = new CBusMemoryWriter()).setSession(category);
        cmd.setNetwork(this.network);
        cmd.sendPacket(unitAddress, 252, 3, runFlag ? "01" : "00", 1);
        cmd.send();
        if (!cmd.isCompleted()) {
            throw new CBusCommandException(0x033B, "No response to set/clear run flag", 0x0198, "Store failed");
        }
        if (cmd.isDisabled()) {
            throw new CBusCommandException(0x033B, "Negative Acknowledge response to set/clear run flag", 0x0198, "Store failed");
        }
    }
}
