/*
 * Implements the AUDIO dynamic_1 word: after the application address list it needs only a zone
 * selector, then calls dynamic1 on each audio application in the list. Parsing and the
 * surplus-token check finish before the loop, so an argument error ends the command before
 * anything is sent. Objects in the list that are not audio applications get a 402 reply. An
 * exception from one application sets a pending 405 or 408, and the loop goes on to the next.
 */
package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command.ArgException;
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
 * The Dynamic 1 Audio command.
 *
 * Sends a Dynamic 1 AUDIO command.
*/
    
class AudioDynamic1Command extends AudioBaseCommand
{
    /**
     * Constructor
     */
    public AudioDynamic1Command()
    {
        //--------------------------------------------
        // Initialise data members
        //--------------------------------------------
    
        this.accessControl = new AccessLevel(3);
        this.setName("Send a Dynamic 1 command");
    }
    
    /**
     * @param ctx the access context
     * @param st the command token string
     * @param rsp the response destination
     * @return always false
     */
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);

            // An empty function name means no function token is read, so the multiplexer form
            // takes just multiplexer and zone and the function code stays 0. For example, 2 6
            // gives multiplexer 2, zone 6.
            AudioZoneFunction zoneFunction = parseZoneFunction(st, rsp, "");

            checkNoExtraArgs(st, rsp);

            final Enumeration e = applications.items.elements();

            while (e.hasMoreElements())
            {
                final ManagedObject address = (ManagedObject) e.nextElement();
                
                if (address instanceof CBusAudioApplication)
                {
                    CBusAudioApplication app = (CBusAudioApplication) address;
                
                    try
                    {
                        // A fresh context is created for each application, so no context is shared
                        // across the list.
                        app.dynamic1(zoneFunction, rsp.createContext());

                        reportSuccess(rsp);
                    }
                    catch (MethodParameterException ex)
                    {
                        rsp.setPendingResponse(405,
                            applicationName + " (" + ex.getMessage() + ")");
                    }
                    catch (MethodException ex)
                    {
                        rsp.setPendingResponse(408,
                            applicationName + " (" + ex.getMessage() + ")");
                    }
                    catch (NumberFormatException ex)
                    {
                        rsp.setPendingResponse(405,
                            applicationName + " (" + ex.getMessage() + ")");
                    }
                }
                else
                {
                    //-----------------------------------------------------
                    // Object is not an AUDIO application - flag this as an
                    // error.
                    //-----------------------------------------------------
                    
                    rsp.setPendingResponse(402,
                        applicationName);
                }
            }
        }
        catch (ArgException e)
        {
            // Argument errors are caught here and end the command with false, the same value as
            // normal completion.
            return false;
        }
        
        return false;
    }
}
