/*
 * Exports the parameter XML of a named programming session to the requesting session. The first
 * token names the session, and an optional second token selects registers, defaulting to *.
 * Missing arguments answer 400, an unknown session or a general programming failure answers 408,
 * and a bad parameter answers 460; execute returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;

import java.util.StringTokenizer;

public final class ProgrammingSessionCommand2 extends FilteredCommand {

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer toks,
                       CommandSession session) {
        if(toks == null) {
            session.setPendingResponse(400, null);
            return false;
        }
        if(toks.hasMoreTokens()) {
            String name = toks.nextToken();
            String reg = "*";
            if(toks.hasMoreTokens()) reg = toks.nextToken();

            UnitProgrammer prog;
            if((prog = ProgrammingRegistry.lookup(name)) == null) {
                session.setPendingResponse(408, "Programming session " +
                    "not found");
                return false;
            }

            // An Address built from the requesting session is handed to the exporter together with
            // the register selector.
            Address addr = new Address(session);
            try {
                prog.exportParamXml(reg, session, addr);
            }
            catch(PPBadParameterException e) {
                session.setPendingResponse(460, e.getMessage());
            }
            catch(PPException e) {
                session.setPendingResponse(408, e.getMessage());
            }
        }
        else session.setPendingResponse(400, null);
        return false;
    }
}
