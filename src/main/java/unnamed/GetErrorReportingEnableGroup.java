/*
 * Configures an object-level DALI command described as getting the group that switches error
 * reporting between static and dynamic mode.
 */
package unnamed;

public final class GetErrorReportingEnableGroup extends DaliObjectLevelCommand
{
	public GetErrorReportingEnableGroup()
	{
		// activeLevel 632 is three below the 635 of GetAckAllErrorsSelector, the other
		// error-reporting getter here.
		activeLevel = 632;
		accessControl = new AccessLevel(5);
		setDescription("Get group that enables error reporting.");
        setHelpText(new String[]
        {
        	"dali error_reporting enable_group <cdg>",
        	"Gets the Reporting Enable Group that ENABLES error reporting",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<reporting-enable-group> refers to the Enable Group for dynamic control of Error Reporting mode.",
        	"\t\t\t\t      static mode == 0xFF",
        	"\t\t\t\t      dynamic mode != 0xFF",
        	"                     Default 0xFF (unused) (static mode)"
        });
	}
}
