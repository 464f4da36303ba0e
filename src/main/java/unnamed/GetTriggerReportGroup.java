/*
 * Defines the read command for the trigger group that forces error reports to be resent or pending
 * errors cleared, configured through inherited read fields.
 */
package unnamed;

public final class GetTriggerReportGroup
        extends DaliObjectLevelCommand
{

    public GetTriggerReportGroup()
    {
        // Level 633 is shared with SetTriggerReportGroup, and 0xFF in the help marks the group as
        // unused.
        activeLevel = 633;
        accessControl = new AccessLevel(5);
        setDescription("Get trigger group for error reporting.");
        setHelpText(new String[] { 
                "dali error_reporting trigger_report_group <cdg>", 
                "Gets the trigger group used force send error reports / clearing pending errors", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<trigger-report-group> refers to Trigger Group used for triggering resend/clear", 
                "\t\t\t\t      must be different to Trigger Groups used in Scene Triggers", 
                "\t\t\t\t      Default 0xFF (unused)" });

    }

}
