/*
 * Builds the queued send packet: a length byte, a total/sequence byte, a flags byte holding the
 * info-type, then an optional number, an optional symbol and the hex text; a negative number or
 * symbol leaves that field and its flag out.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusShortMessageSendCommand extends QueuedSendRequest
{
    public CBusShortMessageSendCommand(CBusConnection connection) {
        super(connection);
    }

    public final void buildSendPacket(int address, int total, int sequence, int informationType, int numberPortion,
            int symbolIndex, String text)
    {
        addressHex = toHexByte(address);

        boolean hasNumberPortion = numberPortion >= 0;
        boolean hasSymbolIndex = symbolIndex >= 0;

        // The count covers those three leading bytes, the optional fields and the text bytes: a
        // number, no symbol and 4 text bytes give 9 and length byte 0x89, and total 3 with
        // sequence 2 gives 0x1a.
        payloadLength = 3 + (hasNumberPortion ? 2 : 0) + (hasSymbolIndex ? 1 : 0) + text.length() / 2;
        int lengthByte = 0x80 + (payloadLength & 0x1f);
        payloadHex = toHexByte(lengthByte) + toHexByte(((total & 0x07) << 3) + (sequence & 0x07))
                + toHexByte((informationType & 0x3f)
                        + (hasNumberPortion ? 0x80 : 0x00)
                        + (hasSymbolIndex ? 0x40 : 0x00))
                + (hasNumberPortion? toHexPadded(numberPortion, 2) : "")
                + (hasSymbolIndex ? toHexByte(symbolIndex) : "")
                + text;

        commandText = "\\05" + addressHex  + "00" + payloadHex;
        confirmThreshold = 0;
    }
}
