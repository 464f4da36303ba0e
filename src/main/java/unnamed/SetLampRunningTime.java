/*
 * Configures a data-write DALI command described as setting a lamp's 32-bit running time in
 * minutes for a line and short address.
 */
package unnamed;

public final class SetLampRunningTime extends DaliDataWriteCommand
{
	public SetLampRunningTime()
	{
		activeLevel = 7424;
        fallbackLevel = 7680;
        dataLabel = "<running-time32>";
        count = 4;
    	// These levels and this count mirror GetLampRunningTime, so keep both classes in step;
    	// stepSize must follow count because it copies count's value.
    	stepSize = count;
        objectIdLabel = "<short-address-lamp>";
        accessControl = new AccessLevel(5);
		setDescription("Set lamp running time for device.");
        setHelpText(new String[]
        {
        	"dali measurement set_lamp_running_time <cdg> <line> <short-address-lamp> <running-time32>",
        	"Sets lamp running time for Short Address @ specified line",
        	"note: you might have to save_to_nvm or wait for this number to update.",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<short-address-lamp> refers to specified lamp at Short Address for dali lines",
        	"<running-time32> refers to the hex 32 bit - Lamp running time in minutes",
        	"\t\t\t\t  Default = 0."
        });
	}
}
