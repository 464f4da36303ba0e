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

/**
 * Handles AIRCON SET_ZONE_HUMIDITY_MODE by passing ward, zone list, mode, its flags, plant type,
 * level and auxiliary level to each addressed air-conditioning application.
 */
class AirconSetZoneHumidityModeCommand extends Command
{
  public AirconSetZoneHumidityModeCommand()
  {
    // Access level 3 is required. The help text gives the eleven arguments in the order execute
    // reads them.
    this.accessControl = new AccessLevel(3);
    setName("Sets the humidity plant mode of the Zones.");
    setHelpText(new String[] { "syntax: AIRCON SET_ZONE_HUMIDITY_MODE <application> <ward> <zone-list> <mode> <rawlevel>", "          <setback> <guard> <useaux> <type> <level> <auxlevel>", "Sets the humidity plant mode of the Zones.", "<application> must resolve to a valid Air-Conditioning application address.", "<ward> must resolve to a valid ward address.", "<zone-list> is a comma-separated list of zone addresses.", "<mode> is the required Humidity mode.", "<rawlevel> is a flag which is 1 for a raw value and 0 for a humidity value.", "<setback>, <guard> and <useaux> are flags (1 or 0) enabling the setback limit, the guard limits and the auxiliary level.", "<type> is the plant type.", "<level> is the set level.", "<auxlevel> is the auxiliary level." });
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response)
  {
    String args;
    AddressSet applicationList;
    String ward;
    String zoneList;
    int mode;
    boolean rawLevel;
    boolean setback;
    boolean guard;
    boolean useAux;
    int type;
    int level;
    int auxLevel;
    try
    {
      // The raw application argument is kept because it labels every error response.
      args = nextArg(tokenizer);
      applicationList = getUnitList(args, response, "<application>", context);
      ward = getRequiredString(nextArg(tokenizer), response, "<ward>");
      zoneList = getRequiredString(nextArg(tokenizer), response, "<zone-list>");
      // The mode must fit three bits, 0..7. The application checks it again against the humidity
      // mode maximum.
      mode = getRequiredIntegerInRange(nextArg(tokenizer), response, "<mode>", 0, 7);
      rawLevel = getRequiredBoolean(nextArg(tokenizer), response, "<rawlevel>");
      // The setback, guard and auxiliary flags must be given in this order, right after the
      // raw-level flag.
      setback = getRequiredBoolean(nextArg(tokenizer), response, "<setback>");
      guard = getRequiredBoolean(nextArg(tokenizer), response, "<guard>");
      useAux = getRequiredBoolean(nextArg(tokenizer), response, "<useaux>");
      // Any byte is accepted here, but the application rejects a type above the humidity plant
      // maximum, which gives 408.
      type = getRequiredIntegerInRange(nextArg(tokenizer), response, "<type>", 0, 255);
      // Level is sent as two bytes, hence 0..65535. The auxiliary level is a single byte, hence
      // 0..255.
      level = getRequiredIntegerInRange(nextArg(tokenizer), response, "<level>", 0, 65535);
      auxLevel = getRequiredIntegerInRange(nextArg(tokenizer), response, "<auxlevel>", 0, 255);
      checkNoExtraArgs(tokenizer, response);
    }
    catch (Command.ArgException e)
    {
      // A bad or missing argument ends the command before any application is called.
      return false;
    }

    Enumeration enumeration = applicationList.items.elements();
    while (enumeration.hasMoreElements())
    {
      ManagedObject address = (ManagedObject)enumeration.nextElement();
      if (!((address instanceof CBusAirConditioningApplication)))
      {
        response.setPendingResponse(402, args);
      }
      else
      {
        CBusAirConditioningApplication application = (CBusAirConditioningApplication)address;
        try
        {
          // Arguments follow the parameter order of setZoneHumidityMode. The three flags sit
          // between rawLevel and type.
          application.setZoneHumidityMode(Integer.parseInt(ward), zoneList, mode, rawLevel, setback, guard, useAux, type, level, auxLevel, response.createContext());
          reportSuccess(response);
        }
        catch (MethodParameterException e)
        {
          // A ward that is not a decimal integer also gives 405, through the NumberFormatException
          // handler below.
          response.setPendingResponse(405, args + " (" + e.getMessage() + ")");
        }
        catch (MethodException e)
        {
          // A ward outside 0..255, a zone outside 0..6, an out-of-range mode or type, and a failed
          // send all give 408.
          response.setPendingResponse(408, args + " (" + e.getMessage() + ")");
        }
        catch (NumberFormatException e)
        {
          response.setPendingResponse(405, args + " (" + e.getMessage() + ")");
        }
      }
    }
    // This always returns false. Results are reported through response only.
    return false;
  }
}
