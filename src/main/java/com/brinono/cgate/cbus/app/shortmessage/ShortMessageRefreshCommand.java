/*
 * Handles the refresh subcommand: it reads an application address and an info-type from 0 to 0x3f,
 * then asks each short message application in the resulting unit list to transmit that info-type.
 * Each unit gets its own outcome, a success report or a pending error response, and the method
 * returns false in every case.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class ShortMessageRefreshCommand extends Command
{
    public ShortMessageRefreshCommand()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "Transmit the information message on the given service class as soon as possible";
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
    {
        String application;
        AddressSet units;
        int informationType;
        // Arguments are the application then the info-type, with nothing after them; any argument
        // error ends the command before any unit is contacted.
        try {
            application = nextArg(st);
            units = getUnitList(application, session, "<application>", context);
            informationType = getRequiredIntegerInRange(nextArg(st), session, "<info-type>", 0x00, 0x3f);

            checkNoExtraArgs(st, session);
        } catch (ArgException e) {
            return false;
        }

        // Units that are not short message applications get 402, and each unit is tried
        // independently, so one failure does not stop the rest.
        for (Enumeration e = units.items.elements(); e.hasMoreElements(); ) {
            ManagedObject item = (ManagedObject) e.nextElement();
            if (item instanceof CBusShortMessageApplication) {
                CBusShortMessageApplication refreshApp = (CBusShortMessageApplication) item;
                // Parameter and number errors give 405 and other method failures 408, with the
                // message appended after the application name.
                try {
                    refreshApp.refreshShortMessage(informationType, session.createContext());
                    reportSuccess(session);
                } catch (MethodParameterException e1) {
                    session.setPendingResponse(405, application
                            + " (" + e1.getMessage() + ")");
                } catch (MethodException e2) {
                    session.setPendingResponse(408, application
                            + " (" + e2.getMessage() + ")");
                } catch (NumberFormatException e3) {
                    session.setPendingResponse(405, application
                            + " (" + e3.getMessage() + ")");
                }
            }
            else {
                session.setPendingResponse(402, application);
            }
        }
        return false;
    }
}
