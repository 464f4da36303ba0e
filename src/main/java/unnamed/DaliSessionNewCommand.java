/*
 * Creates a DALI session for a resolved project and registers it under a name that is not yet in
 * use. parseArgs reads the session name and an optional project. execute first checks that the
 * catalogue holds six basic parameter definitions. It then builds the session and registers it
 * only if the name is free. Only after registration does it bind the session's OID table and index
 * the catalogue and model OIDs. Each failure queues a 501, 502 or 503 response and returns
 * FAIL_CATASTROPHE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class DaliSessionNewCommand
    extends DaliSessionCommand
{
    public DaliSessionNewCommand()
    {
        super();

        accessControl = new AccessLevel(5);

        setDescription("Create a new DALI session");
        setHelpText(new String[] {
            "dali session new <session-name> [project-name]",
            "creates a new active DALI session with specified name.",
            "if project not specified will attemt to load default project.",
            "used for LOAD/SAVE models & GET/SET parameters, for a CbusDaliGateway.",
            "",
            "<session-name> any name that is currently not in use. no spaces allowed",
            "[project-name] any project that is loadable. if blank, will attempt to load default project"
        });
    }

    @Override
    public final void parseArgs(final CommandContext ac, final StringTokenizer args, final CommandSession r)
        throws Command.ArgException
    {
        // Only the session name is required, and the project token may be absent.
        assertMinArgumentCount(args, r, 1);
        sessionName = argAsString(nextArg(args), r, "<session-name>");
        resolveProject(ac, nextArg(args), r, true);
        noMoreArgs(args, r);
    }

    @Override
    public final CbusDaliStatus execute(final CommandContext ac, final CommandSession r)
    {
        // Queued before any check, so the reply names the project even when creation fails.
        r.setPendingResponse(120, "using project: " + project.getProjectName());

        DaliCatalogue dc = DaliCatalogueHolder.getInstance();

        // Each of the six keys must be present, and a single missing one stops creation.
        boolean basicParamsPresent =
            dc.params.containsKey("PARAM_COMMON_NAME") &&
            dc.params.containsKey("PARAM_COMMON_DESCRIPTION") &&
            dc.params.containsKey("PARAM_COMMON_LOCATION") &&
            dc.params.containsKey("PARAM_NAC_MODE") &&
            dc.params.containsKey("PARAM_NAC_GROUP_ADDRESS") &&
            dc.params.containsKey("PARAM_NAC_LIGHT_SOURCE_LIFE");

        if (!basicParamsPresent)
        {
            r.setPendingResponse(502, "catalog parameters not loaded");
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        DaliSession ds;
        try
        {
            // The constructor may throw IllegalArgumentException, which happens before
            // registration, so nothing is left in the registry.
            DaliSession created = new DaliSession(project);
            // null when the session name is already registered
            ds = sessionRegistry.sessions.putIfAbsent(sessionName, created) == null ? created : null;
        }
        catch (IllegalArgumentException ex)
        {
            r.setPendingResponse(503, "failed illegal argument: " + ex.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        if (ds != null)
        {
            // Binding and indexing happen only for the session that won registration. A session
            // built for a duplicate name is dropped without them.
            ds.oids.bind(ds);

            ds.indexCatalogOids();
            ds.indexModelOids();

            r.setPendingResponse(120, "created new session: " + sessionName);
            ok(r);
            return CbusDaliStatus.SUCCESS;
        }
        else
        {
            r.setPendingResponse(501, "session name already exists: " + sessionName);
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }
    }
}
