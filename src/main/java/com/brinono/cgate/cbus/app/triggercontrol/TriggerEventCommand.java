/*
 * Implements TRIGGER EVENT. It resolves the object id to a set of targets, reads the action
 * selector and an optional FORCE keyword, then invokes each target's TriggerEvent method with
 * those words as a parameter string. The action is passed on as text, so numeric levels and tag
 * names are resolved by the trigger group's parseAction. A response code is queued on the session
 * for each target, and the method returns false in every case.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.AddressSet;
import unnamed.AccessLevel;
import unnamed.CommandContext;
import unnamed.CommandResult;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class TriggerEventCommand extends Command
{
	public TriggerEventCommand()
	{
		accessControl=new AccessLevel(3);
		name = "Send a trigger event command to the network";
		setHelpText(new String[]{
				"syntax: TRIGGER EVENT <object-id> <action-selector> [FORCE]",
				"Sends an on message to the object.",
				"<object-id> must resolve to a CBus Trigger Group.",
				"<action-selector> is a value from 0 through 255, or a level tag",
				"FORCE issues the message regardless of network state."
		});
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
	{
		AddressSet targets;
		String action;
		boolean force;
		try
		{
			// Any argument error ends the command before any target is contacted.
			targets = resolveAddress(nextArg(st), session, "<object-id>", context, true, null);
			action = getRequiredString(nextArg(st), session, "<action-selector>");
			force = matchKeyword(nextArg(st), session, "[force]", "force", true);
			checkNoExtraArgs(st, session);
		} catch (ArgException e)
		{
			return false;
		}
		for (Enumeration elements = targets.items.elements(); elements.hasMoreElements();)
		{
			ManagedObject target = (ManagedObject) elements.nextElement();

			// Builds the text that TriggerEventMethodExposer reads back: action 5 with FORCE
			// becomes "5 force".
			String params = "" + action;
			if (force) params += " force";
			try
			{
				CommandResult code = target.invoke("TriggerEvent", context, params, new Address(session));
				// 200 means the group's send succeeded. 408 covers a refused or failed send, such
				// as a group outside the required state without FORCE.
				if (code.enabled)
					session.setPendingResponse(200, target.log.getName());
				else
					session.setPendingResponse(408, target.log.getName());

			} catch (MethodSecurityException e)
			{
				// The three specific exceptions are caught before MethodException, so each keeps
				// its own response code.
				session.setPendingResponse(420, target.log.getName() + " (" + e.getMessage() + ")");
			} catch (MethodNotFoundException e)
			{
				session.setPendingResponse(402, target.log.getName() + " (" + e.getMessage() + ")");
			} catch (MethodParameterException e)
			{
				session.setPendingResponse(405, target.log.getName() + " (" + e.getMessage() + ")");
			} catch (MethodException e)
			{
				session.setPendingResponse(408, target.log.getName() + " (" + e.getMessage() + ")");
			}
		}
		return false;
	}
}
