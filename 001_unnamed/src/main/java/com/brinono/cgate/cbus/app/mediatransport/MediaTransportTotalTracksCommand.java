/*
 * Parses a report of how many tracks are available on a media link group and passes the count to
 * each addressed media-transport application. runCommand reads an application address list, a link
 * group from 0 to 255 and a track count, and accepts no further arguments. It then calls
 * setTotalTracks on every address that is a CBusMediaTransportApplication. Per-target success and
 * errors accumulate in the Response.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.Address;
import unnamed.ApplicationList;

class MediaTransportTotalTracksCommand extends Command
{
    public MediaTransportTotalTracksCommand()
    {
        accessControl = new AccessLevel(3);
        setDescription("The output unit on the Media Link Group "+
            "is describing how many tracks are available in the "+
            "current Category and Selection"
        );
    }

    @Override
    protected boolean runCommand(
        AccessContext ctx, 
        StringTokenizer args, 
        Response resp
    )
    {
        String argText;
        ApplicationList objs; 
        int argInt0;
        int argInt1;

        try
        {
            argText = nextArg(args);
            objs = argAsApplicationObjects(argText,resp,"<application>", ctx);
            
            argInt0 = argAsInteger(nextArg(args), resp, "<media-link-group>",
                0, 255
            );

            // The upper bound is Integer.MAX_VALUE, so any non-negative int is allowed here; for
            // example, 0 and 5000 both pass, while -1 fails the range.
            argInt1 = argAsInteger( nextArg(args), resp, "<tracks>", 
                0, Integer.MAX_VALUE
            );
            
            // The link group and the count must both parse, and nothing may follow them, before
            // any unit is updated.
            noMoreArgs(args, resp);
        }
        catch(Command.ArgException e)
        {
            return false;
        }
        
        // Updating the addresses independently means one exception adds an error for that target
        // while the rest are still updated.
        for(Enumeration addrs = objs.addresses.elements(); addrs.hasMoreElements();)
        {
            Address addr = (Address) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = (CBusMediaTransportApplication)addr;
                try 
                { 
                    app.setTotalTracks(
                        argInt0, 
                        argInt1, 
                        resp.getSession()
                    );
                    ok(resp); 
                }
                catch(MethodParameterException e) 
                { 
                    // A rejected parameter, such as a count the application does not accept, is
                    // given code 405 together with the exception message.
                    resp.addError(405, argText + " (" + e.getMessage()+")"); 
                }
                catch(MethodException e) 
                { 
                    resp.addError(408, argText + " (" + e.getMessage()+")"); 
                }
                catch(NumberFormatException e)
                { 
                    resp.addError(405, argText + " (" + e.getMessage()+")");
                }
            }
            else 
            { 
                resp.addError(402, argText); 
            }
        }
        // false is returned on every path, and the Response holds the real outcome.
        return false;
    }
}
