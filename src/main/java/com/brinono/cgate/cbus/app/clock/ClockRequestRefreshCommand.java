/*
 * Handles CLOCK REQUEST_REFRESH. It takes one application argument, resolves it to units and asks
 * each clock application among them to send a refresh request, with a fresh context from the
 * session for every call. Success goes through reportSuccess, failures become pending responses,
 * and execute returns false on every path.
 */
package com.brinono.cgate.cbus.app.clock;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class ClockRequestRefreshCommand extends Command
{
  public ClockRequestRefreshCommand()
  {
    this.accessControl = new AccessLevel(3);
    this.name = "Send a REQUEST REFRESH command on a network";
    setHelpText(new String[] { "syntax: CLOCK REQUEST_REFRESH app", "Sends a REQUEST_REFRESH command on the network." });
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession session)
  {
    String appName;
    AddressSet targets;
    try
    {
      appName = nextArg(tokenizer);
      targets = getUnitList(appName, session, "<application>", context);

      // Extra tokens after the application name are checked here, before any unit is contacted.
      checkNoExtraArgs(tokenizer, session);
    } catch (Command.ArgException argException) {
      return false;
    }
    Enumeration elements = targets.items.elements();
    while (elements.hasMoreElements()) {
      ManagedObject target = (ManagedObject) elements.nextElement();
      if ((target instanceof CBusClockApplication)) {
        CBusClockApplication clockApplication = (CBusClockApplication)target;
        try {
          clockApplication.requestRefresh(session.createContext());
          reportSuccess(session);
        }
        catch (MethodException methodException) {
          // A MethodException from one unit is reported with response 408, and the loop moves on
          // to the next unit.
          session.setPendingResponse(408, appName + " (" + methodException.getMessage() + ")");
        }
      }
      else {
        session.setPendingResponse(402, appName);
      }
    }
    return false;
  }
}
