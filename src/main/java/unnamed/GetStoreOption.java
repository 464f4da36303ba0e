/*
 * Defines the read command for the gateway's error report control bitfield, covering reporting
 * enable, level store and WBO flags. Only inherited read fields are configured.
 */
package unnamed;

public final class GetStoreOption
        extends DaliObjectLevelCommand
{

    public GetStoreOption()
    {
        // Level 521 matches SetStoreOption. Per the help, each set bit enables a feature, so the
        // default 0xFF has all eight bits set.
        activeLevel = 521;
        accessControl = new AccessLevel(5);
        setDescription("Get error report control bitfield (Enable, Level Store & WBO).");
        setHelpText(new String[] { 
                "dali error_reporting store_option <cdg>", 
                "Gets the bitfield to Enable Error Reporting, Level Store & WBO", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<store-option> refers to the bitfield to enable level store for various Enable Groups", 
                "                  Bit = 1 : Level Store enabled", 
                "                  Bit 0 : Line A WBO Enable", 
                "                  Bit 1 : Line B WBO Enable", 
                "                  Bit 2 : Error Reporting Enable", 
                "                  Bits 3-7 : Reserved", 
                "                  Default = 0xFF (All enabled)" });
    }

}
