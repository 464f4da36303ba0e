/*
 * Models a dimmer unit that tracks a DSI status for each terminal, plus a unit status code and a
 * controller version, and shows both of the last as text attributes. The attributes' refresh
 * handlers format the shared status and version fields, which readDsiStatus or getStatus fill from
 * the device. readChannelData and the DSISync exposed method both call readDsiStatus, so a
 * subclass that overrides it changes what both do. setTerminalCount fills the terminals array with
 * DSITerminal objects, and the status readers cast to that type when they store each terminal's
 * status.
 */
package com.brinono.cgate.cbus.dev;

import java.util.StringTokenizer;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import unnamed.Address;
import unnamed.CommandResult;
import unnamed.ExposedMethod;
import unnamed.ManagedObject;
import unnamed.ModeConfig;
import unnamed.ParameterHandler;
import unnamed.Category;
import unnamed.TextState;

public class CBusDSIDimmer extends CBusDinProDimmerUnit
{
    /**
     * Unit status code from the last read; it is -1 until then, and any value outside 0 to 2 shows
     * as "Unknown".
     */
    int status = -1;
    private static int unsetValue = -1;
    
    private static int statusOk = 0;
    private static int defaultState = statusOk;
    private static int statusCommError = 1;
    private static int statusNoResponse = 2;
    
    private static int maxStatus = statusNoResponse;
    /**
     * Indexed by status code: 0 is OK, 1 is CommError and 2 is NoResponse.
     */
    String[] statusNames =
    {
        "OK",
        "CommError",
        "NoResponse",
    };
    
    /**
     * Controller firmware version from the last read; -1 shows as "Unknown".
     */
    int version = unsetValue;
    TextState statusIndicator =
            new TextState("DSIUnitStatus", "DSI Status for this Unit", 2, 8, new ParameterHandler()
    {
        public final void refreshValue()
        {
            statusIndicator.value = (status >= 0) && (status <= maxStatus)? statusNames[status] : "Unknown";
        }
    }, "Unknown");
    TextState versionIndicator;
    
    public CBusDSIDimmer(CBusNetwork network, int address, String name, String firmwareVersion, int unitClass, int unitRevision, int levelCount)
    {
        super(network, address, name, firmwareVersion, unitClass, unitRevision, levelCount);
        attributes.addAttribute(statusIndicator);
        
        // Its handler shows the version in hex without padding, so a version of 26 displays as
        // "1a".
        versionIndicator =
                new TextState("DimmerControllerVersion", "Dimmer Controller Firmware Version", 2, 8, new ParameterHandler()
        {
            public final void refreshValue()
            {
                versionIndicator.value = (version < 0)? "Unknown" : versionText();
            }
        }, "Unknown");
        
        attributes.addAttribute(versionIndicator);
        
        // Registers DSISync so a client can force a status read at once.
        syncMethod =
                new ExposedMethod("DSISync", "Synchronise DSI Status immediately", 4, new DSISyncMethodExposer());
        methods.register(syncMethod);
    }
    
    public CBusDSIDimmer(int address, CBusNetwork network, int terminalCount, String name)
    {
        super(address, network, terminalCount, name);
        attributes.addAttribute(statusIndicator);
        
        versionIndicator =
                new TextState("DimmerControllerVersion", "Dimmer Controller Firmware Version", 2, 8, new ParameterHandler()
        {
            public final void refreshValue()
            {
                versionIndicator.value = (version < 0)? "Unknown" : versionText();
            }
        }, "Unknown");
        
        attributes.addAttribute(versionIndicator);
        
        syncMethod =
                new ExposedMethod("DSISync", "Synchronise DSI Status immediately", 4, new DSISyncMethodExposer());
        methods.register(syncMethod);
    }
    
    private ExposedMethod syncMethod;
    
    class DSISyncMethodExposer extends ParameterHandler
    {
        /**
         * Resolves the addressed entity and returns readDsiStatus's success flag as the command
         * result; because the call is virtual, the GetStatus subclasses route it to getStatus.
         */
        public final CommandResult parseArgs(StringTokenizer args, Address address)
        {
            return (new CommandResult(readDsiStatus(ManagedObject.resolveEntity(address))));
        }
    }
    
    /**
     * Always replaces terminals with a new 16-slot DSITerminal array; only a count from 1 to 16
     * updates terminalCount and creates terminals 0 to count-1, and any other count leaves
     * terminalCount as it was.
     */
    public synchronized final void setTerminalCount(int count)
    {
        terminals = new DSITerminal[16];
        
        if ((count > 0) && (count < 17))
        {
            terminalCount = count;
            for (int i = 0; i < terminalCount; i++)
                if (terminals[i] == null)
                    terminals[i] = new DSITerminal(this, i);
        }
    }
    
    private String statusText()
    {
        return ((status < 0) || (status > maxStatus))? "Unknown" : statusNames[status];
    }
    
    private String versionText()
    {
        return ((version < 0)? "Unknown" : Integer.toString(version, 16));
    }
    
    /**
     * Goes through the overridable readDsiStatus, so the subclass decides which exchange is used.
     */
    protected final boolean readChannelData(Category session)
    {
        boolean ok = true;
        ok &= readDsiStatus(session);
        return ok;
    }
    
    /**
     * Reads status in two requests: the first returns one byte per terminal, and the second
     * returns two bytes for the unit status and version. The second request is sent only if the
     * first answer has exactly terminalCount bytes.
     */
    protected final boolean getStatus(Category session)
    {
        boolean ok = true;
        
        ModeConfig mode;
        
        mode =
                new ModeConfig();
        mode.setSession(session);
        mode.setNetwork(network);
        mode.configure(address, 0x6E, 8);
        
        try
        {
            // A send failure is logged and ends the read at once with false, leaving the stored
            // status untouched.
            mode.send();
        }
        catch (CBusCommandException ex1)
        {
            SysEvent.logEvent(8, 781, network.log, "DSI getstatus failed: " + ex1.getMessage());
            return false;
        }
        
        int[] data =
                mode.getResponseBytes(0x6E, 8);
        
        if (null == data)
        {
            SysEvent.logEvent(8, 781, network.log, "Terminal count does not match for unit:" + Integer.toString(address));
            ok = false;
        }
        else if (data.length != terminalCount)
        {
            SysEvent.logEvent(8, 781, network.log, "Terminal count does not match for unit:" + Integer.toString(address));
            ok = false;
        }
        else
        {
            for (int i = 0; i < terminalCount; i++)
            {
                DSITerminal term = (DSITerminal)terminals[i];
                // Only the low two bits carry the terminal status; a byte of 0x06 gives 2.
                int channelStatus = data[i] & 0x3;
                term.setDsiChannelStatus(channelStatus);
            }
            
            mode = new ModeConfig();
            mode.setSession(session);
            mode.setNetwork(network);
            mode.configure(address, 0x80, 2);
            
            try
            {
                mode.send();
            }
            catch (CBusCommandException ex3)
            {
                SysEvent.logEvent(8, 781, network.log, "DSI getstatus failed (PIC status): " + ex3.getMessage());
                return false;
            }
            
            data = mode.getResponseBytes(0x80, 2);
            
            if ((null == data) || (data.length != 2))
            {
                ok = false;
                SysEvent.logEvent(8, 781, network.log, "DSI getstatus failed (PIC status)");
            }
            else
            {
                // Stored as received, so a code above 2 shows as "Unknown" on the status
                // attribute.
                status = data[0];
                version = data[1];
                
            }
        }
        return ok;
    }
    
    /**
     * Reads the same ten-byte block 17 and stores it the same way readDsiStatus does.
     */
    private boolean identifyDsi(Category session)
    {
        boolean ok = true;
        
        int[] data = readBytes(session, 17);
        if (null == data)
        {
            ok = false;
            SysEvent.logEvent(8, 781, network.log, "DSI identify failed.");
        }
        
        else if (data.length != 10)
        {
            ok = false;
            SysEvent.logEvent(8, 781, network.log, "Incorrect DSI Status length for unit:" + Integer.toString(address));
        }
        else
        {
            for (int i = 0; i < terminalCount; i++)
            {
                if (i < 8)
                {
                    DSITerminal term = (DSITerminal)terminals[i];
                    int channelStatus = data[i] & 0x3;
                    term.setDsiChannelStatus(channelStatus);
                }
            }
            
            {
                status = data[8];
                version = data[9];
                
            }
        }
        return ok;
    }
    
    public boolean readDsiStatus(Category session)
    {
        boolean ok = true;
        
        // Reads block 17 in one request: bytes 0 to 7 hold terminal statuses, byte 8 the unit
        // status and byte 9 the version.
        int[] data = readBytes(session, 17);
        if (null == data)
        {
            ok = false;
            SysEvent.logEvent(8, 781, network.log, "DSI identify failed.");
        }
        
        else if (data.length != 10)
        {
            ok = false;
            SysEvent.logEvent(8, 781, network.log, "Incorrect DSI Status length for unit:" + Integer.toString(address));
        }
        else
        {
            for (int i = 0; i < terminalCount; i++)
            {
                // Only the first eight terminals have a byte in this block; with more terminals,
                // the rest keep their previous status.
                if (i < 8)
                {
                    DSITerminal term = (DSITerminal)terminals[i];
                    int channelStatus = data[i] & 0x3;
                    term.setDsiChannelStatus(channelStatus);
                }
            }
            
            {
                status = data[8];
                version = data[9];
                
            }
        }
        return ok;
    }
    
}
