/*
 * Configures a data-write DALI command described as setting the trigger group whose level clears
 * lamp hour values.
 */
package unnamed;

public final class SetClearTriggerGroup extends DaliDataWriteCommand
{
	public SetClearTriggerGroup()
	{
		activeLevel = 559;
		dataLabel = "<clear-trigger-group>";
		// count is 1 for this single group value, against 4 and 8 for the running-time and bitmask
		// writers; activeLevel matches GetClearTriggerGroup.
		count = 1;
		accessControl = new AccessLevel(5);
		setDescription("Set measurement clear trigger group.");
        setHelpText(new String[]
        {
        	"dali measurement set_clear_trigger_group <cdg> <clear-trigger-group>",
        	"Sets the trigger group used to clear lamp hour values.",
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
