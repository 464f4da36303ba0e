/*
 * Parses a request to select a numbered track on a media link group and applies it to each
 * addressed media-transport application. execute reads a unit list, a link group from 0 to 255 and
 * a track number, and refuses any extra arguments. It calls setTrack on every item that is a
 * CBusMediaTransportApplication, passing a fresh context obtained from the session. Results are
 * recorded through reportSuccess or setPendingResponse on the session, not through the return
 * value.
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

class MediaTransportSetTrackCommand extends Command
{
    public MediaTransportSetTrackCommand()
    {
        accessControl = new AccessLevel(3);
        // The text passed to setName reads as a description of the command.
        setName("The output unit on the Media Link Group " +
            "is to select a numbered Track in the currently active Category " +
            "and Selection"
        );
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
        int track;

        try
        {
            argText = nextArg(args);
            objs = getUnitList(argText,resp,"<application>", ctx);
            
            linkGroup = getRequiredIntegerInRange(nextArg(args), resp, "<media-link-group>",
                0, 255
            );
            
            // Any non-negative int is accepted as the track number, for example 0 or 1000, while a
            // negative value fails the range check.
            track = getRequiredIntegerInRange(nextArg(args), resp, "<track>", 
                0, Integer.MAX_VALUE
            );
            
            // An extra token, or any argument that fails to parse, ends the command through
            // ArgException before any track is set.
            checkNoExtraArgs(args, resp);
        }
        catch(Command.ArgException e)
        {
            return false;
        }
        
        // Items in the set are processed one by one, and a failure on one only records a response
        // for that item.
        for(Enumeration addrs = objs.items.elements(); addrs.hasMoreElements(); )
        {
            ManagedObject addr = (ManagedObject) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = 
                    (CBusMediaTransportApplication)addr;
                
                try { 
                    app.setTrack(
                        linkGroup, 
                        track , 
                        resp.createContext()
                    );
                    reportSuccess(resp);
                }
                catch(MethodParameterException e) 
                { 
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
            else
            { 
                // Items that are not media-transport applications get code 402 along with the
                // original argument text.
                resp.setPendingResponse(402, argText);
            }
        }
        // The return value is false on every path.
        return false;
    }
}
