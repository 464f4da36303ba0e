/*
 * Writes every parameter known for a source as XML. The single argument names the source.
 * CBusNetworkUnraveller supplies its PPFactory, whose Param iterator fills a new Parameters
 * object. Castor's Marshaller then writes that object to the response writer between 343 and 344
 * marker lines.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.unitspec.Param;
import com.brinono.cgate.cbus.pp.unitspec.Parameters;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Iterator;
import java.util.StringTokenizer;

import org.exolab.castor.xml.Marshaller;

public final class ParamsXmlCommand extends BaseCommand 
{
    /**
     * Outputs the parameters for a unit in XML format
     */
    @Override
    protected final boolean runCommand(final AccessContext ac, StringTokenizer tokenizer, final Response response) {

    	if (tokenizer == null) {
            response.addLine(400, null);
            return(false);
    	}

    	String source = null;
     
    	if (tokenizer.hasMoreTokens()) {
            source = tokenizer.nextToken();
    	} else {
    		
            response.addLine(400, null);
            return(false);
    	}

        try {
				Iterator<Param> piter;

				// Any exception from here through the collection loop, including the one thrown
				// for a null iterator, is reported by the outer catch as a 408 line before any
				// marker is written.
				PPFactory processor = CBusNetworkUnraveller.getFactory(source);

				piter = processor.paramIterator();

				Parameters parameters = new Parameters();

				if (piter == null) {
					throw new PPException(
							"Unexpected error occurred when processing then parameters.");
				}
				while (piter.hasNext()) {
					Param currentParam = piter.next();
					parameters.addParam(currentParam);
				}

				response.addLine(343, "Begin XML Snippet");
				// Marshalling errors are caught here, so the 344 closing line is still added after
				// a 444 error line.
				try {
					Marshaller marshaller = new Marshaller(response.getWriter());
					// Turning validation off and suppressing namespaces stops Castor from checking
					// the object tree and from adding namespace declarations to the output.
					marshaller.setValidation(false);
					marshaller.setSuppressNamespaces(true);
					marshaller.setEncoding("utf-8");
					marshaller.marshal(parameters);
					response.flushWriter();
				} catch (org.exolab.castor.xml.MarshalException e) {
					response.addLine(444, "XML creation failed: " + e.getMessage());
				} catch (org.exolab.castor.xml.ValidationException e) {
					response.addLine(444, "XML creation failed: " + e.getMessage());
				} catch (java.io.IOException e) {
					response.addLine(444, "XML creation failed: " + e.getMessage());
				}
				response.addLine(344, "End XML Snippet");
        }
        catch(Exception e) {
            response.addLine(408, e.getMessage());
        }

        return(false);
    }
}
