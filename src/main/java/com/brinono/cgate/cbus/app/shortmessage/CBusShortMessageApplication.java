/*
 * Decodes short message responses into send and refresh events for the debug log and change log,
 * and builds and sends the outgoing send and refresh commands. matchResponse walks a response
 * string one SAL command at a time, continuing from what each ByteAddress parse reports as the
 * rest. sendShortMessage and refreshShortMessage hand a built packet to a queued send command and
 * turn send failures into MethodException.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.ByteAddress;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;
import unnamed.ParameterList;

public class CBusShortMessageApplication extends CBusBaseApplication
{
    public CBusShortMessageApplication(NetworkNode context, int address, String name,
            String initString) {
        super(context, address, name, initString);
    }

    @Override
    public final int getState() {
        return super.getState();
    }

    @Override
    protected final boolean matchResponse(String response, int sourceUnit, CBusConnection[] requests)
    {
        // Each pass parses one command and continues from its rest, so the loop stops once fewer
        // than 4 characters remain; such a trailing fragment is ignored and the method still
        // returns true.
        String remaining = response;
        CommandIterator iterator = new CommandIterator(requests);
        while (remaining.length() >= 4) {
            ByteAddress address = new ByteAddress();
            // The position of the next command comes from this parse, so a failure abandons the
            // rest of the response.
            if (!address.parse(remaining)) {
                SysEvent.logEvent(4, 824, log,
                        "bad SAL command: " + remaining);
                return false;
            }
            remaining = address.getRest();
            String sal;
            ParameterList params = new ParameterList();
            try {
                if (address.isExtended()) {
                    switch (address.getType()) {
                    case 0x00:
                        sal = "send";
                        int sequence = parseBits(address.getData(), "Sequence ID",
                                0, 0, 7, 0x00, 0x3f);
                        // total is held in bits 3-5, so a byte of 0x1a gives
                        // total 3 and sequence 2.
                        params.put("total", (sequence & 0x38) >> 3);
                        params.put("sequence", sequence & 0x07);
                        // Byte 1 holds the flag bits with the info-type in its low 6 bits;
                        // optional fields start at byte 2.
                        int flags = readByteAt(address.getData(), "Service Class", 1);
                        // Bit 0x40 marks a symbol index in the send packet and bit 0x80 marks
                        // the two-byte number.
                        boolean hasNumber = (flags & 0x80) == 0x80;
                        boolean hasSymbol = (flags & 0x40) == 0x40;
                        params.put("info-type", flags & 0x3f);
                        int offset = 2;
                        int number = -1;
                        // Example: flags 0xC5 give info-type 5, the number from bytes 2-3, the
                        // symbol from byte 4 and the text from byte 5 on; with flags 0x05 the text
                        // starts at byte 2.
                        if (hasNumber) {
                            number = readWord(address.getData(), "Number Portion", offset);
                            offset += 2;
                        }
                        // An absent number or symbol is logged as -1, the same marker the send
                        // command uses for an omitted field.
                        params.put("number", number);
                        int symbol = -1;
                        if (hasSymbol) {
                            symbol = readByteAt(address.getData(), "Symbol Index", offset);
                            ++offset;
                        }
                        params.put("symbol", symbol);
                        // Text starts wherever the optional fields end, and the 14 passed here
                        // matches the 14-byte limit on the send command.
                        String text = readUtf8String(address.getData(), "Text", offset, 14);
                        params.put("text", "\"" + text + "\"");
                        break;
                    default:
                        SysEvent.logEvent(4, 824, log,
                                "unknown SAL command: " + response);
                        return false;
                    }
                }
                else {
                    switch (address.getType()) {
                    case 0x00:
                        // A non-extended type 0x00 is a refresh whose only parameter is the low 6
                        // bits of byte 0.
                        sal = "refresh";
                        int serviceClass = readByteAt(address.getData(), "Service Class", 0);
                        params.put("info-type", serviceClass & 0x3f);
                        break;
                    default:
                        SysEvent.logEvent(4, 824, log,
                                "unknown SAL command: " + response);
                        return false;
                    }
                }

                String paramString = params.toParameterString();
                if (paramString.length() > 0)
                    paramString = " " + paramString;
                String debugEvent = sal + paramString + " sourceUnit=" + Integer.toString(sourceUnit)
                        + iterator.describeCurrent();

                // The debug line takes its request description from describeCurrent and the
                // change-log entry takes the connection from nextItem; decoded responses are
                // always logged as replies.
                logInfo(debugEvent);
                // Log the event in the change log as well.
                LoadChangeLog.logChange(true, getName(), sal,
                        log, params.toParameterString(), sourceUnit, iterator.nextItem());
            } catch (NumberFormatException e) {
                SysEvent.logEvent(4, 824, log,
                        "bad SAL response: " + response);
                return false;
            } catch (SALParameterRangeException e) {
                // A range error is logged but, unlike the other failures, does not return, so
                // decoding goes on with the rest of the response.
                SysEvent.logEvent(4, 824, log,
                        "bad SAL parameter: " + response + " - " + e.getMessage());
            } catch (Exception e) {
                SysEvent.logEvent(4, 824, log,
                        "bad SAL response: " + response + " - " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    public final void sendShortMessage(int total, int sequence, int informationType, int numberPortion,
            int symbolIndex, String text, CBusConnection cp) throws MethodException
    {
        String hexText;
        try {
            // Text problems become MethodParameterException so the command layer can report them
            // as a parameter error. The packet carries the text as hex, one byte per character.
            hexText = unescape(text);
        } catch (Exception e) {
            throw new MethodParameterException(e.getMessage());
        }

        // The command is bound to the resolved entity and network before the packet is built from
        // this application's unit address.
        CBusShortMessageSendCommand command = new CBusShortMessageSendCommand(cp);
        command.bind(resolveEntity(cp), getNetwork());
        command.buildSendPacket(unitAddress, total, sequence, informationType, numberPortion, symbolIndex, hexText);
        try {
            command.send();
        } catch (CBusCommandException e) {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Builds a refresh packet for one info-type from this application's unit address and sends it,
     * with failures surfacing as MethodException as for a send.
     */
    public final void refreshShortMessage(int informationType, CBusConnection cp)
            throws MethodException
    {
        CBusShortMessageRefreshCommand command = new CBusShortMessageRefreshCommand(cp);
        command.bind(resolveEntity(cp), getNetwork());
        command.buildRefreshPacket(unitAddress, informationType);
        try {
            command.send();
        } catch (CBusCommandException e) {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }
}
