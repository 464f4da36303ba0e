/*
 * Handles forward. It reads an application, a link group and an operation value from a fixed set
 * of even numbers, then calls forward on each media transport application in the resolved unit set
 * with a new context. Argument failures stop before any unit is contacted, per-unit failures are
 * mapped to 405 or 408, other units get 402, and the method returns false.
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

class MediaTransportForwardCommand extends Command {
  public MediaTransportForwardCommand() {
    accessControl = new AccessLevel(3);
    setName("The output unit in Media Link Group is to Fast forward the current track being played");
  }


  //
  // Command syntax:
  //
  // mediatransport forward <application> <media-link-group> <operation>
  //

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession response) {
    AddressSet list;
    String app;
    int mediaLinkGroup;
    int operation;

    try {
      app = nextArg(tokens);
      // The application resolves to the unit list first, and the raw token is kept for error text.
      list = getUnitList(app, response, "<application>", context);
      // The link group is a full byte, 0-255.
      mediaLinkGroup = getRequiredIntegerInRange(nextArg(tokens), response, "<media-link-group>", 0, 255);
      // Only the even values 0 to 12 are accepted, e.g. 4 passes while 3 or 14 is rejected.
      operation = getIntegerFromSet(nextArg(tokens), response, "<operation>", new Integer[] {0,2,4,6,8,10,12}, true);
      checkNoExtraArgs(tokens, response);
    } catch (ArgException e) {
      // Parsing errors end the command here.
      return false;
    }

    ManagedObject applicationAddress;
    // Units are processed one at a time, so a failure on one unit does not skip the rest.
    for (Enumeration enumeration=list.items.elements(); enumeration.hasMoreElements();) {
      applicationAddress = (ManagedObject) enumeration.nextElement();
      if (applicationAddress instanceof CBusMediaTransportApplication) {
        CBusMediaTransportApplication object = (CBusMediaTransportApplication) applicationAddress;
        try {
          // The validated group and operation are passed unchanged, with a new context per unit.
          object.forward(mediaLinkGroup, operation, response.createContext());
          reportSuccess(response);
        } catch (MethodParameterException e) {
          // 405 covers parameter and number-format errors, 408 other method errors.
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        } catch (MethodException e) {
          response.setPendingResponse(408, app + " (" + e.getMessage() + ")");
        } catch (NumberFormatException e) {
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        }
      } else {
        // A unit that is not a media transport application gets 402.
        response.setPendingResponse(402, app);
      }
    }
    // False is returned whatever the outcome of the unit calls.
    return false;

  }

}
