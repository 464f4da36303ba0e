/*
 * Handles the measurement data command. It parses a channel address, then a value, multiplier and
 * units, and sends the values for every bound object through the owning
 * CBusMeasurementApplication. Objects that are not channels, or whose device belongs to another
 * kind of application, get an error response. Send failures become error responses chosen by
 * exception type.
 */
package com.brinono.cgate.cbus.app.measurement;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.DefaultApplication;
import unnamed.ManagedObject;

/**
 * Submit data to measurement objects.
 */
class MeasurementDataCommand extends Command
{
    public MeasurementDataCommand()
    {
        accessControl = new AccessLevel(3);
        
        name = "Channel Measurement Data produced by a Measurement Device";
    }

    @Override
    protected final boolean execute(CommandContext context,
            StringTokenizer tokens, CommandSession session)
    {
        AddressSet   set;
        String       word;
        Channel      channel;
        ManagedObject target;
        DefaultApplication owner;
        CBusMeasurementApplication application;
        
        int units, multiplier, value;
        
        try
        {
            // The raw address word is kept so that each error response can name it.
            word  = nextArg(tokens);
            set   = resolveAddress( word, session, "<channel>", context, true, "auto");
            
            // expect value, multiplier and units
            value = getRequiredIntegerInRange(nextArg(tokens), session, "<value>", -32768, 32767);
            // The arguments are parsed in the order value, multiplier, units, and are checked
            // against the same ranges the message format allows.
            multiplier = getRequiredIntegerInRange(nextArg(tokens), session, "<multiplier>", -128, 127);
            units = getRequiredIntegerInRange(nextArg(tokens), session, "<units>", 0, 255);

            // Extra tokens are rejected. Any argument error returns false at once, before anything
            // is sent.
            checkNoExtraArgs(tokens, session);
        }
        catch(ArgException e)
        {
            return false;
        }

        // Each object in the set is handled on its own, so one bad target does not stop the
        // others.
        for(Enumeration entries = set.items.elements();
            entries.hasMoreElements();)
        {
            target = (ManagedObject) entries.nextElement();
            if(!(target instanceof Channel))
            {
                session.setPendingResponse(402, word);                
            }
            else
            {
                channel = (Channel) target;
                // The application is taken from the channel's own device, so each channel is sent
                // through the application that owns it.
                owner = channel.device.application;
                if(!(owner instanceof CBusMeasurementApplication))
                {
                    session.setPendingResponse(402, word);
                }
                else
                {
                    application = (CBusMeasurementApplication) owner;
                    try
                    {
                        // A fresh connection context from the session is passed for each send.
                        application.sendMeasurementData(channel, value, multiplier,units, session.createContext());
                        // Success is reported once for each channel that was sent.
                        reportSuccess(session);
                    }
                    catch(MethodParameterException mpe)
                    {
                        // Parameter errors and number format errors share one response code; other
                        // method failures use another.
                        session.setPendingResponse( 405, word + " (" + mpe.getMessage() + ")");
                    }
                    catch(MethodException me)
                    {
                        session.setPendingResponse(408, word + " (" + me.getMessage() + ")");
                    }
                    catch(NumberFormatException me)
                    {
                        session.setPendingResponse(405, word + " (" + me.getMessage() + ")");
                    }
                }
            }
        }
        
        // After the loop, the method returns false whatever the outcome for each target.
        return false;
    }
}
