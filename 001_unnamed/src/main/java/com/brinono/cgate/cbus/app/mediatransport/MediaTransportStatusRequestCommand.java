/*
 * Parses a request for the current status of an output unit and forwards it to each addressed
 * media-transport application. runCommand expects exactly two arguments: an application address
 * list and a media link group from 0 to 255. It calls requestStatus on every address that is a
 * CBusMediaTransportApplication, passing the response's session. Each target adds either an ok or
 * an error entry to the Response, so a list of several applications can yield mixed results.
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

class MediaTransportStatusRequestCommand extends Command
{
    public MediaTransportStatusRequestCommand()
    {
        accessControl = new AccessLevel(3);
        setDescription("The unit issuing this command is requesting the "+
            "current status of the output unit in <Media Link Group>"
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
            // argText is held for the whole method because each error message below repeats it
            // verbatim.
            argText = nextArg(args);
            objs = argAsApplicationObjects(argText,resp,"<application>", ctx);
            
            argInt0 = argAsInteger(nextArg(args), resp, "<media-link-group>",
                0, 255
            );
            
            // A third token makes this check fail, and the catch below returns before any request
            // goes out.
            noMoreArgs(args, resp);
        }
        catch(Command.ArgException e)
        {
            return false;
        }
        
        // A failure on one address is recorded and the loop carries on, so the remaining addresses
        // are still asked for status.
        for(Enumeration addrs = objs.addresses.elements(); addrs.hasMoreElements(); )
        {
            Address addr = (Address) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = 
                    (CBusMediaTransportApplication)addr;
                    
                try 
                { 
                    app.requestStatus(
                        argInt0, 
                        resp.getSession()
                    );
                    ok(resp); 
                }
                catch(MethodParameterException e) 
                { 
                    // Parameter rejections and number format errors share code 405, while other
                    // method failures use 408.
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
        // The result is always false; callers read success or failure from resp instead.
        return false;
    }
}
