/*
 * Reloads the C-Bus unit catalogue. It reports success, or reports code 408 with the exception
 * message if the reload fails.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecException;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;

import java.util.StringTokenizer;

/**
 * Command to reload the C-Bus unit catalogue.
 */
public final class CatalogReloadCommand extends FilteredCommand {

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer params, CommandSession session) {

        try {

            // Reload the catalogue.
            CBusUnitSpecification.reload();
            reportSuccess(session);

        } catch (CBusUnitSpecException e) {

            // Catalogue reload failed.
            session.setPendingResponse(408, "Catalog reload failed: " + e.getMessage());

        }

        // The method returns false on both the success path and the failure path; the outcome
        // reaches the client only through the pending response.
        return false;

    }

}
