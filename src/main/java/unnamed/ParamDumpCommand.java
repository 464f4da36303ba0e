/*
 * Dumps the parameters of an open programming session as XML on the response stream, either one
 * named parameter or all of them with '*'. The session is found by name in ProgSessionRegistry and
 * its lock is touched so the cleanup thread does not expire it. When the session's unit is a
 * CBusUnit, each requested parameter is prepared and the unit probed before values are read. Each
 * value is read back through the session and stored on its Param, and the result is marshalled by
 * Castor between 343 and 344 lines.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.unitspec.Param;
import com.brinono.cgate.cbus.pp.unitspec.Parameters;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Dumps programmed parameter data as XML.
 */
public final class ParamDumpCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;prog-name&gt; [param-name]</code></TD></TR></TABLE></CENTER>
     * <DL><DT>&lt;prog-name/&gt;</DT><DD>Name of an open programming session</DD></DL>
     * <DL><DT>[param-name]</DT><DD>Name of a unit specification parameter on which to output</DD></DL>
     * <DL><DT>[param-name]</DT><DD><I>or</I> '*' for all parameters</DD></DL>
     * @param context Not used.
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        // Break apart command line:
        String progName;
        String paramName;

        if (args == null) {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            progName = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }

        // A missing second token means all parameters, so "prog1" on its own behaves like "prog1
        // *".
        if (args.hasMoreTokens()) {
            paramName = args.nextToken();
        } else {
            // Not needed; must be '*'
            paramName = "*";
        }

        AddressResolver resolver;
        // An unknown session name ends the command with 408 before any probing or lock touching
        // happens.
        if ((resolver = ProgSessionRegistry.findSession(progName)) == null) {
            rsp.send(408, "Programming session not found");
            return false;
        }

        // Parameters object is part of Castor-marshalled
        // XML object tree
        Parameters params;
        Param param;

        ArrayList opArgs = new ArrayList();

        try {
            // The same sink is given to probeUnit both directly and through Address.forProbe, so
            // probe output is written to this command's response.
            ResponseSink parampData = new ResponseSink(rsp);

            // Parameter iterator
            Iterator e;

            // Both branches read from unitSpec, so a session without one is reported as 408
            // through the PPException handler.
            if (resolver.unitSpec == null)
                throw new PPException("No valid unit specification");

            // Keep this session's lock alive
            LockManager.touchLock(resolver.lockName);

            if (paramName == null)
                throw new PPBadParameterException("bad parameter");

            if (paramName.equals("*")) {
                // If the target is a unit, probe all parameters first
                if ((e = resolver.unitSpec.getParams()) == null)
                    throw new PPException("No valid parameters");
                // Probing happens only for a CBusUnit; for other units the values are read without
                // a probe.
                if (resolver.unit instanceof CBusUnit) {
                    final CBusUnit c;

                    c = (CBusUnit) resolver.unit;

                    // Prepare every parameter for the probe
                    while (e.hasNext()) {
                        final Param p = (Param) e.next();
                        // Every parameter is prepared before the single probeUnit call, so one
                        // probe covers the whole set.
                        resolver.prepareParam(p, 0, true, true, false);
                    }
                    resolver.probeUnit(c, !(resolver.unit instanceof ProgrammableUnit),
                            parampData, Address.forProbe(parampData));
                }

                // Now dump the parameters
                e = resolver.unitSpec.getParams();
                // The Parameters container collects every Param so they are marshalled as one XML
                // document rather than one per parameter.
                params = new Parameters();

                // We will need to store the data bytes while parsing...
                final ArrayList bytes = new ArrayList();
                // The iterator is fetched again because the prepare loop may have exhausted the
                // first one; a null here still ends in 408.
                if (e != null) {
                    while (e.hasNext()) {
                        param = (Param) e.next();
                        params.addParam(param);
                        // The same bytes list is passed to every readParamValue call in this loop,
                        // while the single-parameter branch uses opArgs.
                        param.setCurrentValue(resolver.readParamValue(param, 0, bytes));
                    }
                }
                else {
                    throw new PPException("Unexpected error occurred when processing the parameter(s).");
                }

                // Marshal out
                try {
                    // flushWriter runs before the 344 line so the XML text precedes the end
                    // marker; if marshalling fails, 444 is sent and no 344 line follows.
                    rsp.send(343, "Begin XML snippet");
                    Marshaller marshaller = new Marshaller(rsp.getWriter());
                    marshaller.setValidation(false);
                    // Only the full dump suppresses namespaces and sets the encoding; the
                    // single-parameter marshaller at 1061 just turns validation off.
                    marshaller.setSuppressNamespaces(true);
                    marshaller.setEncoding("utf-8");
                    marshaller.marshal(params);
                    rsp.flushWriter();
                    rsp.send(344, "End XML snippet");
                } catch (MarshalException me) {
                    rsp.send(444, "XML creation failed: " + me.getMessage());
                } catch (ValidationException ve) {
                    rsp.send(444, "XML creation failed: " + ve.getMessage());
                } catch (IOException ioe) {
                    rsp.send(444, "XML creation failed: " + ioe.getMessage());
                }
            } else {
                // A name that the unit specification does not contain is reported as 460, not 408.
                if ((param = resolver.unitSpec.getParam(paramName)) == null) {
                    throw new PPBadParameterException("Bad parameter");
                }

                // Probe the unit if needed
                if (resolver.unit instanceof CBusUnit) {
                    final CBusUnit c;

                    c = (CBusUnit) resolver.unit;
                    resolver.prepareParam(param, 0, true, true, false);
                    resolver.probeUnit(c, !(resolver.unit instanceof ProgrammableUnit),
                            parampData, Address.forProbe(parampData));
                }

                // The value is stored on the Param before marshalling, so the XML carries the
                // value just read.
                param.setCurrentValue(resolver.readParamValue(param, 0, opArgs));

                // Marshal out
                try {
                    rsp.send(343, "Begin XML snippet");
                    Marshaller marshaller = new Marshaller(rsp.getWriter());
                    marshaller.setValidation(false);
                    marshaller.marshal(param);
                    rsp.flushWriter();
                    rsp.send(344, "End XML snippet");
                } catch (MarshalException me) {
                    rsp.send(444, "XML creation failed: " + me.getMessage());
                } catch (ValidationException ve) {
                    rsp.send(444, "XML creation failed: " + ve.getMessage());
                } catch (IOException ioe) {
                    rsp.send(444, "XML creation failed: " + ioe.getMessage());
                }
            }
        }
        catch (PPBadParameterException e) {
            // Bad parameter names give 460; every other PPException raised above gives 408 with
            // its message.
            rsp.send(460, e.getMessage());
        } catch (PPException e) {
            rsp.send(408, e.getMessage());
        }
        return false;
    }
}
