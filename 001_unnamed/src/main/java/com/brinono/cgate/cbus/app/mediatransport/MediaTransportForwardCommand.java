package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.ApplicationList;
import unnamed.AccessLevel;

/**
 * Handles "mediatransport forward", asking the output unit in a link group to fast forward.
 */
class MediaTransportForwardCommand extends Command {
  public MediaTransportForwardCommand() {
    accessControl = new AccessLevel(3);
    setDescription("The output unit in Media Link Group is to Fast forward the current track being played");
  }


  //
  // Command syntax:
  //
  // mediatransport forward <application> <media-link-group> <operation>
  //

  @Override
  protected boolean runCommand(AccessContext context, StringTokenizer tokens, Response response) {
    ApplicationList list;
    String app;
    int mediaLinkGroup;
    int operation;

    try {
      app = nextArg(tokens);
      list = argAsApplicationObjects(app, response, "<application>", context);
      mediaLinkGroup = argAsInteger(nextArg(tokens), response, "<media-link-group>", 0, 255);
      // Only these even operation values are accepted; odd values and values above 12 fail here.
      operation = argAsInteger(nextArg(tokens), response, "<operation>", new Integer[] {0,2,4,6,8,10,12}, true);
      // Extra arguments are rejected so a mistyped line is not partly sent.
      noMoreArgs(tokens, response);
    } catch (ArgException e) {
      return false;
    }

    Address applicationAddress;
    // Each listed application gets the same operation, and results are reported one by one.
    for (Enumeration enumeration=list.applications.elements(); enumeration.hasMoreElements();) {
      applicationAddress = (Address) enumeration.nextElement();
      if (applicationAddress instanceof CBusMediaTransportApplication) {
        CBusMediaTransportApplication object = (CBusMediaTransportApplication) applicationAddress;
        try {
          // Sent through the general operate call with the checked operation value.
          object.operate(mediaLinkGroup, operation, response.getContext());
          ok(response);
        } catch (MethodParameterException e) {
          response.fail(405, app + " (" + e.getMessage() + ")");
        } catch (MethodException e) {
          response.fail(408, app + " (" + e.getMessage() + ")");
        } catch (NumberFormatException e) {
          response.fail(405, app + " (" + e.getMessage() + ")");
        }
      } else {
        // Non-Media Transport addresses get 402 and are not sent anything.
        response.fail(402, app);
      }
    }
    // Always false; success and failure are in the response.
    return false;

  }

}
