/*
 * Handles a command that loads a unit spec for the given argument and copies its parameters into a
 * new Parameters object. That object is written as XML through Castor's Marshaller into the
 * session capture, framed by 343 Begin and 344 End lines. A null tokenizer or a missing argument
 * gives 400, marshalling errors give 444, and other failures give 408.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.unitspec.Param;
import com.brinono.cgate.cbus.pp.unitspec.Parameters;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public final class XmlSnippetCommand extends FilteredCommand
{

    public XmlSnippetCommand()
    {
    }

    @Override
    final protected boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
    {
        SpecLoader specLoader = null;

        if (args == null) {
            session.setPendingResponse(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            String addressArg = args.nextToken();

            try {
                specLoader = CommandResult.loadSpec(addressArg);

                Iterator params = specLoader.paramIterator();
                Parameters openParams = new Parameters();

                // Copies each Param, so the marshalled root holds the spec's parameters in
                // iterator order.
                while (params.hasNext()) {
                    Param param = (Param) params.next();
                    openParams.addParam(param);
                }

                session.setPendingResponse(343, "Begin XML Snippet");

                try {
                    Marshaller marshaller = new Marshaller(session.getCaptureWriter());
                    // With validation off, the marshaller writes the objects as they are instead
                    // of checking them first.
                    marshaller.setValidation(false);
                    marshaller.setSuppressNamespaces(true);
                    marshaller.setEncoding("utf-8");

                    marshaller.marshal(openParams);
                    session.flushCapture();
                }
                catch(MarshalException exc) {
                    session.setPendingResponse(444, "XML creation failed: " + exc.getMessage());
                }
                catch(ValidationException exc) {
                    session.setPendingResponse(444, "XML creation failed: " + exc.getMessage());
                }
                catch(IOException exc) {
                    session.setPendingResponse(444, "XML creation failed: " + exc.getMessage());
                }

                // Sent after a 444 as well, so a caught marshalling failure still closes the
                // Begin/End pair.
                session.setPendingResponse(344, "End XML Snippet");
            }
            catch(Exception exc) {
                // Reached when loadSpec or the parameter copy fails, before Begin is sent, or on
                // an unchecked error during marshalling.
                session.setPendingResponse(408, exc.getMessage());
            }
            return false;
        } else {
            session.setPendingResponse(400, null);
            return false;
        }
    }
}
