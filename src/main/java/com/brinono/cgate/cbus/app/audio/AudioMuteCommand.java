/*
 * Implements the AUDIO mute word. After the application address list it reads a zone selector
 * without a function code, then a mute mode, and calls mute on each audio application in the list.
 * The mode is checked in two steps, a byte range first and then a gap inside it. Any failure ends
 * the command before anything is sent. Replies are given per application, and failures are
 * recorded as pending responses so the remaining applications are still tried.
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
 * The Mute Audio command.
 *
 * Send a Mute AUDIO command.
*/
    
class AudioMuteCommand extends AudioBaseCommand
{
    /**
     * Constructor
     */
    public AudioMuteCommand()
    {
        //--------------------------------------------
        // Initialise data members
        //--------------------------------------------
    
        this.accessControl = new AccessLevel(3);
        this.setName("Send a Mute command");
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

            // The multiplexer form here is just multiplexer and zone, since no function parameter
            // name is given; the mode token comes straight after.
            AudioZoneFunction zoneFunction = parseZoneFunction(st, rsp, "");

            // Upper bound of the lower block of accepted modes.
            int maxMode = 7;

            // This first check rejects anything outside 0 to 255 or not a number, leaving only the
            // gap test below.
            int mode = getRequiredIntegerInRange(nextArg(st), rsp,
                "<mode>", 0, 255);
            
            // Valid modes are 0 to 7 and 255; any value from 8 to 254 is refused as out of range.
            if (mode > maxMode && mode < 255)
            {
                // The range report is followed by a throw, so the mode is never sent. The throw is
                // caught at the end of execute.
                reportIntegerOutOfRange(rsp, "<mode>");
                throw new ArgException(this);
            }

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
                        app.mute(zoneFunction, mode, rsp.createContext());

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
            // Reached both for helper parse failures and for the mode gap thrown above; either way
            // no application has been called.
            return false;
        }
        
        return false;
    }
}
