/*
 * Builds the DALI factory-reset command, which per its help clears short addresses and settings.
 * The constructor fixes the command type, access level and help, and buildPayload turns the parsed
 * ECG address and the target's address bytes into the bytes sent.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class FactoryReset
        extends EcgAddressCommand
{

    public FactoryReset()
    {
        accessControl = new AccessLevel(5);
        // The ECG address is optional here. buildPayload treats any negative ecgAddress as not
        // given and sends 0x50, the default shown in the help syntax.
        ecgAddressRequired = false;
        commandType = CbusDaliCommandType.FACTORY_RESET;
        setDescription("Reset DALI devices to factory defaults.");
        setHelpText(new String[] { 
                "syntax: dali factory_reset [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]", 
                "Reset all to factory defaults.", 
                "Clears all short addresses & settings", 
                "[mode=(auto)] CAL command mode type.", 
                "\t\t\t{auto, exec, poll, status, cancel}", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<line> refers to dali line A or B.", 
                "[ecg-address=($50)] refers to short address, group or broadcast address" });
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType type)
    {
        byte lineAndClass[] = target.getAddressBytes();

        // Only EXECUTE carries data, and every other CAL mode gets an empty payload. For target
        // bytes {1,2,3,4} and ECG address 5, EXECUTE yields {5,4,3,2,1}.
        if(type != CbusCALExtCommandType.EXECUTE)
        {
            return new byte[0];
        }
        // ECG address (0x50 when none was given), then the target bytes in reverse order
        return (new byte[] {
                (byte)((ecgAddress >= 0) ? ecgAddress : 0x50), 
                lineAndClass[3], 
                lineAndClass[2], 
                lineAndClass[1], 
                lineAndClass[0] }
        );
    }
}
