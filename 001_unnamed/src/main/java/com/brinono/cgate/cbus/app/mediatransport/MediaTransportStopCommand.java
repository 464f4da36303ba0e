/*
 * Parses a stop request for the Active Track on a media link group and sends it to each addressed
 * media-transport application. runCommand reads an application address list and a link group from
 * 0 to 255, then rejects further tokens. It calls stop on every address of type
 * CBusMediaTransportApplication. Each address contributes its own ok or error entry to the
 * Response.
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

class MediaTransportStopCommand extends Command
{
    public MediaTransportStopCommand()
    {
        accessControl = new AccessLevel(3);
        setDescription("The output unit on the Media Link Group "+
            "is to stop playing the Active Track"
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

        try
        {
            // This first token names the target applications and is reused unchanged in every
            // error message.
            argText = nextArg(args);
            objs = argAsApplicationObjects(argText,resp,"<application>", ctx);
            
            argInt0 = argAsInteger(nextArg(args), resp, "<media-link-group>",
                0, 255
            );
                
            // The helpers throw ArgException, caught just below, so a bad or extra argument ends
            // the command before any unit is told to stop.
            noMoreArgs(args, resp);
        }
        catch(Command.ArgException e) { return false; }
        
        // Each address is stopped separately, and a failure on one does not prevent the others
        // from being sent the command.
        for(Enumeration addrs = objs.addresses.elements(); addrs.hasMoreElements(); )
        {
            Address addr = (Address) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = 
                    (CBusMediaTransportApplication)addr;
                try 
                { 
                    app.stop(
                        argInt0, 
                        resp.getSession()
                    );
                    ok(resp); 
                }
                catch(MethodParameterException e) 
                { 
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
                // Addresses that are not media-transport applications produce code 402 instead of
                // a stop.
                resp.addError(402, argText);
            }
        }
        // false comes back regardless of how many stops succeeded.
        return false;
    }
}
