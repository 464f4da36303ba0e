/*
 * Parses a request to switch an output unit's power state and sends it to each addressed
 * media-transport application. runCommand reads, in order, an application address list, a media
 * link group and an operation value, with both numbers limited to 0 to 255, then refuses trailing
 * arguments. Every address that is a CBusMediaTransportApplication receives setSourcePower with
 * the caller's session. The outcome for each target is written into the Response, while the
 * boolean return carries none of it.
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

class MediaTransportSourcePowerCommand extends Command
{
    public MediaTransportSourcePowerCommand()
    {
        accessControl = new AccessLevel(3);
        setDescription("The output unit in <Media Link Group> "+
            "has its power on/off state set"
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
            // The raw text is kept because every per-target error below quotes this argument text
            // rather than the individual address.
            argText = nextArg(args);
            objs = argAsApplicationObjects(argText,resp,"<application>", ctx);
            
            argInt0 = argAsInteger( nextArg(args), resp, "<media-link-group>",
                0, 255
            );
            
            argInt1 = argAsInteger( nextArg(args), resp, "<operation>",
                0, 255
            );
            
            // Every argument helper, including this end-of-input check, exits through
            // ArgException, so no unit is contacted unless all three arguments parse.
            noMoreArgs(args, resp);
        }
        catch(Command.ArgException e) { return false; }
        
        // Targets are handled one at a time, so one failing unit adds an error and the loop moves
        // on.
        for(Enumeration addrs = objs.addresses.elements(); addrs.hasMoreElements(); )
        {
            Address addr = (Address) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = 
                    (CBusMediaTransportApplication)addr;
                try 
                { 
                    app.setSourcePower(
                        argInt0, 
                        argInt1, 
                        resp.getSession()
                    );
                    ok(resp); 
                }
                catch(MethodParameterException e) 
                { 
                    resp.addError(405, argText+ " (" + e.getMessage()+")"); 
                }
                catch(MethodException e) 
                { 
                    resp.addError(408, argText+ " (" + e.getMessage()+")"); 
                }
                catch(NumberFormatException e)
                { 
                    resp.addError(405, argText+ " (" + e.getMessage()+")"); 
                }
            }
            else
            { 
                // Addresses of any other application type are reported with code 402 and skipped.
                resp.addError(402, argText); 
            }
        }
        // false is returned on every path, including after successful sends.
        return false;
    }
}
