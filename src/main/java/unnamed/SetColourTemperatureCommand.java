/*
 * Holds the coolest and warmest colour-temperature limits for one DT8 device at a short address
 * and encodes them as a CAL extended payload. Each limit is a 16-bit kelvin value, parsed from two
 * tokens or set through range-checked setters. buildPayload emits them only for EXECUTE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

import lombok.SneakyThrows;

public final class SetColourTemperatureCommand extends DaliEcgCommand {
    /**
     * Both limits stay -1 until parsed or set; the checks below allow 0..0xFFFF so each fits in
     * two bytes.
     */
    public int coolestTemp = -1;
    public int warmestTemp = -1;

    public SetColourTemperatureCommand() {
        super();

        accessControl = new AccessLevel(5);
        commandType = CbusDaliCommandType.SET_COLOUR_TEMPERATURE;
        defaultAddress = -1;
        validAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
        setDescription("Set colour temperature limits for device.");
        setHelpText(new String[] {
            "syntax: dali set_colour_temperature [mode=(auto)] <cdg-object-id> <line> <ecg-address> <coolest-short> <warmest-short>",
            "Set Colour Temperature limits for specified DT8 @ the addressed ECG.",
            "NOTE: try to keep temp divisible by 50K. use physical limits for min/max",
            "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
            "<line> refers to dali line A or B.",
            "<ecg-address> refers to short address",
            "<coolest-short> coolest temp in kelvin",
            "<warmest-short> warmest temp in kelvin"});
    }

    @Override
    public final void rejectExtraArguments(StringTokenizer st, CommandSession resp) {
        // Coolest is read first, then warmest, matching the order in the help syntax.
        coolestTemp = argAsInteger(nextArg(st), resp, "<coolest-short>", 0, 0xFFFF);
        warmestTemp = argAsInteger(nextArg(st), resp, "<warmest-short>", 0, 0xFFFF);
    }

    /**
     * SneakyThrows rethrows the checked ArgException without a throws clause, so both setters
     * declare none.
     */
    @SneakyThrows
    public void checkRange(int a) {
        if (a < 0 || a > 0xFFFF)
            throw new ArgException(this);
    }

    public final void setCoolestTemp(int a) {
        checkRange(a);        
        this.coolestTemp = a;
    }

    public final void setWarmestTemp(int a) {
        checkRange(a);        
        this.warmestTemp = a;
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType etype) {
        if (etype != CbusCALExtCommandType.EXECUTE) {
            return new byte[0];
        }

        // Five bytes: address, coolest low, coolest high, warmest low, warmest high. Each
        // temperature goes out low byte first, so 6500 K, which is 0x1964, is sent as 0x64 then
        // 0x19.
        return new byte[] {
            (byte) address,
            (byte) coolestTemp,
            (byte) (coolestTemp >> 8),
            (byte) warmestTemp,
            (byte) (warmestTemp >> 8)
        };
    }

}
