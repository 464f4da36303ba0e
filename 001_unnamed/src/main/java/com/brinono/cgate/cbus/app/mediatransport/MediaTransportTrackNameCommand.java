/*
 * Parses one packet of a track name and sends it to each addressed media-transport application.
 * runCommand reads five things in order: an application address list, a link group from 0 to 255,
 * a name-identification value limited to a fixed set, and a packet count and packet index, each
 * from 0 to 3. Everything left on the line becomes the name text, which is limited to 11 bytes
 * once encoded in UTF-8. Only when every argument passes is setTrackName called on each
 * CBusMediaTransportApplication, with one ok or error entry per target in the Response.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.Address;
import unnamed.ApplicationList;

class MediaTransportTrackNameCommand extends Command
{
    public MediaTransportTrackNameCommand()
    {
        accessControl = new AccessLevel(3);
        setDescription("The name, in characters, of the track being "+
            "played (or to be played) by the output device in <Media Link Group>"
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
        int argInt2; 
        int argInt3;
        String argRest;

        try
        {
            argText = nextArg(args);
            objs = argAsApplicationObjects(argText,resp,"<application>", ctx);
            
            argInt0 = argAsInteger(nextArg(args), resp, "<media-link-group>",
                0, 255
            );
            
            // Only the listed values 0, 1, 2, 5, 6 and 7 pass here, so values such as 3 or 4 fail
            // this argument.
            argInt1 = argAsInteger(nextArg(args), resp, "<which-name-identification>",
                new Integer[] { 0, 1, 2, 5, 6, 7 }, true
            );
            
            // Both the packet count and the packet index use the range 0 to 3, and they are
            // checked independently of each other.
            argInt2 = argAsInteger(nextArg(args), resp, "<total-packets>",
                0, 0x03
            );
            
            argInt3 = argAsInteger(nextArg(args), resp, "<packet-index>",
                0, 0x03
            );
            
            // The text takes all the remaining tokens, so it has to be the last argument.
            argRest = remainingArgsAsDequotedString(args);
            
            try
            {
                // The limit counts bytes, not characters: "Café Music" is 10 characters but 11
                // UTF-8 bytes because é takes two, so it just passes, while "Hello World!" is 12
                // bytes and is rejected.
                final int max = 11;
                if(argRest.getBytes("UTF-8").length > max)
                {
                    syntaxError(resp, "Text too long. A maximum of "+max+" bytes is supported.");
                    // Returning here stops the command before the loop, so an overlong name is
                    // never sent to any unit.
                    return false;
                }
            }
            catch(UnsupportedEncodingException e)
            {
                syntaxError(resp, "Unable to determine UTF-8 encoding to check text length.");
                return false;
            }
            
            noMoreArgs(args, resp);
        }
        catch(Command.ArgException e) { return false; }
        
        // Each target receives the same packet, and a failure on one address does not stop the
        // remaining addresses.
        for(Enumeration addrs = objs.addresses.elements(); addrs.hasMoreElements(); )
        {
            Address addr = (Address) addrs.nextElement();
            
            if(addr instanceof CBusMediaTransportApplication)
            {
                CBusMediaTransportApplication app = (CBusMediaTransportApplication)addr;
                try 
                {    
                    app.setTrackName(
                        argInt0, 
                        argInt1, 
                        argInt2, 
                        argInt3, 
                        argRest, 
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
                resp.addError(402, argText); 
            }
        }
        // The method returns false even when every target accepted the name.
        return false;
    }
}
