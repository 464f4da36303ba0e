/*
 * Defines the write command for the action selector that clears latched errors. The inherited
 * data-write logic does the work from the fields set here.
 */
package unnamed;

public final class SetAckAllErrorsActionSelector
        extends DaliDataWriteCommand
{

    public SetAckAllErrorsActionSelector()
    {
        activeLevel = 635;
        dataLabel = "<ack-action-selector>";
        // One value is written at level 635. dataLabel matches the placeholder in the help syntax,
        // and the help gives 0xFF as the default selector.
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set Ack Action Selector that clears errors.");
        setHelpText(new String[] { 
                "dali error_reporting set_ack_all_errors_action_selector <cdg> <ack-action-selector>", 
                "Sets the Ack Action Selector for triggering clearing of all most all latched (Most Severe) errors.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<ack-action-selector> refers to ack action selector / clear errors", 
                "\t\t\t\t      Default 0xFF" });
    }

}
