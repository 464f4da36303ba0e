/*
 * Base for on, off and ramp commands, which share one write path and can be merged into a single
 * packet. Subclasses fill command, actualCommand and cmdByteCount in build. addExtraCommand
 * appends another command's actualCommand to command while the combined byte count stays within
 * 12. send resolves the network by name if needed, then writes the command. It throws if a
 * confirmation was awaited and none arrived.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObject;

// Base for on, off and ramp commands
class CBusOORCommand extends CBusCommand {
    String application;
    String actualCommand;
    int cmdByteCount = 0;
    static final int cmdBytesMax = 12;
    
    public CBusOORCommand() {
        onOffRamp = true;
        setWaitForConfirm(true);
    }
    
    public boolean addExtraCommand(CBusCommand extra) {
        // The network is compared by reference, so only commands bound to the same network object
        // are merged.
        if(!(extra.sourceNetwork == sourceNetwork))
            return false;
            
        if(!extra.speedWrite())
            return false;
            
        // extra must be a CBusOORCommand. With the two-byte commands built by the on and off
        // classes, at most six fit: 2+2+2+2+2+2 = 12, and a seventh is refused.
        if(((CBusOORCommand) extra).cmdByteCount + cmdByteCount >
            cmdBytesMax)
            return false;
            
        cmdByteCount += ((CBusOORCommand) extra).cmdByteCount;
        command += ((CBusOORCommand) extra).actualCommand;
        return true;
    }

    public void send()throws CBusCommandException {
        // originalCommand keeps the command as merged at send time.
        originalCommand = command;
        reqTime = System.currentTimeMillis();
        if(sourceNetwork == null) {
            // A network given only by name is looked up here; error 401 is thrown if the name is
            // unknown or names something other than a CBusNetwork.
            CGateObject o = CGateNamespace.lookupSingle(sourceNetworkName);
            if((o == null) || !(o instanceof CBusNetwork))
                throw new CBusCommandException (
                    0, "", 401, "");
            sourceNetwork = (CBusNetwork) o;
        }
        
        verifySpeedWrite(sourceNetwork);
            
        // Response delay comes from the network
        responseDelay = sourceNetwork.getResponseDelay();
        
        // Write it to the network
        sourceNetwork.sendWriteCommand(this);
        
        // Speed writes and commands not waiting for a confirmation never fail here, whatever
        // packetSentOK holds.
        if ((!speedWriteFlag) &&
            waitForConfirm &&
            !packetSentOK)
            // No confirmation received
            throw new CBusCommandException (
                827,
                "C-Bus Send Error: Send failed (no confirm)",
                408,
                "Send failed (no confirm)");
    }
    
    // These commands never claim a reply line
    boolean isMyLine(String reply) {
        return false;
    }
}
