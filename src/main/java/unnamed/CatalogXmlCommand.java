/*
 * Writes the unit catalog held by CBusUnitSpecification to the response as XML, framed by 343 and
 * 344 marker lines. A missing catalog ends with a 408 line. Any exception while fetching or
 * writing adds a 408 line with its message in place of the closing marker.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.io.Writer;
import java.util.StringTokenizer;

/**
 * Outputs the unit catalog as an XML snippet
 */
public final class CatalogXmlCommand extends BaseCommand 
{
    public CatalogXmlCommand() {
        super();
    }

    /**
     * Writes the unit catalog in XML format to the response
     */
    @Override
    protected final boolean runCommand(final AccessContext ac, StringTokenizer tokenizer, final Response response)
    {
        try {
	    	
	    	UnitCatalog catalog = CBusUnitSpecification.getUnitCatalog();
	 
	    	if (catalog == null) {
	            response.addLine(408, "No unit catalog available");
	            return(false);
	    	}

	    	response.addLine(343, "Begin XML Snippet");
        	Writer writer = response.getWriter();
    			
    		// The catalog writes straight into the response writer, and the flush comes before the
    		// 344 line so the written XML precedes the closing marker.
    		catalog.writeXml(writer);
    		response.flushWriter();
    		response.addLine(344, "End XML Snippet");
       
        }    
        catch(Exception e) {
            response.addLine(408, "get unit catalog failed " + e.getMessage());  
        }
        
    	return(false);		
    }
}
