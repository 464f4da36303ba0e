/*
 * Configures an object-level DALI command, described as getting the ack action selector that
 * clears latched errors, by setting its level, access level and help text.
 */
package unnamed;

public final class GetAckAllErrorsSelector extends DaliObjectLevelCommand
{
	public GetAckAllErrorsSelector()
	{
		// Apart from its strings, only activeLevel sets this command apart from the other
		// single-level getters here.
		activeLevel = 635;
		accessControl = new AccessLevel(5);
		setDescription("Get Ack Action Selector that clears errors.");
        setHelpText(new String[]
        {
        	"dali error_reporting ack_all_errors_action_selector <cdg>",
        	"Gets the Ack Action Selector for triggering clearing of all most all latched (Most Severe) errors.",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<ack-action-selector> refers to ack action selector / clear errors",
        	"\t\t\t\t      Default 0xFF"
        });
	}
}
