/*
 * Implements the AUDIO high_priority word. Unlike the zone-based words, it reads three plain
 * integers after the application list: a multiplexer, a level and a third value from 0 to 7. All
 * three are range-checked before any application is called, and the multiplexer is shifted before
 * sending. Each audio application in the list is called with its own context and answered
 * individually. Objects that are not audio applications get 402.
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
 * The High Priority Audio command.
 *
 * Send a High Priority AUDIO command.
*/
    
class AudioHighPriorityCommand extends AudioBaseCommand
{
    /**
     * Constructor
     */
    public AudioHighPriorityCommand()
    {
        //--------------------------------------------
        // Initialise data members
        //--------------------------------------------
    
        this.accessControl = new AccessLevel(3);
        this.setName("Send a High Priority command");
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

            // Only 0 to 2 is accepted, so the value sent after the offset lies from 192 to 194;
            // for example, 1 is sent as 193.
            int multiplexer = getRequiredIntegerInRange(nextArg(st), rsp,
                "<multiplexer>", 0, 2);
            
            // The level spans a full byte, 0 to 255.
            int level = getRequiredIntegerInRange(nextArg(st), rsp,
                "<level>", 0, 255);
            
            // The third token must lie from 0 to 7 and is passed as the third argument of
            // highPriority.
            int minutes = getRequiredIntegerInRange(nextArg(st), rsp,
                "<feed>", 0, 7);

            // Checked after all three values are parsed, so surplus tokens reject the command
            // while nothing has been sent yet.
            checkNoExtraArgs(st, rsp);
            
            final Enumeration e = applications.items.elements();

            // A single pass over the resolved address set; an empty set sends nothing and gives no
            // reply from this loop.
            while (e.hasMoreElements())
            {
                final ManagedObject address = (ManagedObject) e.nextElement();
                
                if (address instanceof CBusAudioApplication)
                {
                    CBusAudioApplication app = (CBusAudioApplication) address;
                
                    try
                    {
                        // the multiplexer is sent offset by 192
                        app.highPriority(multiplexer + 192, level, minutes, rsp.createContext());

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
            // Any parse or range failure above lands here and ends the command before the loop
            // runs.
            return false;
        }
        
        return false;
    }
}
