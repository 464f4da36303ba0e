/*
 * Configures a data-write DALI command described as setting a virtual group's 64-bit mask of
 * member object ids on one line.
 */
package unnamed;

public final class SetVirtualGroupBitmask extends DaliDataWriteCommand
{
	public SetVirtualGroupBitmask()
	{
		activeLevel = 7168;
        fallbackLevel = 7296;
        dataLabel = "<bitmask64>";
        count = 8;
    	stepSize = count;
        // maxAddress 15 and the other values here equal those of GetVirtualGroupMembers, so change
        // both together, and keep stepSize after count since it copies count's value.
        maxAddress = 15;
        objectIdLabel = "<virtual-group-id>";
        accessControl = new AccessLevel(5);
        setDescription("Set virtual group member bitmask.");
        setHelpText(new String[]
        {
        	"dali gateway set_virtual_group <cdg> <line> <virtual-group-id> <bitmask64>",
        	"Sets members of virtual group @ specified line via a bitmask of object ids",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<virtual-group-id> refers to virtual dali group in gateway",
        	"<bitmask64> refers to the hex 64 bit - mask of dali devices included in virtual group",
        	"            NOTE : Bit position is by Object ID, NOT Short Address",
        	"\t\t\t Default = 0x0000000000000000"
        });
	}
}
