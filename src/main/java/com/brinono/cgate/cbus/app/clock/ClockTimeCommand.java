/*
 * Handles CLOCK TIME. It reads an application name, an optional time and an optional integer flag,
 * resolves the name to units, and hands time and flag to each clock application's handleTime.
 * Results and errors become pending responses, and execute returns false on every path.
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

class ClockTimeCommand extends Command
{
  public ClockTimeCommand()
  {
    this.accessControl = new AccessLevel(3);
    this.name = "Set or get the time for this network";
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession session)
  {
    String time = null;
    // When no flag token is given, 255 is passed to handleTime unchanged.
    int dsFlag = 255;
    String appName;
    AddressSet targets;
    try
    {
      appName = nextArg(tokenizer);
      targets = getUnitList(appName, session, "<application>", context);
      if (tokenizer.hasMoreTokens()) {
        time = getRequiredString(nextArg(tokenizer), session, "<time>");
      }
      // Arguments are positional, so the flag can only follow a time; a command giving just the
      // application and a time leaves dsFlag at 255.
      if (tokenizer.hasMoreTokens()) {
        dsFlag = getRequiredInteger(nextArg(tokenizer), session, "<ds-flag>");
      }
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
          String result = clockApplication.handleTime(time, dsFlag, session.createContext());
          session.setPendingResponse(231, "Time set to: " + result);
        }
        catch (MethodParameterException parameterException) {
          session.setPendingResponse(405, appName + " (" + parameterException.getMessage() + ")");
        }
        catch (MethodException methodException) {
          session.setPendingResponse(408, appName + " (" + methodException.getMessage() + ")");
        }
        catch (NumberFormatException numberFormatException) {
          session.setPendingResponse(405, appName + " (" + numberFormatException.getMessage() + ")");
        }
      }
      else {
        session.setPendingResponse(402, appName);
      }
    }
    return false;
  }
}
