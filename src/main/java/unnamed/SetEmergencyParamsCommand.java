/*
 * Sets three emergency parameters for one emergency-lighting (DT1) device at a short address: the
 * emergency level, the prolong time and the test timeout. The byte values come from command-line
 * tokens or from setters that throw ArgException outside 0..255. buildPayload turns them into a
 * four-byte CAL extended payload for EXECUTE only.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

import lombok.SneakyThrows;

public final class SetEmergencyParamsCommand extends DaliEcgCommand {
    public int emergLevel = -1;
    /**
     * Counted in half-minute steps per the help text, so 20 means 10 minutes and 255 means 127.5
     * minutes.
     */
    public int prolongTime = -1;
    /**
     * Test timeout in days per the help text, with 0 meaning 15 minutes.
     */
    public int timeout = -1;
    
    public SetEmergencyParamsCommand() {
        super();
        
        accessControl = new AccessLevel(5);
        defaultAddress = -1;
        validAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
        commandType = CbusDaliCommandType.SET_EMERGENCY_PARAMS;
        setDescription("Set emergency params for specified device.");
        setHelpText(new String[] {
            "syntax: dali set_emergency_params [mode=(auto)] <cdg-object-id> <line> <ecg-address> <emerg-level> <prolong-time> <timeout>",
            "Set emergency params for specified device (DT1).",
            "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
            "<line> refers to dali line A or B.",
            "<ecg-address> device short address",
            "<emerg-level> Emergency Level value to set in the selected devices",
            "\t\t\t  (must be between Emergency Levels returned by GET 202 BLOB)",
            "<prolong-time> refers to amount of time that device statys in emergency after power recovery",
            "\t\t\t  (value to be stored is in increments of 0.5 minutes (0-255 = 0 to 127.5 minutes))",
            "<timeout> test timeout value to set in the selected devices",
            "\t\t\t  (timeout in days, ($0=15 minutes))"
        });
    }
    
    @Override
    public final void rejectExtraArguments(StringTokenizer st, CommandSession resp) {
        // Tokens are read in the order level, prolong time, timeout, each bounded to one byte.
        emergLevel = argAsInteger(nextArg(st), resp, "<emerg-level>", 0, 255);
        prolongTime = argAsInteger(nextArg(st), resp, "<prolong-time>", 0, 255);
        timeout = argAsInteger(nextArg(st), resp, "<timeout>", 0, 255);
    }
    
    /**
     * SneakyThrows lets this method and the three setters throw the checked ArgException without a
     * throws clause.
     */
    @SneakyThrows
    public void checkByte(int x) {
        if (x < 0 || x > 255)
            throw new ArgException(this);
    }
    
    public final void setEmergLevel(int a) {
        checkByte(a);
        this.emergLevel = a;
    }
    
    public final void setProlongTime(int a) {
        checkByte(a);
        this.prolongTime = a;
    }
    
    public final void setTimeout(int a) {
        checkByte(a);
        this.timeout = a;
    }
    
    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType etype) {
        if (etype != CbusCALExtCommandType.EXECUTE) {
            return new byte[0];
        }
        
        // Bytes follow the same order as the arguments, after the device address.
        return new byte[]{ (byte) address, (byte) emergLevel, (byte) prolongTime, (byte) timeout };
    } 
}
