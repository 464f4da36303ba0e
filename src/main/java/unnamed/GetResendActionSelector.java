/*
 * Defines the read command for the action selector that triggers a resend of error reports,
 * configuring only inherited object-level read fields.
 */
package unnamed;

public final class GetResendActionSelector
        extends DaliObjectLevelCommand
{

    public GetResendActionSelector()
    {
        // Reads level 634, the same level SetResendActionSelector writes. The help gives 0xFF as
        // the default.
        activeLevel = 634;
        accessControl = new AccessLevel(5);
        setDescription("Get error report Resend Action Selector.");
        setHelpText(new String[] { 
                "dali error_reporting resend_action_selector <cdg>", 
                "Gets the Resend Action Selector for triggering resend of error reports", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<resend-action-selector> Action Selector for triggering resend of error reports", 
                "\t\t\t\t          Can be used in all Error modes", 
                "\t\t\t\t          Default 0xFF" });

    }

}
