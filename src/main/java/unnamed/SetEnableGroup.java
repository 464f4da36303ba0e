/*
 * Defines the write command for the group whose level enables error reporting, configured only
 * through inherited data-write fields.
 */
package unnamed;

public final class SetEnableGroup
        extends DaliDataWriteCommand
{

    public SetEnableGroup()
    {
        // Per the help, writing 0xFF selects static mode, where SetErrorMode's value applies
        // directly. Any other group makes the mode dynamic, following that group's level.
        activeLevel = 632;
        dataLabel = "<reporting-enable-group>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set group that enables error reporting.");
        setHelpText(new String[] { 
                "dali error_reporting set_enable_group <cdg> <reporting-enable-group>", 
                "Sets the Reporting Enable Group that ENABLES error reporting", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<reporting-enable-group> refers to the Enable Group for dynamic control of Error Reporting mode.", 
                "\t\t\t\t      static mode == 0xFF", 
                "\t\t\t\t      dynamic mode != 0xFF", 
                "                     Default 0xFF (unused) (static mode)" });
    }

}
