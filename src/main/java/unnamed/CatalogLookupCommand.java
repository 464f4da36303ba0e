/*
 * Lists catalog entries for a unit type and a second argument, sending one response line per
 * matching ConfigEntry.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class CatalogLookupCommand extends FilteredCommand {

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer stringTokenizer, CommandSession session) {
        // A null tokenizer or fewer than two tokens gets a 400 with no text; tokens beyond the
        // second are ignored.
        if (stringTokenizer == null) {
            session.setPendingResponse(400, null);
        } else if (stringTokenizer.hasMoreTokens()) {
            String unitType = stringTokenizer.nextToken();
            if (stringTokenizer.hasMoreTokens()) {
                Vector<ConfigEntry> entries;
                if ((entries = CBusUnitSpecification.getConfigEntries(unitType, stringTokenizer.nextToken())) != null && entries.size() > 0) {
                    Enumeration<ConfigEntry> configEntryEnumeration = entries.elements();
                    // Each entry becomes its own 133 response, in vector order.
                    while (configEntryEnumeration.hasMoreElements()) {
                        session.setPendingResponse(133, configEntryEnumeration.nextElement().toString());
                    }
                } else {
                    // Both a null result and an empty vector end up here.
                    session.setPendingResponse(408, "No matching catalog numbers");
                }
            } else {
                session.setPendingResponse(400, null);
            }
        } else {
            session.setPendingResponse(400, null);
        }
        return false;
    }
}
