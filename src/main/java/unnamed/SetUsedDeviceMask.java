/*
 * Defines the write command for one line's 64-bit mask of devices used in error reporting and
 * broken listing.
 */
package unnamed;

public final class SetUsedDeviceMask
        extends DaliDataWriteCommand
{

    public SetUsedDeviceMask()
    {
        activeLevel = 8800;
        fallbackLevel = 8808;
        dataLabel = "<bitmask64>";
        // Eight bytes carry the 64 bits, which the help expects as 16 hex characters at two per
        // byte. Both levels match GetUsedDeviceMask.
        count = 8;
        accessControl = new AccessLevel(5);
        setDescription("Set used device mask for error reporting.");
        setHelpText(new String[] { 
                "dali error_reporting set_used_device_mask <cdg> <line> <bitmask64>", 
                "Sets dali devices (objectid64) that are used for error reporting / broken listing for specified line", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<line> refers to dali line A or B.", 
                "<bitmask64> refers to the hex 64 bit - bitmask - of object ids to enable reporting", 
                "\t\t\t\t      assumes a hexstring of 16 string characters long." });
    }


}
