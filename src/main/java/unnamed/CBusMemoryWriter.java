package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class CBusMemoryWriter extends AddressSetCommand {

    public final void storeCodes(Category category, int i, int i1, int[] codes) throws CBusCommandException {
        CBusMemoryWriter cmd;
        (cmd = new CBusMemoryWriter()).setSession(category);
        cmd.setNetwork(this.network);
        cmd.setAddress(i, i1, 2);
        String application = "";

        for (int code : codes) {
            application = application + toHexByte(code);
        }
        cmd.sendPacket(i, 1, 66, application, (codes.length));
        cmd.send();
        if (!cmd.isCompleted()) {
            throw new CBusCommandException(0x033B, "No response to store", 0x0198, "Store failed");
        }
        if (cmd.isDisabled()) {
            throw new CBusCommandException(0x033B, "Negative Acknowledge response to store", 0x0198, "Store failed");
        }
    }

    public final void setRunFlag(Category category, int i, boolean b) throws CBusCommandException {
        CBusMemoryWriter cmd;
        (cmd = new CBusMemoryWriter()).setSession(category);
        cmd.setNetwork(this.network);
        cmd.sendPacket(i, 252, 3, b ? "01" : "00", 1);
        cmd.send();
        if (!cmd.isCompleted()) {
            throw new CBusCommandException(0x033B, "No response to set/clear run flag", 0x0198, "Store failed");
        }
        if (cmd.isDisabled()) {
            throw new CBusCommandException(0x033B, "Negative Acknowledge response to set/clear run flag", 0x0198, "Store failed");
        }
    }
}
