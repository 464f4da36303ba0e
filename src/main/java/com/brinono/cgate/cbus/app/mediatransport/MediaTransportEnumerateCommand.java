/*
 * Handles enumerate. It reads an application, a link group, a type of 0-2 and a start index of
 * 0-255, then asks each media transport application in the resolved unit set to enumerate with
 * those values. The argument order is fixed: a missing or out-of-range token ends the command
 * before any unit is called. Unit errors are reported per unit as 405 or 408, non-matching units
 * get 402, and execute always returns false.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.ManagedObject;
import unnamed.AddressSet;
import unnamed.AccessLevel;

class MediaTransportEnumerateCommand extends Command {
  public MediaTransportEnumerateCommand() {
    accessControl = new AccessLevel(3);
    setName("The unit issuing this command is requesting a dump of the names of the first 16 categories / selections / tracks in <Media Link Group>");
  }


  //
  // Command syntax:
  //
  // mediatransport enumerate <application> <media-link-group> <type> <start>
  //

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession response) {
    AddressSet list;
    String app;
    int mediaLinkGroup;
    int type;
    int start;

    try {
      app = nextArg(tokens);
      // The application token is resolved into a unit list before the numeric arguments are read,
      // and the raw string is kept for error messages.
      list = getUnitList(app, response, "<application>", context);
      mediaLinkGroup = getRequiredIntegerInRange(nextArg(tokens), response, "<media-link-group>", 0, 255);
      // Type accepts only 0, 1 or 2; 3 is rejected during parsing.
      type = getRequiredIntegerInRange(nextArg(tokens), response, "<type>", 0, 2);
      // The start index spans a full byte, 0-255.
      start = getRequiredIntegerInRange(nextArg(tokens), response, "<start>", 0, 255);
      checkNoExtraArgs(tokens, response);
    } catch (ArgException e) {
      // A parse failure returns at once, so no unit receives a partial request.
      return false;
    }

    ManagedObject applicationAddress;
    // Every resolved unit is tried in turn; a failure on one unit only sets a pending response for
    // it.
    for (Enumeration enumeration=list.items.elements(); enumeration.hasMoreElements();) {
      applicationAddress = (ManagedObject) enumeration.nextElement();
      if (applicationAddress instanceof CBusMediaTransportApplication) {
        CBusMediaTransportApplication object = (CBusMediaTransportApplication) applicationAddress;
        try {
          // The arguments go through in the order parsed, with a new context per unit.
          object.enumerate(mediaLinkGroup, type, start, response.createContext());
          reportSuccess(response);
        } catch (MethodParameterException e) {
          // Parameter and number-format errors give 405, other method failures 408.
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        } catch (MethodException e) {
          response.setPendingResponse(408, app + " (" + e.getMessage() + ")");
        } catch (NumberFormatException e) {
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        }
      } else {
        // A unit that is not a media transport application cannot enumerate and gets 402.
        response.setPendingResponse(402, app);
      }
    }
    // The return value is false on both the error and success paths.
    return false;

  }

}
