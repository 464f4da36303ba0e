/*
 * Configures an object-level DALI command described as getting the device id placed in error
 * reporting messages.
 */
package unnamed;

public final class GetErrorReportingDeviceId extends DaliObjectLevelCommand
{
	public GetErrorReportingDeviceId()
	{
		// activeLevel 556 is close to the 558 and 559 of the trigger-group commands; check it
		// against them when editing.
		activeLevel = 556;
		accessControl = new AccessLevel(5);
		setDescription("Get device-id used for error reports.");
        setHelpText(new String[]
        {
        	"dali error_reporting set_device_id <cdg>",
        	"Gets the device-id used for error reporting messages.",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<device-id> refers to Device ID used for Error Reporting",
        	"\t\t\t if set to 0xFF, unit address used as Device ID,",
        	"            however should be set to a unique value per network by software.",
        	"            Default 0xFF"
        });
	}
}
