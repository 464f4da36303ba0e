/*
 * Defines the write command for the trigger group that forces resends of error reports or clears
 * pending ones, configured through inherited data-write fields.
 */
package unnamed;

public final class SetTriggerReportGroup
        extends DaliDataWriteCommand
{

    public SetTriggerReportGroup()
    {
        // Level 633 is shared with GetTriggerReportGroup. Per the help, the group must differ from
        // scene trigger groups, and 0xFF leaves it unused.
        activeLevel = 633;
        dataLabel = "<trigger-report-group>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set trigger group for error reporting.");
        setHelpText(new String[] { 
                "dali error_reporting set_trigger_report_group <cdg> <trigger-report-group>", 
                "Sets the trigger group used force send error reports / clearing pending errors", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<trigger-report-group> refers to Trigger Group used for triggering resend/clear", 
                "\t\t\t\t      must be different to Trigger Groups used in Scene Triggers", 
                "\t\t\t\t      Default 0xFF (unused)" });

    }

}
