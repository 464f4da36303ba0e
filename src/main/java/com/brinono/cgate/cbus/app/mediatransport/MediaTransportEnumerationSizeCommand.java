/*
 * Handles enumeration_size. It parses an application, a link group, a type of 0-2, a start of
 * 0-255 and a size of 0-15, then calls enumerationSize on each media transport application in the
 * resolved unit set. It takes the same arguments as enumerate plus the trailing size. Per-unit
 * failures become 405 or 408 responses, other units get 402, and execute always returns false.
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

class MediaTransportEnumerationSizeCommand extends Command {
  public MediaTransportEnumerationSizeCommand() {
    accessControl = new AccessLevel(3);
    setName("The unit issuing this command is describing the number of entries that it is about to send as part of a previous enumeration on <Media Link Group>");
  }


  //
  // Command syntax:
  //
  // mediatransport enumeration_size <application> <media-link-group> <type> <start> <size>
  //

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession response) {
    AddressSet list;
    String app;
    int mediaLinkGroup;
    int type;
    int start;
    int size;

    try {
      app = nextArg(tokens);
      // The unit set comes from the application token, and the token itself is kept so each error
      // response can name it.
      list = getUnitList(app, response, "<application>", context);
      mediaLinkGroup = getRequiredIntegerInRange(nextArg(tokens), response, "<media-link-group>", 0, 255);
      // Type is limited to 0-2, the same range enumerate accepts.
      type = getRequiredIntegerInRange(nextArg(tokens), response, "<type>", 0, 2);
      start = getRequiredIntegerInRange(nextArg(tokens), response, "<start>", 0, 255);
      // Size is capped at 15, so the value must fit in four bits; 16 is rejected before any unit
      // is called.
      size = getRequiredIntegerInRange(nextArg(tokens), response, "<size>", 0, 15);
      // Extra tokens after the size fail the command like any other argument error.
      checkNoExtraArgs(tokens, response);
    } catch (ArgException e) {
      // No unit is contacted once parsing fails.
      return false;
    }

    ManagedObject applicationAddress;
    // Each element of the unit set is checked separately, so a mixed set yields success for some
    // units and 402 for others.
    for (Enumeration enumeration=list.items.elements(); enumeration.hasMoreElements();) {
      applicationAddress = (ManagedObject) enumeration.nextElement();
      if (applicationAddress instanceof CBusMediaTransportApplication) {
        CBusMediaTransportApplication object = (CBusMediaTransportApplication) applicationAddress;
        try {
          // A fresh context is made for every call.
          object.enumerationSize(mediaLinkGroup, type, start, size, response.createContext());
          reportSuccess(response);
        } catch (MethodParameterException e) {
          // Bad parameters and number-format failures map to 405, other method errors to 408, with
          // the message in parentheses.
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        } catch (MethodException e) {
          response.setPendingResponse(408, app + " (" + e.getMessage() + ")");
        } catch (NumberFormatException e) {
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        }
      } else {
        // Non-media-transport units are answered with 402 and the application name.
        response.setPendingResponse(402, app);
      }
    }
    // Always false; the outcome is carried by reportSuccess and the pending responses.
    return false;

  }

}
