/*
 * Handles category_name. It reads an application that resolves to a set of units, then a link
 * group, a name-identification value, a packet count, a packet index and quoted text, and rejects
 * text longer than 11 UTF-8 bytes. Each unit that is a media transport application receives
 * setCategoryName with a new context. Any other unit gets a 402 pending response, failures from
 * the call become 405 or 408, and execute returns false on every path.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.ManagedObject;
import unnamed.AddressSet;
import unnamed.AccessLevel;

class MediaTransportCategoryNameCommand extends Command {
  public MediaTransportCategoryNameCommand() {
    accessControl = new AccessLevel(3);
    setName("The name, in characters, of the Category currently active (or to be active) in the output device in <Media Link Group>");
  }


  //
  // Command syntax:
  //
  // mediatransport category_name <application> <media-link-group> <which-name-identification> <total-packets> <packet-index> [text]
  //

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession response) {
    AddressSet list;
    String app;
    int mediaLinkGroup;
    int whichNameIdentification;
    int totalPackets;
    int packetIndex;
    String text;

    try {
      app = nextArg(tokens);
      // The raw app string is kept alongside the resolved list because every error response below
      // is prefixed with it.
      list = getUnitList(app, response, "<application>", context);
      mediaLinkGroup = getRequiredIntegerInRange(nextArg(tokens), response, "<media-link-group>", 0, 255);
      // Only 0, 1, 2, 5, 6 or 7 are accepted; 3 and 4 are not in the set.
      whichNameIdentification = getIntegerFromSet(nextArg(tokens), response, "<which-name-identification>", new Integer[] {0,1,2,5,6,7}, true);
      // Both the packet count and the packet index are limited to 0-3, each range checked on its
      // own.
      totalPackets = getRequiredIntegerInRange(nextArg(tokens), response, "<total-packets>", 0, 3);
      packetIndex = getRequiredIntegerInRange(nextArg(tokens), response, "<packet-index>", 0, 3);
      text = readQuotedText(tokens);
      try {
        // The limit counts encoded bytes, not characters: "café" is 4 characters but 5 UTF-8
        // bytes, so an 11-letter ASCII name fits while the same name with one accented letter does
        // not.
        if (text.getBytes("UTF-8").length > 11) {
          reportErrorMessage(response, "Text too long. A maximum of 11 bytes is supported.");
          return false;
        }
      } catch (UnsupportedEncodingException e) {
        reportErrorMessage(response, "Unable to determine UTF-8 encoding to check text length.");
        return false;
      }
      // The check for extra tokens runs after the text has been read, so anything left after the
      // quoted text fails the command.
      checkNoExtraArgs(tokens, response);
    } catch (ArgException e) {
      // Any argument failure ends the command here, before any unit is contacted.
      return false;
    }

    ManagedObject applicationAddress;
    // Each unit in the resolved set is handled separately, so an exception for one unit does not
    // stop the loop for the rest.
    for (Enumeration enumeration=list.items.elements(); enumeration.hasMoreElements();) {
      applicationAddress = (ManagedObject) enumeration.nextElement();
      if (applicationAddress instanceof CBusMediaTransportApplication) {
        CBusMediaTransportApplication object = (CBusMediaTransportApplication) applicationAddress;
        try {
          // A new context is created for each unit instead of being shared across the loop.
          object.setCategoryName(mediaLinkGroup, whichNameIdentification, totalPackets, packetIndex, text, response.createContext());
          reportSuccess(response);
        } catch (MethodParameterException e) {
          // Parameter and number-format errors both map to 405 and other method errors to 408,
          // with the exception message in parentheses after app.
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        } catch (MethodException e) {
          response.setPendingResponse(408, app + " (" + e.getMessage() + ")");
        } catch (NumberFormatException e) {
          response.setPendingResponse(405, app + " (" + e.getMessage() + ")");
        }
      } else {
        // Units that are not media transport applications get 402 with only the application name.
        response.setPendingResponse(402, app);
      }
    }
    // False is returned even after successes; results reach the caller only through reportSuccess
    // and the pending responses set above.
    return false;

  }

}
