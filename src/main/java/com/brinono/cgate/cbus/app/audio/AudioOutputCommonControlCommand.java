/*
 * Implements the AUDIO output_common_control word, which differs from the zone-based words by
 * taking no zone at all: after the application address list it reads a single control code. The
 * code is range-checked and surplus tokens are refused before any call. Then outputCommonControl
 * is called on each audio application in the resolved set. Results go back per application: 405
 * for parameter or number errors, 408 for other method errors and 402 for objects that are not
 * audio applications.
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
 * The Output Common Control Audio command.
 *
 * Sends an Output Common Control AUDIO command.
*/
    
class AudioOutputCommonControlCommand extends AudioBaseCommand
{
    /**
     * Constructor
     */
    public AudioOutputCommonControlCommand()
    {
        //--------------------------------------------
        // Initialise data members
        //--------------------------------------------
    
        this.accessControl = new AccessLevel(3);
        this.setName("Send an Output Common Control command");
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
            // Kept as text for the replies, while the resolved set below decides which objects are
            // called.
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);

            // The control code is sent as one byte.
            int controlCode = getRequiredIntegerInRange(nextArg(st), rsp,
                "<control code>", 0, 255);

            // Only one token may follow the application list; for example, 5 6 leaves 6 over and
            // is refused.
            checkNoExtraArgs(st, rsp);

            final Enumeration e = applications.items.elements();

            // Every object in the set is visited, so a mixed set gets calls for its audio
            // applications and 402 for the rest.
            while (e.hasMoreElements())
            {
                final ManagedObject address = (ManagedObject) e.nextElement();
                
                if (address instanceof CBusAudioApplication)
                {
                    CBusAudioApplication app = (CBusAudioApplication) address;
                
                    try
                    {
                        // The same control code goes to every application, each with its own new
                        // context.
                        app.outputCommonControl(controlCode, rsp.createContext());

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
            // Range or count errors end the command here, before any application has been called.
            return false;
        }
        
        return false;
    }
}
