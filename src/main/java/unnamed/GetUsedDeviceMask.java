/*
 * Defines the read command for one line's 64-bit mask of devices used in error reporting. The help
 * syntax adds a line argument after the gateway.
 */
package unnamed;

public final class GetUsedDeviceMask
        extends DaliObjectLevelCommand
{

    public GetUsedDeviceMask()
    {
        activeLevel = 8800;
        // Both levels match SetUsedDeviceMask, and a count of 8 fits the 64-bit mask at 8 bits per
        // byte.
        fallbackLevel = 8808;
        count = 8;
        accessControl = new AccessLevel(5);
        setDescription("Get used device mask for error reporting.");
        setHelpText(new String[] { 
                "dali error_reporting used_device_mask <cdg> <line>", 
                "Gets dali devices (objectid64) that are used for error reporting / broken listing for specified line", 
                "note: default <used_device_mask_64> is all FFFFs", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<line> refers to dali line A or B." });
    }

}
