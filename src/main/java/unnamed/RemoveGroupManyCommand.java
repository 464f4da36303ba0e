/*
 * Sets up remove_group_many on the bitmask base class with an extra byte argument, so one command
 * drops a single group from every device selected in the 64-bit mask.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class RemoveGroupManyCommand extends BitmaskCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		customByteArgName = "<group-num>";
		// The limit set for the group number argument is 0x0F, which is 15, so the accepted groups
		// run from 0 to 15.
		byteMax = 0x0F;
		commandType = CbusDaliCommandType.REMOVE_GROUP_MANY;

		setDescription("Remove group membership from specified devices.");
		setHelpText(new String[] {
			"syntax: dali remove_group_many [mode=(auto)] <cdg-object-id> <line> <group-num> <bitmask64>",
			"Removes the Group Membership for specified devices.",
			"note: will still keep previously defined group memberships.",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<group-num> Group number to remove from the selected devices.",
			"<bitmask64> refers to selected short addresses as 64bit bitmask"
		});
	}
}
