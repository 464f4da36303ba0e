/*
 * Lists the patches the patch registry offers for one unit, either as 327 lines or as a marshalled
 * XML document. The arguments are an address, an output type of xml or list, and an optional
 * nofilter word. The address is resolved against the caller's directory and may yield either a
 * CBusUnit or a Unit. From that object the unit type, firmware version and catalog number are
 * read. Those three values and the filter flag select a Patches result from the PatchRegistry
 * instance, which is then written in the chosen form. Every exit, success or error, returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.patch.PatchException;
import com.brinono.cgate.cbus.pp.patchinfo.Patch;
import com.brinono.cgate.cbus.pp.patchinfo.Patches;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.model.Unit;

import java.io.Writer;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.exolab.castor.xml.Marshaller;

/**
 * patchlist command gives details of all valid patches for a specified unit.
 */
public final class PatchListCommand extends BaseCommand {
	/**
	 * Implements patchlist command
     */
    @Override
    protected final boolean runCommand(final AccessContext ac, StringTokenizer tokenizer, final Response response) {
	
		// Command format: {address} xml|list [nofilter]

     	if (tokenizer.countTokens() < 2) {
     		// Counting before any nextToken call guarantees that both required tokens exist; a
     		// third token is optional.
     		syntaxError(response, "not enough arguments to command");
     		return false;
     	}
        
        final String address = tokenizer.nextToken();
        String type = tokenizer.nextToken();
        // 1 = XML output, 0 = list output
	    int linkTypeMode;
		// Matching ignores case, so "XML" or "List" are accepted; any other word is a syntax
		// error.
		if (type.equalsIgnoreCase("xml")) {
            linkTypeMode = 1;
		}
		else if (type.equalsIgnoreCase("list")) {
            linkTypeMode = 0;
		}
		else {
            syntaxError(response, "bad output type, must be either list or xml");
            return false;
		}
		boolean filter = true;
        // Only the word nofilter, in any case, turns filtering off; any other third token is read
        // and ignored, leaving filter true.
        if (tokenizer.hasMoreTokens()) {
        	if (tokenizer.nextToken().equalsIgnoreCase("nofilter")) {
				filter = false;
        	}
        }

		Object itemObject = null;
		try {
			// Any resolver failure is reported as a bad address, whatever the exception message.
			itemObject = AddressResolver.resolve(ac.getDirectory(), address);
		}
		catch(PPException e) {
			response.addLine(401, "Bad address");
			return false;
		}
		String firmwareVersion = null;
		String unitType = null;
		String catagStr = null;
		
	        // resolver returns different type object for C-Bus unit 
	        if (itemObject instanceof CBusUnit) {
	        	CBusUnit unit = (CBusUnit) itemObject;
	        	firmwareVersion = unit.getFirmwareVersion();
	        	unitType = unit.getUnitType();
	        	unit.getPatchVersion();
	        	catagStr = unit.getCatalogNumber();
	        }

	        else if (itemObject instanceof Unit) {
	        	Unit unit = (Unit) itemObject;
	        	
	        	firmwareVersion = unit.getFirmwareVersion();
	        	unitType = unit.getUnitType();
	        	catagStr = unit.getCatalogNumber();
	        	unit.getPatchVersion ();
	        }

		else {
	           response.addLine(408, "Unable to resolve unit");
	           return false;
	        }
		
		// The catalog number may still be null here; only the type and firmware version are
		// required before the registry is queried.
		if ((unitType == null) || (firmwareVersion == null)) {
	           response.addLine(408, "Bad type or version");
	           return false;
		}
		
		PatchRegistry patchRegistry = null;
                // Get access to patch archive
		try {
        	// A failure to open the archive is reported with the exception text and stops before
        	// any patch lookup.
        	patchRegistry = PatchRegistry.getInstance();
        }
		catch(PatchException e) {
			response.addLine(408, "Can't access patch archive: "+e.getMessage());
			return false;
		}

	        try
	        {
                    // Find the patches that are available for a particular unit
	        	Patches allPatches = patchRegistry.findPatches(ac.getDirectory(), unitType, firmwareVersion, catagStr, filter);

	        	// Output information as required
	        	if (linkTypeMode != 0) {
	    	        try {   		
	    	        	Writer writer = response.getWriter();
	    	    			
	    	        	Marshaller marshaller = new Marshaller(writer);
	    	        	marshaller.setEncoding("utf-8");
	    	        	marshaller.setSuppressNamespaces(true);
	    	        	marshaller.setValidation(false);
	    	    	
	    	        	marshaller.marshal(allPatches);
	    			} 
	        		catch (Exception e) {
	    	        	response.addLine(408, "XML Patches output failed: "+e.getMessage());
	    	        }
	    	        response.flushWriter();
	        	}	    	        
	        	else {
		        	// Each Patch becomes one 327 line carrying its version, file name, special
		        	// value and description; an empty result adds no lines.
		        	Enumeration enumeration = allPatches.enumeratePatch();
		        	while (enumeration.hasMoreElements()) {
		        		Patch patch = (Patch) enumeration.nextElement();	
		        		
		        		response.addLine(327, "Version=" + patch.getPatchVersion ()+ " Name=" + patch.getPatchFileName ()+" Special=" + patch.getPatchSpecial ()+" Description=" + patch.getPatchDescription());
		        	}
	        	}
	        }
	        catch(PatchException e) {
			response.addLine(408, e.getMessage());
			return false;
	        }	
		return(false);		
    }
}
