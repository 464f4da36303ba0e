/*
 * Handles the network management application in both directions. matchResponse decodes incoming
 * payloads by their leading opcode: locate by address (13), locate by serial (16), touch (47), and
 * a learn message (04) forwarded to another application on the network. The locate and touch
 * messages are written both to logInfo and to LoadChangeLog, and the method reports whether the
 * payload was recognised. For sending, locateSerial and locateByAddress build a
 * CBusLocateYourselfCommand with this application's unitAddress as the source, and wrap any send
 * failure in a MethodException.
 */
package com.brinono.cgate.cbus.app.netmanagement;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.LearnMode;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.expose.MethodException;

import unnamed.AbstractCommand;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.DefaultApplication;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;
import unnamed.SerialNumber;

public class CBusNetManagementApplication extends CBusBaseApplication
{

    public CBusNetManagementApplication (NetworkNode networkNode,
                                         int appAddress,
                                         String appName,
                                         String appDescription)
    {
        super(networkNode, appAddress, appName, appDescription);
    }
    
    @Override
    protected final boolean matchResponse(
        String payload, int sourceUnit, CBusConnection[] sessionStack)
    {
        int payloadSize = payload.length();
        boolean matched = false;
        CommandIterator iter = new CommandIterator(sessionStack);

        // Each byte is two hex characters, so 8 characters covers an opcode plus the three bytes
        // that opcodes 13 and 04 read. Opcodes 16 and 47 check for longer payloads inside their
        // own branches.
        if (payloadSize < 8)
        {
            return false;
        }
        if (payload.startsWith("13"))
        {
            //locate yourself message
            int app;
            int unit;
            int locate;
            try
            {
                // The fields are the opcode at characters 0-1 and then bytes at 2-3, 4-5 and 6-7.
                // A malformed hex byte makes the whole payload unmatched.
                app = AbstractCommand.parseHexByte(payload.substring(2, 4));
                unit = AbstractCommand.parseHexByte(payload.substring(4, 6));
                locate = AbstractCommand.parseHexByte(payload.substring(6, 8));
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            String suffix = null;
            // A state of 0 prints as "off", 1 as "1", and any other value in decimal, so 5 prints
            // as "5".
            String txt = locate == 0 ? "off" : locate == 1 ? "1" : Integer.toString(locate);
            // 0xff in one field selects the wording. "13FF0501" logs "unit 5 1", and "130CFF00"
            // logs "app 12 off". "13380200" has neither field at 0xff and logs "group 56 2 off".
            // When both fields are 0xff, the app test runs first and gives "unit 255".
            if (app == 0xff)
            {
                //unit requested
                suffix = "unit " + Integer.toString(unit);
            }
            else if (unit == 0xff)
            {
                //app requested
                suffix = "app " + Integer.toString(app);
            }
            else
            {
                //group requested
                suffix = "group " + Integer.toString(app) + " " + Integer.toString(unit);
            }
            suffix += " " + txt;
            // describeCurrent is read here, before nextItem is passed to logChange on the next
            // statement.
            logInfo("locate " + suffix + " sourceUnit=" + Integer.toString(
                sourceUnit) + iter.describeCurrent());
            LoadChangeLog.logChange(true, getName(), "locate", log, suffix,
                                    sourceUnit, iter.nextItem());
            matched = true;
        }
        else if (payload.startsWith("16"))
        {
            // The 14 characters are the opcode (2), the app (2), the serial (8, from offset 4) and
            // the state byte at 12-13.
            if (payloadSize < 14)
            {
                return false;
            }
            //locate yourself by serial number
            int app;
            int state;
            SerialNumber sn = new SerialNumber();
            try
            {
                app = AbstractCommand.parseHexByte(payload.substring(2, 4));
                sn.loadFromHex(payload, 4);
                state = AbstractCommand.parseHexByte(payload.substring(12, 14));
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            String suffix;
            String txt = state == 0 ? "off" : state == 1 ? "1" : Integer.toString(state);
            suffix = "serial " + Integer.toString(app) + " " + sn.toString() + " " + txt;
            logInfo("locate " + suffix + " sourceUnit=" + Integer.toString(
                sourceUnit) + iter.describeCurrent());
            LoadChangeLog.logChange(true, getName(), "locate", log, suffix,
                                    sourceUnit, iter.nextItem());
            matched = true;
        }
        else if (payload.startsWith("47"))
        {
            // The 16 characters are the opcode, the app, the eight serial characters from offset
            // 4, and the network and subnet bytes at 12-15.
            if (payloadSize < 16)
            {
                return false;
            }
            // touch yourself message
            int app;
            SerialNumber sn = new SerialNumber();
            int net;
            int subnet;
            try
            {
                app = AbstractCommand.parseHexByte(payload.substring(2, 4));
                sn.loadFromHex(payload, 4);
                net = AbstractCommand.parseHexByte(payload.substring(12, 14));
                subnet = AbstractCommand.parseHexByte(payload.substring(14, 16));
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            // Network and subnet are separated by a space, so 1 and 23 print as "1 23".
            String suffix = Integer.toString(app) + " " + sn.toString() + " " +
                Integer.toString(net) + " " + Integer.toString(subnet);
            // getCurrent is used here and the index is advanced only after both log calls, so both
            // calls refer to the same item.
            LoadChangeLog.logChange(true, getName(), "touch", log, suffix,
                                    sourceUnit, iter.getCurrent());
            logInfo("touch " + suffix + " sourceUnit=" + Integer.toString(
                sourceUnit) + iter.describeCurrent());
            iter.index++;
            matched = true;
        }
        else if (payload.startsWith("04"))
        {
            // There is no extra length check here because the initial 8-character test already
            // covers the opcode and the three bytes read.
            int appNumber;
            int firstValue;
            int secondValue;
            try
            {
                appNumber = AbstractCommand.parseHexByte(payload.substring(2, 4));
                firstValue = AbstractCommand.parseHexByte(payload.substring(4, 6));
                secondValue = AbstractCommand.parseHexByte(payload.substring(6, 8));
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            // The first byte names another application on the network. The message counts as
            // matched only if that application implements LearnMode and its learn call returns
            // true; otherwise matched stays false.
            DefaultApplication app = network.getApplication(appNumber, true);
            if (app instanceof LearnMode)
            {
                LearnMode learnMode = (LearnMode)app;
                matched = learnMode.learn(firstValue, secondValue, sourceUnit, iter.nextItem());
            }
        }
        // Payloads with any other leading opcode fall through and return false.
        return matched;
    }

    /**
     * Binds the request to the resolved entity and the network, fills in the serial form with this
     * application's unitAddress as the source, and sends it. A CBusCommandException becomes a
     * MethodException prefixed with "send failed: ".
     */
    public final void locateSerial(int manufacturer,
                             SerialNumber serialNumber,
                             int onOff,
                             CBusConnection sess) throws MethodException
    {
        CBusLocateYourselfCommand request = new CBusLocateYourselfCommand(sess);
        request.bind(resolveEntity(sess), getNetwork());
        request.setSerialLocate(unitAddress, manufacturer, serialNumber, onOff);
        try
        {
            request.send();
        }
        catch (CBusCommandException e)
        {
            throw new MethodException("send failed: " + e.getMessage());
        }
    }

    /**
     * The network and app parameters go into payload bytes two and three. NetworkLocateCommand
     * passes its app number and unit number here, with 0xff in whichever field the chosen option
     * leaves unset.
     */
    public final void locateByAddress(int network,
                                   int app,
                                   int onOff,
                                   CBusConnection sess) throws MethodException
    {
        CBusLocateYourselfCommand request = new CBusLocateYourselfCommand(sess);
        request.bind(resolveEntity(sess), getNetwork());
        request.setUnitLocate(unitAddress, network, app, onOff);
        try
        {
            request.send();
        }
        catch (CBusCommandException e)
        {
            throw new MethodException("send failed: " + e.getMessage());
        }
    }
}
