/*
 * Defines the read command for the pause between error reporting cycles. All behaviour comes from
 * the inherited object-level read configured here.
 */
package unnamed;

public final class GetReportInterval
        extends DaliObjectLevelCommand
{

    public GetReportInterval()
    {
        // Level 637 is shared with SetReportInterval. Per the help, a read value of 2 means 2 × 15
        // = 30 minutes.
        activeLevel = 637;
        accessControl = new AccessLevel(5);
        setDescription("Get time between error reporting cycles.");
        setHelpText(new String[] { 
                "dali error_reporting interval <cdg>", 
                "Gets the Time between end of regular error reporting cycle and beginning of next cycle.", 
                "This interval is also used after a forced trigger for the next normal one.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<report-interval> refers to the interval till next error report in increments of 15 minutes", 
                "\t\t\t\t      Valid values 1-255", 
                "\t\t\t\t      Default = 2 (30 minutes)" });

    }

}
