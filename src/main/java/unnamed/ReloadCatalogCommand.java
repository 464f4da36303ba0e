package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecException;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Reloads the catalog
 */
public final class ReloadCatalogCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * @param context Not used.
     * @param args Not used
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        try {
            // This never runs; it exists only so the catch clause for CBusUnitSpecException
            // compiles.
            if (false) {
                throw (CBusUnitSpecException) null;
            }
            CBusUnitSpecification.reloadCatalog();
            // ok is sent only if reloadCatalog returns normally.
            ok(rsp);
        } catch (CBusUnitSpecException ce) {
            rsp.send(408, "Catalog reload failed: " + ce.getMessage());
        }
        return false;
    }
}
