/*
 * Configures the shared BitmaskCommand behaviour to set the emergency level on many devices at
 * once. The constructor only fills in the access level, argument name, command type and help, and
 * leaves parsing and payload building to BitmaskCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetEmergencyLevelManyCommand extends BitmaskCommand {
    public SetEmergencyLevelManyCommand() {
        super();

        accessControl = new AccessLevel(5);
        // Label for the one-byte argument, which the syntax places before the 64-bit short-address
        // bitmask.
        customByteArgName = "<emerg-level>";
        commandType = CbusDaliCommandType.SET_EMERGENCY_LEVEL_MANY;
        setDescription("Set emergency level for specified devices.");
        setHelpText(new String[] {
            "syntax: dali set_emergency_level_many [mode=(auto)] <cdg-object-id> <line> <emerg-level> <bitmask64>",
            "Sets the Emergency Level for specified devices.",
            "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
            "<line> refers to dali line A or B.",
            "<emerg-level> Emergency Level value to set in the selected devices",
            "\t\t\t  (must be between Emergency Levels returned by GET 202 BLOB)",
            "<bitmask64> refers to selected short addresses as 64bit bitmask"});
    }
}
