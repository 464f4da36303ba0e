/*
 * Parses a shuffle on or off request for a media link group and applies it to each addressed
 * media-transport application. execute reads a unit list, a link group from 0 to 255 and an
 * operation value, which must be one of exactly two accepted values, and then refuses trailing
 * arguments. It calls shuffle on every CBusMediaTransportApplication in the set, creating a new
 * context from the session for each call. Per-item outcomes go to the session through
 * reportSuccess or setPendingResponse.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.ManagedObject;
import unnamed.AddressSet;

class MediaTransportShuffleCommand extends Command
{
    public MediaTransportShuffleCommand()
    {
        accessControl = new AccessLevel(3);
        setName("Set the SHUFFLE modifier of the Media Link Group " +
            "either ON or OFF");
    }

    @Override
    protected final boolean execute(
        CommandContext ctx, 
        StringTokenizer args, 
        CommandSession resp
    )
    {
        String argText;
        AddressSet objs; 
        int linkGroup;
        int operation;

        try
        {
            argText = nextArg(args);
            objs = getUnitList(argText,resp,"<application>", ctx);
            
            linkGroup = getRequiredIntegerInRange(nextArg(args), resp, "<media-link-group>",
                0, 255
            );
            
            // Unlike a range check, this accepts only 0 and 255, so an input such as 1 or 128 does
            // not pass even though it lies between them.
            operation = getIntegerFromSet( nextArg(args), resp, "<operation>", 
                new Integer[] { 0, 255 }, true
            );
            
            // Nothing may follow the operation, and any failed argument leaves through the
            // ArgException catch before any unit is changed.
            checkNoExtraArgs(args, resp);
        }
        catch(Command.ArgException e) { return false; }
        
        // Each application in the set is sent the command independently, so several applications
        // can end up with mixed results.
        for(Enumeration addrs = objs.items.elements(); addrs.hasMoreElements(); )
        {
            ManagedObject addr = (ManagedObject) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = 
                    (CBusMediaTransportApplication)addr;
                try 
                { 
                    app.shuffle(
                        linkGroup, 
                        operation, 
                        resp.createContext()
                    );
                    reportSuccess(resp); 
                }
                catch(MethodParameterException e) 
                { 
                    // Parameter errors and number format errors both report code 405, while other
                    // method failures report 408.
                    resp.setPendingResponse(405, argText + " (" + e.getMessage()+")"); 
                }
                catch(MethodException e) 
                { 
                    resp.setPendingResponse(408, argText + " (" + e.getMessage()+")"); 
                }
                catch(NumberFormatException e)
                { 
                    resp.setPendingResponse(405, argText + " (" + e.getMessage()+")"); 
                }
            }
            else { resp.setPendingResponse(402, argText); }
        }
        // false is returned regardless of whether any shuffle call succeeded.
        return false;
    }
}
