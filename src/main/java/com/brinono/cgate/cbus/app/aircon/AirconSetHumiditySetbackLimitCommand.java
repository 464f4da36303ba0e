/*
 * Implements AIRCON SET_HUMIDITY_SETBACK_LIMIT. Six arguments are parsed (application, ward, zone
 * list, limit, mode, raw-level flag), and setHumiditySetbackLimit is then called on every
 * air-conditioning application found among the resolved addresses. Each address adds its own
 * success or error to the session, so partial success is possible.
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

class AirconSetHumiditySetbackLimitCommand extends Command
{
  public AirconSetHumiditySetbackLimitCommand()
  {
    this.accessControl = new AccessLevel(3);
    setName("Sets the error allowed in the set humidity for the Zone. ");
    setHelpText(new String[] { "syntax: AIRCON SET_HUMIDITY_SETBACK_LIMIT <application> <ward> <zone-list> <limit>", "          <mode> <rawlevel>", "Sets the error allowed in the set humidity for the Zone. ", "<application> must resolve to a valid Air-Conditioning application address.", "<ward> must resolve to a valid ward address.", "<zone-list> is a comma-separated list of zone addresses.", "<limit> is the required setback limit.", "<mode> is the required Humidity mode.", "<rawlevel> is a flag which is 1 for a raw value and 0 for a temperature value." });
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
      // The original application text is held in args so that error messages can quote what was
      // typed.
      args = nextArg(tokenizer);

      applicationList = getUnitList(args, response, "<application>", context);

      ward = getRequiredString(nextArg(tokenizer), response, "<ward>");
      zoneList = getRequiredString(nextArg(tokenizer), response, "<zone-list>");
      // Limit must parse within 0..65535 and mode within 0..7. A value such as mode 8 is rejected
      // here, so nothing is sent to any application.
      limit = getRequiredIntegerInRange(nextArg(tokenizer), response, "<limit>", 0, 65535);

      mode = getRequiredIntegerInRange(nextArg(tokenizer), response, "<mode>", 0, 7);
      rawLevel = getRequiredBoolean(nextArg(tokenizer), response, "<rawlevel>");

      // Extra trailing tokens are refused before any work starts.
      checkNoExtraArgs(tokenizer, response);
    }
    catch (Command.ArgException e)
    {
      // Parsing failures return before the loop; reporting for them is left to the helpers that
      // were given the session.
      return false;
    }

    Enumeration enumeration = applicationList.items.elements();
    while (enumeration.hasMoreElements())
    {
      ManagedObject address = (ManagedObject)enumeration.nextElement();
      if (!((address instanceof CBusAirConditioningApplication)))
      {
        // A resolved address that is not an air-conditioning application records 402, and the loop
        // continues.
        response.setPendingResponse(402, args);
      }
      else
      {
        CBusAirConditioningApplication application = (CBusAirConditioningApplication)address;
        try
        {
          // Integer.parseInt on the ward runs inside the loop. A bad ward such as "abc" therefore
          // produces a 405 entry per application, matching MethodParameterException, while other
          // MethodExceptions map to 408. The zone list is forwarded unparsed.
          application.setHumiditySetbackLimit(Integer.parseInt(ward), zoneList, limit, mode, rawLevel, response.createContext());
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
