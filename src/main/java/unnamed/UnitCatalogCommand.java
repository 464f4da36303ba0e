/*
 * Writes the unit catalog as XML into the session's capture writer, between a 343 begin line and a
 * 344 end line. A missing catalog or any exception gives 408.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;

import java.util.StringTokenizer;

public final class UnitCatalogCommand
        extends FilteredCommand
{
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession session)
    {
        try
        {
            UnitCatalog catalog = CBusUnitSpecification.getCatalog();

            if (catalog == null)
            {
                session.setPendingResponse(408, "No unit catalog available");
                return false;
            }

            session.setPendingResponse(343, "Begin XML Snippet");
            catalog.saveCatalog(session.getCaptureWriter());
            // If saveCatalog throws, the 344 line is skipped and the 408 follows the begin marker.
            session.flushCapture();
            session.setPendingResponse(344, "End XML Snippet");
            return false;
        }
        catch (Exception e)
        {
            session.setPendingResponse(408, "get unit catalog failed " + e.getMessage());
            return false;
        }
    }
}
