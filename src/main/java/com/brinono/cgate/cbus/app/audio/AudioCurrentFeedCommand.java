/*
 * Implements the AUDIO current_feed word. It reads an application address list, a zone selector
 * with a feed number and a gain, then asks each audio application in the list to set its current
 * feed. All tokens are parsed and checked before any application is touched, so a bad or surplus
 * argument sends nothing. Each application gets its own context from the session and its own
 * reply. A failure is recorded as a pending response instead of stopping the loop.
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
* The Current Feed Audio command.
 *
* Send a Current Feed AUDIO command.
*/
    
class AudioCurrentFeedCommand extends AudioBaseCommand
{
    /**
     * Constructor
     */
    public AudioCurrentFeedCommand()
    {
        //--------------------------------------------
        // Initialise data members
        //--------------------------------------------
    
        this.accessControl = new AccessLevel(3);
        this.setName("Send a Current Feed command");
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
            // The first token names the target applications, and the same text is reused in every
            // error reply below.
            String applicationName = nextArg(st);

            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);
            
            // Accepts either Z (in either case) with a zone code from 0 to 255, or a multiplexer
            // from 0 to 2, a zone from 0 to 7 and a feed from 0 to 7. For example, tokens 1 3 5
            // give multiplexer 1, zone 3, feed 5.
            AudioZoneFunction zoneFunction = parseZoneFunction(st, rsp, "<feed>");
            
            // Gain is the last token and must lie from 0 to 4, so it follows the feed in the
            // multiplexer form and the zone code in the Z form.
            int gain = getRequiredIntegerInRange(nextArg(st), rsp, "<gain>", 0, 4);
            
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
                        app.setCurrentFeed(zoneFunction, gain, rsp.createContext());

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
            return false;
        }
        
        return false;
    }
}
