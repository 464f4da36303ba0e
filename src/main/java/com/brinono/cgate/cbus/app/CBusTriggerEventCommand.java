/*
 * Builds the outgoing trigger event command that CBusTriggerGroup.sendEvent executes.
 */
package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

public class CBusTriggerEventCommand extends Command {
	//~ Constructors -----------------------------------------------------------

	public CBusTriggerEventCommand(CommandSource cs) {
		super(cs);
	}

	//~ Methods ----------------------------------------------------------------

	// builds the trigger event SAL command
	public final void setEvent(int binaddr, int sla, int evcode) {
		appHex = toHex(binaddr);
		// Three SAL bytes: 02, which parseSalResponse reads as a valued command because its low
		// bits are 010, then the group, then the event code.
		salData = new StringBuffer().append("02").append(toHex(sla)).append(toHex(evcode)).toString();
		commandText = new StringBuffer().append("\\05").append(appHex).append("00").append(salData).toString();
		replyMode = 0;
		salLength = 3;
	}
}
