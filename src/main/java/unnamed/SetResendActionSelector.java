/*
 * Defines the write command for the action selector that triggers a resend of error reports,
 * usable in every error mode.
 */
package unnamed;

public final class SetResendActionSelector
        extends DaliDataWriteCommand
{

    public SetResendActionSelector()
    {
        // One value is written at level 634, the level GetResendActionSelector reads. The help
        // gives 0xFF as the default.
        activeLevel = 634;
        dataLabel = "<resend-action-selector>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set error report Resend Action Selector.");
        setHelpText(new String[] { 
                "dali error_reporting set_resend_action_selector <cdg> <resend-action-selector>", 
                "Sets the Resend Action Selector for triggering resend of error reports", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<resend-action-selector> Action Selector for triggering resend of error reports", 
                "\t\t\t\t          Can be used in all Error modes", 
                "\t\t\t\t          Default 0xFF" });
    }

}
