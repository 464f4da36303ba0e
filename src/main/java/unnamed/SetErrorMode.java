/*
 * Defines the write command for the error reporting mode. The inherited data-write logic sends it
 * using the level, label and count set here.
 */
package unnamed;

public final class SetErrorMode
        extends DaliDataWriteCommand
{

    public SetErrorMode()
    {
        // Level 636 is the value GetErrorMode reads. How the written value is used depends on
        // SetEnableGroup: with the enable group at 0xFF it is the live mode, and otherwise it is
        // only the power-on mode. With level store enabled, it is overwritten at power fail.
        activeLevel = 636;
        dataLabel = "<error-mode>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set error reporting mode.");
        setHelpText(new String[] { 
                "dali error_reporting set_mode <cdg> <error-mode>", 
                "Sets the mode for error reporting.", 
                "For static Error Reporting mode => set this to the desired mode and ensure ", 
                "Error Reporting Enable Group is set to Unused (0xFF).", 
                "For Dynamic Error Reporting => set Error Reporting Enable Group to a value other than 0xFF.", 
                "Then the value stored here is the Power On value for the Error Reporting.", 
                "In dynamic mode, the error mode is controlled by the level of the Enable Group.", 
                "If level store option is enabled => treat this value as read-only.", 
                "Current level at power fail is stored here.", 
                "If level store option is not enabled => this is the power-on mode value.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<error-mode> refers to the selected Error Reporting mode", 
                "\t\t\t\t0 = OFF", 
                "               1 = On without latched errors", 
                "               2 (or higher) = On with latched errors", 
                "               Default = 0x00 (Error Rerporting OFF)" });
    }

}
