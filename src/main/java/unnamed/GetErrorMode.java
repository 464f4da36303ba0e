/*
 * Defines the read command for the gateway's error reporting mode. It only configures the
 * inherited object-level read with its level, access level and help.
 */
package unnamed;

public final class GetErrorMode
        extends DaliObjectLevelCommand
{

    public GetErrorMode()
    {
        // Level 636 is the same one SetErrorMode writes, so both commands act on one stored value.
        activeLevel = 636;
        accessControl = new AccessLevel(5);
        setDescription("Get error reporting mode.");
        setHelpText(new String[] { 
                "dali error_reporting mode <cdg>", 
                "Gets the error mode for error reporting.", 
                "If in dynamic mode => gets power-on mode stored", 
                "Dynamic or Static mode can be determined based on", 
                "if enable_group is set to 0xFF or not, respectively.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<error-mode> refers to the selected Error Reporting mode", 
                "\t\t\t\t0 = OFF", 
                "               1 = On without latched errors", 
                "               2 (or higher) = On with latched errors", 
                "               Default = 0x00 (Error Rerporting OFF)" });
    }

}
