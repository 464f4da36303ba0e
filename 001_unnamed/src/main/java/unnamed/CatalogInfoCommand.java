/*
 * Answers a command with the unit catalog's details: four code-133 replies give its spec version,
 * author, status and approval date. If a CBusUnitSpecException is thrown, one code-408 reply
 * carries its message instead.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecException;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class CatalogInfoCommand extends BaseCommand {
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            UnitCatalog catalog = CBusUnitSpecification.getCatalog();
            response.reply(133, "SpecVersion=" + catalog.getUnits().getFileVersion());
            response.reply(133, "Author=" + catalog.getUnits().getAuthor());
            response.reply(133, "Status=" + catalog.getUnits().getStatus());
            response.reply(133, "ApprovalDate=" + catalog.getUnits().getApprovalDate());
        } catch (CBusUnitSpecException e) {
            response.reply(408, "Error retrieving catalog information: " + e.getMessage());
        }

        // The result is false whether or not the catalog could be read.
        return false;
    }
}
