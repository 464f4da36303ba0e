/*
 * Configures an object-level DALI command described as getting the trigger group whose received
 * level picks which measurement is broadcast.
 */
package unnamed;

public final class GetRequestTriggerGroup extends DaliObjectLevelCommand
{
	public GetRequestTriggerGroup()
	{
		// activeLevel 558 is one below the 559 of the clear-trigger-group commands. The level
		// table in the help text describes levels sent on that group, not arguments to this
		// command, which takes only the gateway.
		activeLevel = 558;
		accessControl = new AccessLevel(5);
		setDescription("Get measurement request trigger group.");
        setHelpText(new String[]
        {
        	"dali measurement request_trigger_group <cdg>",
        	"Gets the trigger group used to request measurements.",
        	"Level sent on group determines type of request.",
        	"Lamp is addressed by Object ID not SA",
        	"Lamp Running times (A/B/64) [0-63/64-127]",
        	"Line Voltage       (A/B)    [130 /131]",
        	"Line Current       (A/B)    [128 /129]",
        	"MAC Temp degrees C (A/B)    [132 /133]",
        	"Broadcast all measurements  [255     ]",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<request-trigger-group> refers to Trigger Group for requesting broadcast of lamp hour",
        	"\t\t\t\t         and other measurement values on Measurement Application.",
        	"\t\t\t\t         Default 0xFF (unused)"
        });
	}
}
