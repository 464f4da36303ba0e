/*
 * Fetches the unit catalog and queues four code 133 responses on the session: file version,
 * author, status and approval date. If fetching the catalog throws, one 408 response with the
 * exception message is queued instead.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecException;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.units.CBusUnits;

import java.util.StringTokenizer;

/**
    Retrieves information from the application side C-Bus Catalog and returns
    it in the code 133 responses.
**/
public final class CatalogInfoCommand extends FilteredCommand
{
    /**
        Responds with information retrieved from the C-Bus unit catalog.
    **/
    @Override
    protected final boolean execute(CommandContext commandContext, StringTokenizer parameters, CommandSession commandSession)
    {
        try
        {
            UnitCatalog catalog = CBusUnitSpecification.getCatalog();
            commandSession.setPendingResponse(133, "SpecVersion=" + catalog.getCatalog().getFileVersion());
            commandSession.setPendingResponse(133, "Author=" + catalog.getCatalog().getAuthor());
            commandSession.setPendingResponse(133, "Status=" + catalog.getCatalog().getStatus());
            commandSession.setPendingResponse(133, "ApprovalDate=" + catalog.getCatalog().getApprovalDate());
        }
        catch (CBusUnitSpecException ex)
        {
            commandSession.setPendingResponse(408, "Error retrieving catalog information: " + ex.getMessage());
        }
        
        // Returns false on both paths. The output is only the responses left pending on the
        // session.
        return false;
    }
}
