/*
 * Defines the write command for the error report control bitfield, configured through inherited
 * data-write fields.
 */
package unnamed;

public final class SetStoreOption
        extends DaliDataWriteCommand
{

    public SetStoreOption()
    {
        // Level 521 matches GetStoreOption. Each bit enables one feature, so enabling only line A
        // and line B WBO writes 0x03. The default 0xFF sets all eight bits, including the reserved
        // bits 5–7.
        activeLevel = 521;
        dataLabel = "<store-option>";
        count = 1;
        accessControl = new AccessLevel(5);
        setDescription("Set error report control bitfield (Enable, Level Store & WBO).");
        setHelpText(new String[] { 
                "dali error_reporting set_store_option <cdg> <store-option>", 
                "Sets the bitfield to Enable Error Reporting, Level Store Option & WBO", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<store-option> refers to the bitfield to enable level store for various Enable Groups", 
                "                  Bit 0 : Line A WBO Enable", 
                "                  Bit 1 : Line B WBO Enable", 
                "                  Bit 2 : Error Level Store Enable", 
                "                  Bit 3 : Line A Colour Mode Enable", 
                "                  Bit 4 : Line B Colour Mode Enable", 
                "                  Bits 5-7 : Reserved", 
                "                  Default = 0xFF (All enabled)" });
    }

}
