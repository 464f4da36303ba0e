/*
 * Configures an object-level DALI command described as getting a lamp's 32-bit running time in
 * minutes for a given line and short address.
 */
package unnamed;

public final class GetLampRunningTime extends DaliObjectLevelCommand
{
	public GetLampRunningTime()
	{
		activeLevel = 7424;
        fallbackLevel = 7680;
        count = 4;
    	// stepSize copies count, so it must be assigned after count; SetLampRunningTime uses the
    	// same 7424, 7680 and 4, and the two classes must stay matched.
    	stepSize = count;
        objectIdLabel = "<short-address-lamp>";
        accessControl = new AccessLevel(5);
		setDescription("Get lamp running time for device.");
        setHelpText(new String[]
        {
        	"dali measurement lamp_running_time <cdg> <line> <short-address-lamp>",
        	"Gets the lamp running time for Short Address @ specified line",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<short-address-lamp> refers to specified lamp at Short Address for dali lines",
        	"<running-time32> refers to the hex 32 bit - Lamp running time in minutes",
        	"\t\t\t\t  Default = 0."
        });
	}
}
