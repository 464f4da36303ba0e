/*
 * Exposes the dimmer's log clearing as a command: resolveIndex turns the address into an index,
 * clearLog's result becomes the command result, and the tokenizer arguments are not read.
 */
package com.brinono.cgate.cbus.dev;

import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.CommandResult;
import unnamed.ParameterHandler;

class CBusGOC2Dimmer$ClearLogMethodExposer
extends ParameterHandler
{
private CBusGOC2Dimmer dimmer;

CBusGOC2Dimmer$ClearLogMethodExposer(CBusGOC2Dimmer unit)
{
this.dimmer = unit;
}

@Override
public final CommandResult parseArgs(StringTokenizer args, Address address)
{
return new CommandResult(this.dimmer.clearLog(CBusGOC2Dimmer.resolveIndex(address)));
}
}
