package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import unnamed.AddressSet;
import unnamed.CBusConnection;
import unnamed.CommandSession;
import unnamed.ManagedObject;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
* The base class for Audio commands
*/

class AudioBaseCommand extends Command
{
    /**
     * Constructor
     */
    public AudioBaseCommand()
    {
    }
    
    /**
     * Parses either "Z <zone code>" or "<multiplexer> <zone> [<function>]".
     * The function code is only read when functionParamName is not empty.
     */
    protected final AudioZoneFunction parseZoneFunction(StringTokenizer st,
        CommandSession rsp, String functionParamName) throws ArgException
    {
        // A null or exhausted tokenizer is reported as a missing multiplexer, and ArgException
        // stops parsing, so callers never receive a partly filled result.
        if (st == null || st.hasMoreTokens() == false)
        {
            reportMissingParam(rsp, "<multiplexer>");
            throw new ArgException(this);
        }
    
        String param = getRequiredString(nextArg(st), rsp, "<multiplexer>");

        // The literal Z, in any letter case, selects the single zone code form; that form takes
        // one value from 0 to 255 and reads no multiplexer, zone or function.
        if (param.equalsIgnoreCase("Z"))
        {
            int zoneOrBroadcastType = getRequiredIntegerInRange(nextArg(st), rsp,
                "<zone code>", 0, 255);
            return new AudioZoneFunction(zoneOrBroadcastType);
        }

        // In the other form the first token is the multiplexer itself, limited to 0 to 2.
        int multiplexer = getRequiredIntegerInRange(param, rsp, "<multiplexer>",
            0, 2);
        
        int zone = getRequiredIntegerInRange(nextArg(st), rsp, "<zone>",
            0, 7);

        // When the caller passes an empty parameter name, the function code stays 0 and no further
        // token is consumed.
        int functionCode = 0;
        
        if (functionParamName != "")
        {
            functionCode = getRequiredIntegerInRange(nextArg(st), rsp, functionParamName,
                0, 7);
        }
            
        return new AudioZoneFunction(multiplexer, zone, functionCode);
    }

    /** What one audio word asks of an audio application. */
    interface AudioAction
    {
        void apply(CBusAudioApplication app, CBusConnection connection) throws MethodException;
    }

    /**
     * Applies the action to every application of the set, with the replies of the audio words:
     * 200 per application done, 405 for a bad parameter, 408 for a failed method, 402 for an
     * object that is no audio application.
     */
    protected final void applyToApplications(AddressSet applications, String applicationName,
        CommandSession rsp, AudioAction action)
    {
        final Enumeration e = applications.items.elements();

        while (e.hasMoreElements())
        {
            final ManagedObject address = (ManagedObject) e.nextElement();

            if (address instanceof CBusAudioApplication)
            {
                try
                {
                    action.apply((CBusAudioApplication) address, rsp.createContext());
                    reportSuccess(rsp);
                }
                catch (MethodParameterException ex)
                {
                    rsp.setPendingResponse(405, applicationName + " (" + ex.getMessage() + ")");
                }
                catch (MethodException ex)
                {
                    rsp.setPendingResponse(408, applicationName + " (" + ex.getMessage() + ")");
                }
                catch (NumberFormatException ex)
                {
                    rsp.setPendingResponse(405, applicationName + " (" + ex.getMessage() + ")");
                }
            }
            else
            {
                rsp.setPendingResponse(402, applicationName);
            }
        }
    }
}
