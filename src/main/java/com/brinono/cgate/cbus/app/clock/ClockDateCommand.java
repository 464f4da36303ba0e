/*
 * Handles CLOCK DATE. It reads an application name and an optional date, resolves the name to a
 * set of units, and passes the date to each clock application found among them. Each outcome is
 * posted as a pending response on the session, and execute returns false on every path.
 */
package com.brinono.cgate.cbus.app.clock;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class ClockDateCommand extends Command
{
  public ClockDateCommand()
  {
    this.accessControl = new AccessLevel(3);
    this.name = "Set or get the date for this network";
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession session)
  {
    String date = null;
    String appName;
    AddressSet targets;
    try
    {
      appName = nextArg(tokenizer);
      targets = getUnitList(appName, session, "<application>", context);
      // The date is optional; when only the application is given, date stays null and is passed to
      // handleDate as is.
      if (tokenizer.hasMoreTokens()) {
        date = getRequiredString(nextArg(tokenizer), session, "<date>");
      }
      checkNoExtraArgs(tokenizer, session);
    } catch (Command.ArgException argException) {
      // An argument error ends the command before any target is touched, and no response is set by
      // this method.
      return false;
    }
    Enumeration elements = targets.items.elements();
    while (elements.hasMoreElements()) {
      ManagedObject target = (ManagedObject) elements.nextElement();
      // A unit that is not a clock application gets response 402 with the name as typed, so a
      // mixed set yields one response per unit.
      if ((target instanceof CBusClockApplication)) {
        CBusClockApplication clockApplication = (CBusClockApplication)target;
        try {
          String result = clockApplication.handleDate(date, session.createContext());
          session.setPendingResponse(232, "Date set to: " + result);
        }
        catch (MethodParameterException parameterException) {
          session.setPendingResponse(405, appName + " (" + parameterException.getMessage() + ")");
        }
        catch (MethodException methodException) {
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
