/*
 * Answers a request for parameter values from a programming session. The first argument names the
 * session; the second names a parameter, or "*" for every parameter in the session's unit spec.
 * Each value is queued as a 315 "name=value" line, and each exception type maps to its own code:
 * 461, 460 or 408. Whatever the reads add to the shared errors list is sent after all value and
 * error lines.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.unitspec.Param;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public final class ParamGetCommand
        extends FilteredCommand
{
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession session)
    {
        // Any missing argument gets a bare 400.
        if (args == null)
        {
            session.setPendingResponse(400, null);
            return false;
        }
        String sessionId;
        if (args.hasMoreTokens())
        {
            sessionId = args.nextToken();
        }
        else
        {
            session.setPendingResponse(400, null);
            return false;
        }

        String param;
        if (args.hasMoreTokens())
        {
            param = args.nextToken();
        }
        else
        {
            session.setPendingResponse(400, null);
            return false;
        }
        UnitProgrammer unitprg = ProgrammingRegistry.lookup(sessionId);
        if (unitprg == null)
        {
            // The session is looked up only after both arguments are present, so a missing
            // parameter still yields 400 even when the session id is bad.
            session.setPendingResponse(408, "Programming session not found");
            return false;
        }

        // One address and one errors list are shared by every read in this call.
        Address addr = new Address(session);
        ArrayList errors = new ArrayList();
        if (param.equals("*"))
        {
            SpecLoader spec = unitprg.getUnitSpec();
            if (spec == null)
            {
                // A session without a spec, or a spec without an iterator, is reported as
                // parameter not found.
                session.setPendingResponse(460, "Parameter not found");
                return false;
            }
            Iterator iterator = spec.paramIterator();

            if (iterator == null)
            {
                session.setPendingResponse(460, "Parameter not found");
                return false;
            }

            String value;
            while (iterator.hasNext())
            {
                Param p = (Param) iterator.next();
                String name = p.getName();

                // A failure on one parameter queues its error response, and the loop carries on
                // with the next parameter.
                try
                {
                    value = unitprg.getValue(name, addr, errors);
                    session.setPendingResponse(315, name + "=" + value);
                }
                catch (PPArrayIndexException pex)
                {
                    session.setPendingResponse(461, pex.getMessage());
                }
                catch (PPBadParameterException pex)
                {
                    session.setPendingResponse(460, pex.getMessage());

                }
                catch (PPException pex)
                {
                    session.setPendingResponse(408, pex.getMessage());
                }
            }
        } //if (param.equals("*"))
        else
        {
            String individualValue;
            try
            {
                individualValue = unitprg.getValue(param, addr, errors);
                session.setPendingResponse(315, param + "=" + individualValue);
            }
            catch (PPArrayIndexException pex)
            {
                session.setPendingResponse(461, pex.getMessage());
            }
            catch (PPBadParameterException pex)
            {
                session.setPendingResponse(460, pex.getMessage());
            }
            catch (PPException pex)
            {
                session.setPendingResponse(408, pex.getMessage());
            }

        }
        // Runs on both branches, after the last value or error line.
        sendLines(session, errors);
        return false;
    }
}
