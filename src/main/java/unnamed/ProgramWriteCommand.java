/*
 * Writes bytes into an open programming session. The arguments are the session id, a start address
 * and a string of hex byte pairs. The pairs are decoded into an int array and handed to the
 * UnitProgrammer found in ProgrammingRegistry, whose exceptions map to distinct reply codes.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;

import java.util.StringTokenizer;

public final class ProgramWriteCommand extends FilteredCommand {

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer stringTokenizer, CommandSession session) {
        // A null tokenizer or a missing argument gets a 400 with no text; extra tokens are
        // ignored.
        if (stringTokenizer == null) {
            session.setPendingResponse(400, null);
        } else if (stringTokenizer.hasMoreTokens()) {
            String sessionId = stringTokenizer.nextToken();
            if (stringTokenizer.hasMoreTokens()) {
                String startAddrText = stringTokenizer.nextToken();
                if (stringTokenizer.hasMoreTokens()) {
                    String byteData = stringTokenizer.nextToken();
                    UnitProgrammer programmer;
                    // The session must already be registered; nothing is parsed until it is found.
                    if ((programmer = ProgrammingRegistry.lookup(sessionId)) == null) {
                        session.setPendingResponse(408, "Programming session not found");
                        return false;
                    }
                    int startAddr;
                    try {
                        startAddr = UnitTable.parseNumber(startAddrText, 10, 0);
                    } catch (Exception e) {
                        session.setPendingResponse(408, "Invalid start address");
                        return false;
                    }
                    int length;
                    // Each byte takes exactly two hex digits, so an odd length cannot be split
                    // into bytes.
                    if ((length = byteData.length()) % 2 != 0) {
                        session.setPendingResponse(408, "Bad byte pairs (length not even)");
                        return false;
                    }
                    int[] bytes = new int[length / 2];
                    // Pair i covers characters 2i and 2i+1, so "0AFF" decodes to [10, 255].
                    for (int i = 0; i < length / 2; ++i) {
                        try {
                            bytes[i] = Integer.parseInt(byteData.substring(i * 2, 2 + i * 2), 16);
                        } catch (Exception e) {
                            session.setPendingResponse(408, "Bad byte string (invalid value)");
                            return false;
                        }
                    }
                    try {
                        // The whole array is written in one call, starting at startAddr.
                        programmer.writeBytes(startAddr, bytes);
                        this.reportSuccess(session);
                    } catch (PPArrayIndexException e) {
                        session.setPendingResponse(461, e.getMessage());
                    } catch (PPBadParameterException e) {
                        session.setPendingResponse(460, e.getMessage());
                    } catch (PPException e) {
                        session.setPendingResponse(408, e.getMessage());
                    }
                } else {
                    session.setPendingResponse(400, null);
                }
            } else {
                session.setPendingResponse(400, null);
            }
        } else {
            session.setPendingResponse(400, null);
        }
        return false;
    }
}
