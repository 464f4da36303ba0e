/*
 * Represents one enable group and exposes two callable methods. EnableSet parses a number or a
 * project tag name and sends an enable set command for this group; EnableRemove deletes the
 * group's saved state file. applyValue handles values decoded from the network: it updates value
 * and state, logs, broadcasts a "set" event, then writes the value to disk when the owning
 * application has save-state enabled. getStateFile builds the file name from the address path, the
 * same naming the application's restoreSavedState searches for.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import unnamed.Callback;
import unnamed.CommandContext;
import unnamed.CommandSource;
import unnamed.Config;
import unnamed.Method;
import unnamed.NetworkVariable;
import unnamed.Notifier;
import unnamed.NumberParser;
import unnamed.Result;
import unnamed.VariableOwner;

public class CBusEnableNetworkVariable extends NetworkVariable {

    public Method enableSet;
    public Method enableRemove;

    public CBusEnableNetworkVariable(int n, VariableOwner container) {
        super(n, container);
        enableSet = new Method("EnableSet", "Send an ENABLE SET command to the network", 3,
                new Callback() {
                    private final CBusEnableNetworkVariable variable;

                    {
                        variable = CBusEnableNetworkVariable.this;
                    }

                    @Override
                    public final Result invoke(StringTokenizer params, CommandContext ctx) throws MethodException {
                        // Throws a parameter error before anything is sent if the value is missing
                        // or cannot be resolved.
                        int value = CBusEnableNetworkVariable.parseArgument(variable, params);
			
                        return (new Result(variable.sendEnableSet(value, ctx.source)));
                    }
                });
        methods.add(enableSet);
        enableRemove = new Method("EnableRemove", "Remove all reference to this enable network variable", 3,
                new Callback() {
                    private final CBusEnableNetworkVariable variable;

                    {
                        variable = CBusEnableNetworkVariable.this;
                    }

                    @Override
                    public final Result invoke(StringTokenizer params, CommandContext ctx) throws MethodException {
                        return (new Result(variable.clearSavedState()));
                    }
                });
        methods.add(enableRemove);
        address.assign(n, container, false);
    }
    
    public final void applyValue(int value, int unitId, CommandSource consumer) {
        // Apply the received value to this network variable, announce it to
        // interested listeners and save it.
        String message = "set";
        String sval;
        sval = Integer.toString(value);
        // Value and state are set before the event goes out, so listeners that read the variable
        // see the new value.
        setValue(value);
        setState(3);
        message += " value=" + Integer.toString(value) + " sourceUnit=" + Integer.toString(unitId);
        if (consumer != null) {
            message += consumer.getDescription();
        }
        logEvent(message);
        // The broadcast comes before saveState, so a failing write only logs a warning and does
        // not suppress the event.
        Notifier.broadcast(true, application.getEventSink(), "set", address, sval, unitId, consumer);
        saveState(value);
    }
    
    public final boolean sendEnableSet(int value, CommandSource requestor) {
      // Returns false without sending when the access check at level 3 fails.
      if (!checkAccess(3))
      {
          return false;
      }
      // The requestor travels with the command; a send failure is reported back to it through
      // reportError and returns false.
      CBusEnableSetCommand enableCmd = new CBusEnableSetCommand(requestor);
      enableCmd.network = application.network;
      enableCmd.buildCommand(application.applicationNumber, groupNumber, value);
      try
      {
        enableCmd.send();
        return true;
      }
      catch (CBusCommandException exc)
      {
        application.reportError(exc.getMessage(), requestor);
        return false;
      }
    }
    
    public final boolean clearSavedState()
    {
        // Delete the saved state file
        File state_file = getStateFile(address.getPath());
        // Returns true whether or not the file existed or was deleted.
        state_file.delete();
        return true;
    }
    
    public final void saveState(int value)
    {
        // Checked on every call, so switching the parameter off stops further writes but leaves
        // existing files in place.
        if (((CBusEnableControlApplication)application).isSaveStateEnabled())
        {
            File nvfile;
            nvfile = getStateFile(address.getPath());
            // Write the state value to the file
            RandomAccessFile nvraf;
            String savedValue = Integer.toString(value);
            
            try
            {
                // The "rw" mode creates the file if it is missing; truncating before the write
                // keeps a shorter value such as 7 from leaving digits of an earlier 128 behind.
                nvraf = new RandomAccessFile(nvfile, "rw");
                // start by truncating the file
                nvraf.setLength(0);
                // Write the new state
                nvraf.writeBytes(savedValue);
                nvraf.close();
            }
            catch (IOException e)
            {
                // Log the error
                ((CBusBaseApplication)application).logWarning("Unable to write to enable nv file " + nvfile.toString() + "(" + e.getMessage() + ")");
            }
        }
    }

    /**
     * For example, "//HOME/254/203/7" becomes "HOME-254-203-7" inside
     * "<project.default.dir>app/enable/", with "tag/" used when that key is unset.
     */
    public static File getStateFile(String addressPath)
    {
        // Returns a File handle for the NV state file
        String savedNVName;
        // Strip any leading // from the path.
        if (addressPath.startsWith("//"))
        {
            addressPath = addressPath.substring(2, addressPath.length());
        }
        // Replace '/' characters with '-' in the NV name
        savedNVName = addressPath.replace('/','-');
        // Put all enable state saved data under the enable directory
        String enableStatePath;
        enableStatePath = Config.get("project.default.dir", "tag/") + "app/enable/";
        return (new File(enableStatePath, savedNVName));
    }
    
    /**
     * Tries a plain number first. Only when that fails is the token resolved as a name through the
     * project within this variable's scope, and any failure there becomes "Bad value".
     */
    private int parseValue(StringTokenizer tok) throws MethodException {
        int value;
        if (!tok.hasMoreTokens()) {
            throw new MethodParameterException("Value missing");
        }
        String val = tok.nextToken();
        value = 0;
        try {
            value = NumberParser.parse(val);
        } catch (NumberFormatException nfe)
        {
            // Not a number, so look the value up in the project
            CBusNetwork net = application.network;
            Project tagDb;
            if (net == null) {
                throw new MethodParameterException("Bad value");
            }
            tagDb = net.project;
            if (tagDb == null) {
                throw new MethodParameterException("Bad value");
            }
            if (tagDb != null) {
                try {
                    value = tagDb.resolveValue(val, address.getScope());
                } catch (NumberFormatException exc) {
                    throw new MethodParameterException("Bad value");
                }
            }
        }
        return value;
    }
    
    /**
     * Static bridge so that the EnableSet callback can reach the private parseValue.
     */
    static public int parseArgument(CBusEnableNetworkVariable nvar, StringTokenizer tok) throws MethodException {
        return nvar.parseValue(tok);
    }
}
