package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.patch.PatchException;
import com.brinono.cgate.cbus.pp.patchinfo.Patch;
import com.brinono.cgate.cbus.pp.patchinfo.Patches;
import com.brinono.cgate.tag.model.Unit;

import java.io.Writer;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.exolab.castor.xml.Marshaller;

/**
 * Implementation for the patch list command, which lists
 * the patches available for an addressed unit, either as
 * a list or as XML.
 */
public final class PatchListCommand
extends FilteredCommand
{
    /**
     * Retrieve a list of patches based on the supplied
     * parameters, performs filtering if required
     *
     * @param ctx The command context
     * @param st First token after the command name
     * @param ses The session the command came from
     * @return Always false
     */
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession ses)
    {        
        // The filter, by default we filter by special
        boolean filter = true;

        // The output type, list or xml
        boolean xmlOut = false;
        
        String addrStr;

        // At least the address and the output type are needed; a third token is optional.
        if (st.countTokens() < 2)
        {
            reportErrorMessage(ses, "not enough arguments to command");
            return (false);
        }

        // The address of the unit
        addrStr = st.nextToken();

        // Option given to us by the user
        String option;

        // Get the output type if we can
        if ((option = st.nextToken()).equalsIgnoreCase("xml"))
            xmlOut = true;
        else if (!option.equalsIgnoreCase("list"))
        {
            reportErrorMessage(ses, "bad output type, must be either list or xml");
            return (false);
        }
        
        // Get optional param
        if (st.hasMoreTokens())
        {
            // nofilter, any other token is ignored
            if ((option = st.nextToken()).equalsIgnoreCase("nofilter"))
                filter = false;
        }

        Object object;
        try
        {
            object = UnitProgrammer.findAddressedObject(ctx.getProjectName(), addrStr);
        }
        catch (PPException ppe)
        {
            // Not a unit address
            ses.setPendingResponse(401, "Bad address");
            return (false);
        }

        String fwVersion = null;
        String unitType = null;
        String catalog = null;

        // Object based on address given
        if (object instanceof CBusUnit)
        {
            CBusUnit unit = (CBusUnit)object;

            fwVersion = unit.getFirmwareVersion();
            unitType = unit.getUnitName();
            // The returned value is discarded; only the side effects of the call are kept.
            unit.getConfigHex();
            catalog = unit.getLabel();
        }
        // Or a tag unit object
        else if (object instanceof Unit)
        {
            Unit unit = (Unit)object;
            fwVersion = unit.getFirmwareVersion();
            unitType = unit.getUnitType();
            catalog = unit.getCatalogNumber();
            unit.getPatchVersion();
        }
        else
        {
            ses.setPendingResponse(408, "Unable to resolve unit");
            return (false);
        }

        // Cannot find the patch if we do not have these parameters
        if ((unitType == null) || (fwVersion == null))
        {
            ses.setPendingResponse(408, "Bad type or version");
            return (false);
        }

        PatchArchive pa = null;

        try
        {
            pa = PatchArchive.getInstance();
        }
        catch (PatchException pae)
        {
            ses.setPendingResponse(408, "Can't access patch archive: " + pae.getMessage());
            return (false);
        }

        try
        {
            Patches patchList = pa.getPatches(ctx.getProjectName(), unitType, fwVersion, catalog, filter);

            // Send the XML out
            if (xmlOut)
            {
                // A marshalling failure is reported, but the capture is still flushed afterwards.
                try
                {
                    // we need to set the writer
                    Writer w = ses.getCaptureWriter();

                    // get a marshaller using a writer
                    Marshaller marshall = new Marshaller(w);
                    // XML is written as UTF-8 without namespaces or validation, straight to the
                    // session's capture writer.
                    marshall.setEncoding("utf-8");
                    marshall.setSuppressNamespaces(true);
                    marshall.setValidation(false);

                    marshall.marshal(patchList);
                }
                catch (Exception e)
                {
                    ses.setPendingResponse(408, "XML Patches output failed: " + e.getMessage());
                }
                ses.flushCapture();
            }
            else
            {
                // Send the list out
                for (Enumeration list = patchList.enumeratePatch(); list.hasMoreElements();)
                {
                    Patch patch = (Patch)list.nextElement();

                    ses.setPendingResponse(327, 
                            "Version=" + patch.getPatchVersion() 
                            + " Name=" + patch.getPatchFileName()
                            + " Special=" + patch.getPatchSpecial()
                            + " Description=" + patch.getPatchDescription());
                }
            }
        }
        catch (PatchException pe)
        {
            ses.setPendingResponse(408, pe.getMessage());
        }
        return (false);
    }
}
