/*
 * Implements AIRCON REFRESH. It reads an application argument and a ward argument, resolves the
 * application argument to a list of addresses, and asks each air-conditioning application in that
 * list to refresh the ward. Results are written to the response per address, so one command can
 * report several successes and errors.
 */
package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.Address;
import unnamed.ApplicationList;

class AirconRefreshCommand extends Command
{
  public AirconRefreshCommand()
  {
    this.accessControl = new AccessLevel(3);
    setDescription("Send a refresh request to the air-conditioning ward");
    setHelpText(new String[] { "syntax: AIRCON REFRESH <app-id> <ward-id>", "Send a refresh request to the air-conditioning ward", "<application> must resolve to a valid Air-Conditioning application address.", "<ward> must resolve to a valid Air-Conditioning ward address." });
  }

  @Override
  protected boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response)
  {
    String args;
    ApplicationList applicationList;
    String ward;
    try
    {
      // The raw application text is kept in args because every error message below quotes it.
      args = nextArg(tokenizer);

      applicationList = argAsApplicationObjects(args, response, "<application>", context);

      ward = argAsString(nextArg(tokenizer), response, "<ward>");
      noMoreArgs(tokenizer, response);
    }
    catch (Command.ArgException e)
    {
      // The argument helpers were handed the response, so any reporting for a bad argument is left
      // to them; this method just stops before touching any application.
      return false;
    }

    Enumeration enumeration = applicationList.applications.elements();
    while (enumeration.hasMoreElements())
    {
      Address address = (Address)enumeration.nextElement();
      if (!((address instanceof CBusAirConditioningApplication)))
      {
        // An address that is not an air-conditioning application gets error 402, and the loop
        // carries on with the remaining addresses.
        response.addError(402, args);
      }
      else
      {
        CBusAirConditioningApplication application = (CBusAirConditioningApplication)address;
        try
        {
          // The ward was only read as a string during argument parsing. A non-numeric ward
          // therefore fails here with NumberFormatException and yields 405 for each application,
          // the same code a MethodParameterException gives; any other MethodException gives 408.
          application.refreshWard(Integer.parseInt(ward), response.getSource());
          ok(response);
        }
        catch (MethodParameterException e)
        {
          response.addError(405, new StringBuilder().append(args).append(" (").append(e.getMessage()).append(")").toString());
        }
        catch (MethodException e)
        {
          response.addError(408, new StringBuilder().append(args).append(" (").append(e.getMessage()).append(")").toString());
        }
        catch (NumberFormatException e)
        {
          response.addError(405, new StringBuilder().append(args).append(" (").append(e.getMessage()).append(")").toString());
        }
      }
    }
    return false;
  }
}
