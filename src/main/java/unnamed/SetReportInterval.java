/*
 * Defines the write command for the pause between error reporting cycles, configured entirely
 * through inherited data-write fields.
 */
package unnamed;

public final class SetReportInterval
        extends DaliDataWriteCommand
{

    public SetReportInterval()
    {
        // Level 637 is shared with GetReportInterval. Values run 1–255 in 15-minute steps, so 4
        // means an hour and 255 means 63 hours 45 minutes.
        activeLevel = 637;
        dataLabel = "<report-interval>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set time between error reporting cycles.");
        setHelpText(new String[] { 
                "dali error_reporting set_interval <cdg> <report-interval>", 
                "Sets the Time between end of regular error reporting cycle and beginning of next cycle.", 
                "This interval is also used after a forced trigger for the next normal one.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<report-interval> refers to the interval till next error report in increments of 15 minutes", 
                "\t\t\t\t      Valid values 1-255", 
                "\t\t\t\t      Default = 2 (30 minutes)" });


    }

}
