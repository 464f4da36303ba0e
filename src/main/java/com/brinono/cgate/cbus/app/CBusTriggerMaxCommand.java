/*
 * Builds the trigger max command that CBusTriggerGroup.sendMax executes.
 */
package com.brinono.cgate.cbus.app;

import unnamed.Command;
import unnamed.CommandSource;

public class CBusTriggerMaxCommand extends Command {
	//~ Constructors -----------------------------------------------------------

	public CBusTriggerMaxCommand(CommandSource cs) {
		super(cs);
	}

	//~ Methods ----------------------------------------------------------------

	// builds the trigger max SAL command
	public final void setMax(int binaddr, int sla)

	{
		appHex = toHex(binaddr);
		// 79 hex is 121, the command byte that parseSalResponse and processEvent treat as max;
		// with the group it makes two SAL bytes.
		salData = new StringBuffer().append("79").append(toHex(sla)).toString();
		commandText = new StringBuffer().append("\\05").append(appHex).append("00").append(salData).toString();
		replyMode = 0;
		salLength = 2;
	}
}
