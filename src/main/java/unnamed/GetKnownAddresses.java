/*
 * Configures a payload-free DALI command of type KNOWN, described as returning the gateway's known
 * address list for one line and, except in poll mode, starting a search for new addresses.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class GetKnownAddresses extends NoPayloadCommand
{
	public GetKnownAddresses()
	{
		accessControl = new AccessLevel(5);
		// Unlike the ECG-addressed commands, no address fields are set here; the help syntax takes
		// only the gateway and the line.
		commandType = CbusDaliCommandType.KNOWN;
		setDescription("Get known address list.");
        setHelpText(new String[]
        {
        	"syntax: dali known [mode=(auto)] <cdg-object-id> <line>",
        	"Will initiate search for new addresses not known by CDG.",
        	"Will return current known list",
        	"Execution of command is non-destructive & non-remediating.",
        	"note: poll - will not initiate a refresh",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B."
        });
	}
}
