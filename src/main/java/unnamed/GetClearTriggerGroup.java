/*
 * Configures an object-level DALI command described as getting the trigger group used to clear
 * lamp hour values.
 */
package unnamed;

public final class GetClearTriggerGroup extends DaliObjectLevelCommand
{
	public GetClearTriggerGroup()
	{
		// SetClearTriggerGroup uses the same activeLevel of 559, so change both classes together
		// if either value moves.
		activeLevel = 559;
		accessControl = new AccessLevel(5);
		setDescription("Get measurement clear trigger group.");
        setHelpText(new String[]
        {
        	"dali measurement clear_trigger_group <cdg>",
        	"Gets the trigger group used to clear lamp hour values.",
        	"Level sent on group determines type of request.",
        	"Lamp is addressed by Object ID not SA",
        	"Lamp (A/B/64) [0-63/64-127]",
        	"All           [255     ]",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<clear-trigger-group> refers to Trigger Group for clearing lamp hour values.",
        	"\t\t\t\t       Default 0xFF (unused)"
        });
	}
}
