/*
 * Rebuilds the shared DALI catalogue from the schemas stored in a project's SQLite-backed tag
 * database, then writes the rebuilt set back into that database. parseArguments resolves an
 * optional project address to a tag database and keeps it only when it is a SqliteProjectTag;
 * execute works on that repository. execute reads all schemas, passes them to the catalogue's
 * reload, and on success writes devices, channels and params back as one list. Each failing stage
 * queues its own code and stops: 502 for the read, 501 for the reload, 503 for the write.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagWriteException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class DaliCatalogReloadCommand extends DaliCommand {

    /**
     * Assigned only when parseArguments passes both checks below, and execute uses it directly, so
     * a successful parse must come first.
     */
    private SqliteProjectTag repository = null;

    public DaliCatalogReloadCommand() {
        this.accessControl = new AccessLevel(5);
        setDescription("Reloads global DALI catalog from project");
        setHelpText(new String[]{"dali catalog reload [project-address]",
                "Reloads global DALI catalog device schemas from system, project database and user files.",
                "NOTE: it also saves updated catalog back to project.",
                "", "[project-address] any project that is loadable. if blank, will attempt to load default project"});
    }

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response)
            throws Command.ArgException {

        // The optional address is taken before noMoreArgs, so at most one token is accepted.
        String projectAddress = nextArg(tokenizer); //optional
        noMoreArgs(tokenizer, response);

        TagDatabase tags = ComponentLoader.resolveNetwork(context.getProjectName(), projectAddress);

        if (tags == null) {
            response.setPendingResponse(440, "There is no tag database to perform this operation on");
            throw new Command.ArgException(this);
        }
        // Both rejections queue a 44x response before throwing, and neither assigns repository.
        if (!(tags instanceof SqliteProjectTag)) {
            response.setPendingResponse(441, "Only SQL based repositories are supported");
            throw new Command.ArgException(this);
        }

        repository = (SqliteProjectTag) tags;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession response) {
        CatalogBaseSchema[] allSchemas;
        DaliCatalogue catalogue;

        try {
            allSchemas = repository.getCatalogSchemas();
        } catch (Exception ex) {
            // SqliteProjectTag throws its TagReadException undeclared (@SneakyThrows); others pass on (precise rethrow)
            if (!(ex instanceof TagException)) {
                throw ex;
            }
            response.setPendingResponse(502, "query error: " + ex.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        catalogue = DaliCatalogueHolder.getInstance();

        // A false result stops here, before anything is written back to the project.
        if (!catalogue.reload(allSchemas)) {
            response.setPendingResponse(501, "reload failed");
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        try {
            // save the reloaded catalog back to the project database
            List<CatalogBaseSchema> schemaList = new ArrayList<>();
            // The lists are read from the catalogue's maps after reload rather than from
            // allSchemas, so what is saved is the catalogue's rebuilt state.
            schemaList.addAll(catalogue.devices.values());
            schemaList.addAll(catalogue.channels.values());
            schemaList.addAll(catalogue.params.values());

            // An empty catalogue is turned into a TagException so that it reaches the same 503
            // reply as a failed write.
            if (schemaList == null || schemaList.isEmpty()) {
                throw new TagException("cannot write empty schema list");
            }

            // The project database writer commits only after the whole list is written.
            repository.writeSchemas(schemaList);
        } catch (TagException ex) {
            response.setPendingResponse(503, "query error: " + ex.getMessage());
            return CbusDaliStatus.FAIL_INCORRECT_LENGTH;
        }

        ok(response);
        return CbusDaliStatus.SUCCESS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final byte[] buildPayload(final CbusCALExtCommandType mode) {
        throw new NotImplementedException("payload should not be built");
    }

}
