/*
 * Gathers the TRIGGER subcommands under one command word and maps each subword, such as event,
 * label, max or min, to its handler. The group sets access level 5, while TriggerEventCommand sets
 * its own level of 3.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import com.brinono.cgate.cbus.app.LabelCommand;
import com.brinono.cgate.cbus.app.UnicodeLabelCommand;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class TriggerCommand extends CommandGroup
{
	public TriggerCommand()
	{
		accessControl=new AccessLevel(5);
		commandWord="TRIGGER";
		registerCommand("event", new TriggerEventCommand());
		registerCommand("label", new LabelCommand());
		registerCommand("indicatorkill", new TriggerIndicatorKillCommand());
		registerCommand("unicodelabel", new UnicodeLabelCommand());
		registerCommand("max", new TriggerMaxCommand());
		registerCommand("min", new TriggerMinCommand());
	}


}
