/*
 * Returns the full specification of one catalogue device as JSON. The device comes from the
 * process-wide catalogue instance, and no gateway is involved. parseArguments must run first
 * because it stores the single device name that execute then looks up. A found spec is queued as a
 * 100 response followed by the ok reply. A missing device, a serialisation failure or a catalogue
 * error each queue an error response and return FAIL_CATASTROPHE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cmd.Command;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class DaliCatalogGetSpecCommand extends DaliCommand {

    /**
     * The name of the device we are interested in.
     */
    private String deviceName = null;

    public DaliCatalogGetSpecCommand() {
        this.accessControl = new AccessLevel(5);
        setDescription("Gets full DALI catalog device specification for specified name");
        setHelpText(new String[]{"dali catalog get_spec <dc-device-name>",
                "Gets full DALI catalog device specification for specified name.",
                "",
                "<dc-device-name> must exist in `dali catalog list` command"});
    }

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response)
            throws Command.ArgException {
        // Exactly one argument is accepted: at least one is demanded here, and noMoreArgs rejects
        // a second.
        assertMinArgumentCount(tokenizer, response, 1);
        deviceName = argAsString(nextArg(tokenizer), response, "<device-name>");
        noMoreArgs(tokenizer, response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession response) {
        DaliCatalogue catalogue = DaliCatalogueHolder.getInstance();
        String json;

        try {
            // An unknown name comes back as null rather than as an exception, and it takes the 501
            // branch below.
            if ((json = catalogue.describeDeviceAsJson(deviceName)) != null) {
                response.setPendingResponse(100, json);
                ok(response);
                return CbusDaliStatus.SUCCESS;
            } else {
                response.setPendingResponse(501, "catalogue device spec not found: " + deviceName);
                return CbusDaliStatus.FAIL_CATASTROPHE;
            }

        } catch (JsonProcessingException ex) {
            response.setPendingResponse(500, "json serialisation failed: " + ex.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        } catch (CatalogException ex) {
            // A device listing a channel the catalogue lacks is answered, not left to escape.
            response.setPendingResponse(501, ex.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final byte[] buildPayload(final CbusCALExtCommandType mode) {
        // The reply is produced entirely in execute from catalogue data, so this command has no
        // bus payload.
        throw new NotImplementedException("payload should not be built");
    }

}
