/*
 * Gathers the common DALI settings for one device at a short address, its group membership and
 * four levels, and packs them into a seven-byte CAL extended payload. The command-line path fills
 * the fields from five tokens, and the setters offer the same fields with checks that throw
 * ArgException. buildPayload reads the fields only when the command type is EXECUTE and otherwise
 * returns no bytes.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

public final class SetCommonParamsCommand extends DaliEcgCommand {
    /**
     * Two bytes of group membership; per the help text, the first byte holds groups 7 down to 0
     * and the second groups 15 down to 8.
     */
    public byte[] groupsBitmask;
    public int minLevel = -1;
    public int maxLevel = -1;
    public int recLevel = -1;
    public int failLevel = -1;

    public SetCommonParamsCommand() {
        super();

        accessControl = new AccessLevel(5);
        defaultAddress = -1;
        validAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
        commandType = CbusDaliCommandType.SET_COMMON_PARAMS;
        setDescription("Set common parameters for device.");
        setHelpText(new String[] {
            "syntax: dali set_common_params [mode=(auto)] <cdg-object-id> <line> <ecg-address> <groups-bitmask16> <min> <max> <rec> <fail>",
            "Add or remove devices to scene and set the scene level.",
            "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
            "<line> refers to dali line A or B.",
            "<ecg-address> short address",
            "<groups-bitmask16> bitmask16 of DALI group membership <7...0,15..8>",
            "<min> minimum level",
            "<max> maximum level",
            "<rec> poweron/recovery level. ($FF = restore to last active level)",
            "<fail> system failure level. ($FF = stay at current level)"});
    }

    @Override
    public final void rejectExtraArguments(StringTokenizer st, CommandSession resp) {
        // The bitmask token is parsed as 16 bits, matching the two-byte length that
        // setGroupsBitmask demands and the two indexes buildPayload reads.
        groupsBitmask = argAsBitmask(nextArg(st), resp, "<groups-bitmask16>", 16);
        minLevel = argAsInteger(nextArg(st), resp, "<min>", 0, 255);
        maxLevel = argAsInteger(nextArg(st), resp, "<max>", 0, 255);
        // Per the help text, 0xFF for the recovery level means restore the last active level, and
        // 0xFF for the fail level means stay at the current level.
        recLevel = argAsInteger(nextArg(st), resp, "<rec>", 0, 255);
        failLevel = argAsInteger(nextArg(st), resp, "<fail>", 0, 255);
    }

    public final void setGroupsBitmask(byte[] groupsBitmask16) throws ArgException {
        // A null array or any length other than two is rejected, so buildPayload can index [0] and
        // [1].
        if (groupsBitmask16 == null || groupsBitmask16.length != 2) {
            throw new ArgException(this);
        }
        this.groupsBitmask = groupsBitmask16;
    }

    public void checkByte(int a) throws ArgException {
        if (a < 0 || a > 255)
            throw new ArgException(this);
    }

    public final void setMinLevel(int a) throws ArgException {
        checkByte(a);        
        this.minLevel = a;
    }

    public final void setMaxLevel(int a) throws ArgException {
        checkByte(a);        
        this.maxLevel = a;
    }

    public final void setRecLevel(int a) throws ArgException {
        checkByte(a);        
        this.recLevel = a;
    }

    public final void setFailLevel(int a) throws ArgException {
        checkByte(a);        
        this.failLevel = a;
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType etype) {
        if (etype != CbusCALExtCommandType.EXECUTE) {
            return new byte[0];
        }

        // Order: address, both mask bytes as stored, then the min, max, recovery and failure
        // levels, each narrowed to one byte.
        return new byte[] {
            (byte) address,
            groupsBitmask[0],
            groupsBitmask[1],
            (byte) minLevel,
            (byte) maxLevel,
            (byte) recLevel,
            (byte) failLevel
        };
    }

}
