/*
 * Lists every device loaded in the shared catalogue as one JSON summary per response line. The
 * command takes no arguments, and execute reads the catalogue afresh on each call. An empty
 * catalogue ends with a 450 response and FAIL_CATASTROPHE. Otherwise each summary is serialised
 * with the mapper from PPCommandFactory, queued with code 130, and followed after the last one by
 * the ok reply.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.catalog.CatalogDeviceSummary;
import com.brinono.cgate.cmd.Command;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class DaliCatalogListCommand extends DaliCommand {

    public DaliCatalogListCommand() {
        this.accessControl = new AccessLevel(5);
        setDescription("Lists all loaded DALI catalogue device names");
        setHelpText(new String[]{"dali catalog list",
                "Lists all loaded DALI catalogue device names + supported channel's features"});
    }

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response)
            throws Command.ArgException {
        noMoreArgs(tokenizer, response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession response) {
        final DaliCatalogue catalogue;
        final List<CatalogDeviceSummary> allDevices;

        catalogue = DaliCatalogueHolder.getInstance();
        allDevices = catalogue.getDeviceSummaries();

        if (allDevices.isEmpty()) {
            // no loaded catalog
            response.setPendingResponse(450, "no loaded catalog devices.");
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        final ObjectMapper mapper = PPCommandFactory.newObjectMapper();

        // A summary that fails to serialise gets a 501 line in its place and the loop carries on,
        // so the command still ends with ok and SUCCESS. With three summaries and one failing, the
        // client sees two 130 lines, one 501 line, then ok.
        for (final CatalogDeviceSummary summary : allDevices) {
            try {
                response.setPendingResponse(130, mapper.writeValueAsString(summary));
            } catch (JsonProcessingException ex) {
                response.setPendingResponse(501, "json error: " + ex.getMessage());
            }
        }

        ok(response);
        return CbusDaliStatus.SUCCESS;
    }

    @Override
    protected final byte[] buildPayload(final CbusCALExtCommandType mode) {
        throw new NotImplementedException("payload should not be built");
    }

}
