/*
 * Defines the write command for the device id used in error reporting messages, configured only
 * through inherited data-write fields.
 */
package unnamed;

public final class SetDeviceId
        extends DaliDataWriteCommand
{

    public SetDeviceId()
    {
        activeLevel = 556;
        // A single value is written at level 556. Per the help, 0xFF makes the unit address act as
        // the id, so a distinct value per network is expected.
        dataLabel = "<device-id>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set device-id used for error reports.");
        setHelpText(new String[] { 
                "dali error_reporting set_device_id <cdg> <device-id>", 
                "Sets the device-id used for error reporting messages.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<device-id> refers to Device ID used for Error Reporting", 
                "\t\t\t if set to 0xFF, unit address used as Device ID,", 
                "            however should be set to a unique value per network by software.", 
                "            Default 0xFF" });
    }

}
