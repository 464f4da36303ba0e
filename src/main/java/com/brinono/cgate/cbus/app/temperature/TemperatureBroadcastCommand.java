/*
 * Implements TEMPERATURE BROADCAST. It resolves a temperature group address, reads a Celsius value
 * and an optional force keyword, then asks each resolved TemperatureGroup to send that value.
 * Argument errors end the command with false. Every resolved object gets its own response, named
 * by its log name: success, 405, 408, or 402 when it is not a temperature group. The method
 * returns false in all cases.
 */
package com.brinono.cgate.cbus.app.temperature;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class TemperatureBroadcastCommand extends Command {
    public TemperatureBroadcastCommand() {
        accessControl = new AccessLevel(3);
        name = "Broadcast a temperature value to the given temperature group";
        setHelpText(new String[]{
                "syntax: TEMPERATURE BROADCAST <temp-group-id> <celsius-value>",
                "Set the value of the given temperature group to the given value",
                "<temp-group-id> must resolve to a CBus Temperature Group.",
                "<value> is a temperature value in degrees celsius (0 - 63.75)."
        });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession sess) {
        AddressSet addressSet;
        float tempInRange;
        String tempValue;
        boolean forceFlag;
        String argStr;
        try {
            argStr = this.nextArg(args);
            addressSet = this.resolveAddress(argStr, sess, "<temp-group-id>", ctx, true, (String) null);
            // The 63.75 limit equals 255 quarter degrees, the largest code
            // TemperatureGroup.setTemperature accepts.
            tempInRange = this.getFloatInRange(this.nextArg(args), sess, "<value>", 0.0F, 63.75F, true);
        } catch (ArgException e) {
            return false;
        }

        // The float is turned back into text because setTemperature parses a string. For example,
        // 21.5 becomes "21.5" and then code 86.
        tempValue = String.valueOf(tempInRange);

        try {
            // With force, setTemperature sends even when the group is not in state 3, which it
            // otherwise refuses.
            forceFlag = this.matchKeyword(this.nextArg(args), sess, "[force]", "force", true);
            this.checkNoExtraArgs(args, sess);
        } catch (ArgException e) {
            return false;
        }

        AddressSet _addrSet = addressSet;
        Enumeration _enum = addressSet.items.elements();

        while (_enum.hasMoreElements()) {
            ManagedObject managedObject;
            if ((managedObject = (ManagedObject) _enum.nextElement()) instanceof TemperatureGroup) {
                TemperatureGroup tempGroup = (TemperatureGroup) managedObject;

                try {
                    tempGroup.setTemperature(tempValue, sess.createContext(), forceFlag);
                    this.reportSuccess(sess);
                } catch (MethodParameterException e) {
                    // Responses name each object by its log name rather than the typed address, so
                    // a wildcard shows which group failed.
                    sess.setPendingResponse(405, managedObject.log.getName() + " (" + e.getMessage() + ")");
                } catch (MethodException e) {
                    sess.setPendingResponse(408, managedObject.log.getName() + " (" + e.getMessage() + ")");
                }
                continue;
            }
            // not a temperature group
            sess.setPendingResponse(402, managedObject.log.getName());
        }
        return false;
    }
}
