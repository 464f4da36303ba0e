/*
 * Configures an object-level DALI command described as getting a virtual group's 64-bit member
 * mask for one line, with bits ordered by object id.
 */
package unnamed;

public final class GetVirtualGroupMembers extends DaliObjectLevelCommand
{
	public GetVirtualGroupMembers()
	{
		activeLevel = 7168;
        fallbackLevel = 7296;
        count = 8;
    	stepSize = count;
        // The levels, the count and the maxAddress of 15 match SetVirtualGroupBitmask exactly;
        // stepSize takes count's value, so count must be set first.
        maxAddress = 15;
        objectIdLabel = "<virtual-group-id>";
        accessControl = new AccessLevel(5);
        setDescription("Set virtual group member bitmask.");
        setHelpText(new String[]
        {
        	"dali gateway set_virtual_group <cdg> <line> <virtual-group-id>",
        	"Gets members of virtual group @ specified line via a bitmask of object ids",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<virtual-group-id> refers to virtual dali group in gateway",
        	"<bitmask64> refers to the hex 64 bit - mask of dali devices included in virtual group",
        	"            NOTE : Bit position is by Object ID, NOT Short Address",
        	"\t\t\t Default = 0x0000000000000000"
        });
	}
}
