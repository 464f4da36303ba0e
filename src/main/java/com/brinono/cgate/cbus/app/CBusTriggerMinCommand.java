/*
 * Builds the trigger min command that CBusTriggerGroup.sendMin executes.
 */
package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

public class CBusTriggerMinCommand extends Command {
	//~ Constructors -----------------------------------------------------------

	public CBusTriggerMinCommand(CommandSource cs) {
		super(cs);
	}

	//~ Methods ----------------------------------------------------------------

	// builds the trigger min SAL command
	public final void setMin(int binaddr, int sla) {
		appHex = toHex(binaddr);
		// 01 is the command byte that parseSalResponse and processEvent treat as min, giving value
		// 0; with the group it makes two SAL bytes.
		salData = new StringBuffer().append("01").append(toHex(sla)).toString();
		commandText = new StringBuffer().append("\\05").append(appHex).append("00").append(salData).toString();
		replyMode = 0;
		salLength = 2;
	}
}
