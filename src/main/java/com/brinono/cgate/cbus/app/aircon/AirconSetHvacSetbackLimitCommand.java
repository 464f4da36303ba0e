/*
 * Implements AIRCON SET_HVAC_SETBACK_LIMIT. It parses application, ward, zone list, limit, mode
 * and raw-level flag, resolves the application argument, and calls setHvacSetbackLimit on each
 * resolved address that is an air-conditioning application. Each address contributes its own
 * success or error to the session.
 */
package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.ManagedObject;
import unnamed.AddressSet;

class AirconSetHvacSetbackLimitCommand extends Command
{
  public AirconSetHvacSetbackLimitCommand()
  {
    this.accessControl = new AccessLevel(3);
    setName("Sets the error allowed in the set temperature for the Zone. ");
    setHelpText(new String[] { "syntax: AIRCON SET_HVAC_SETBACK_LIMIT <application> <ward> <zone-list> <limit>", "          <mode> <rawlevel>", "Sets the error allowed in the set temperature for the Zone. ", "<application> must resolve to a valid Air-Conditioning application address.", "<ward> must resolve to a valid ward address.", "<zone-list> is a comma-separated list of zone addresses.", "<limit> is the required setback limit.", "<mode> is the required HVAC mode.", "<rawlevel> is a flag which is 1 for a raw value and 0 for a temperature value." });
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response)
  {
    String args;
    AddressSet applicationList;
    String ward;
    String zoneList;
    int limit;
    int mode;
    boolean rawLevel;
    try
    {
      // args holds the unresolved application text so that error messages can include it.
      args = nextArg(tokenizer);

      applicationList = getUnitList(args, response, "<application>", context);

      ward = getRequiredString(nextArg(tokenizer), response, "<ward>");
      zoneList = getRequiredString(nextArg(tokenizer), response, "<zone-list>");
      // Parsing keeps limit within 0..65535 and mode within 0..7. A limit of 65536, for example,
      // fails here before any application is contacted.
      limit = getRequiredIntegerInRange(nextArg(tokenizer), response, "<limit>", 0, 65535);

      mode = getRequiredIntegerInRange(nextArg(tokenizer), response, "<mode>", 0, 7);
      rawLevel = getRequiredBoolean(nextArg(tokenizer), response, "<rawlevel>");

      // Leftover tokens after the raw-level flag are rejected.
      checkNoExtraArgs(tokenizer, response);
    }
    catch (Command.ArgException e)
    {
      // If argument parsing fails, the method returns before the loop; reporting is left to the
      // helpers that were given the session.
      return false;
    }

    Enumeration enumeration = applicationList.items.elements();
    while (enumeration.hasMoreElements())
    {
      ManagedObject address = (ManagedObject)enumeration.nextElement();
      if (!((address instanceof CBusAirConditioningApplication)))
      {
        // A resolved address of another type records 402 and the loop moves on.
        response.setPendingResponse(402, args);
      }
      else
      {
        CBusAirConditioningApplication application = (CBusAirConditioningApplication)address;
        try
        {
          // The ward is parsed inside the loop, so a non-numeric ward gives NumberFormatException
          // and a 405 per application, matching MethodParameterException; other MethodExceptions
          // yield 408. zoneList is handed over as the raw string.
          application.setHvacSetbackLimit(Integer.parseInt(ward), zoneList, limit, mode, rawLevel, response.createContext());
          reportSuccess(response);
        }
        catch (MethodParameterException e)
        {
          response.setPendingResponse(405, new StringBuilder().append(args).append(" (").append(e.getMessage()).append(")").toString());
        }
        catch (MethodException e)
        {
          response.setPendingResponse(408, new StringBuilder().append(args).append(" (").append(e.getMessage()).append(")").toString());
        }
        catch (NumberFormatException e)
        {
          response.setPendingResponse(405, new StringBuilder().append(args).append(" (").append(e.getMessage()).append(")").toString());
        }
      }
    }
    return false;
  }
}
