/*
 * Stores a DALI session's parameters in the SQLite project database for a CDG unit. parseArgs does
 * all the checking. It resolves the session and the tag database for the address, then requires a
 * SqliteProjectTag with exactly one matching Unit of type SYS_DAL2 that has a firmware version and
 * a catalog number. Each failed check queues a 440 to 445 response and throws ArgException.
 * execute attaches the unit to the session, opens the project file, passes the session to its
 * store and marks the file modified before closing it. Store errors report 501, and other
 * exceptions report 500 and are logged.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagWriteException;
import com.brinono.cgate.tag.model.Unit;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;

public final class DaliSessionSaveCommand
    extends DaliSessionCommand
{
    /**
     * Set only at the end of a successful parseArgs, together with sqlRepository.
     */
    private Unit targetUnit;
    private SqliteProjectTag sqlRepository;

    public DaliSessionSaveCommand()
    {
        super();
        targetUnit = null;
        sqlRepository = null;

        accessControl = new AccessLevel(5);

        setDescription("Save DALI parameters to database unit specified.");
        setHelpText(new String[] {
            "dali session save <session-name> <db-cdg>",
            "save DALI parameters from specified session to database CDG unit.",
            "<db-cdg> must exist and match SYS_DAL2 type. OID will also work."
        });
    }

    @Override
    public final void parseArgs(final CommandContext ac, final StringTokenizer args, final CommandSession r)
        throws Command.ArgException
    {
        assertMinArgumentCount(args, r, 2);
        String sessionName = nextArg(args);
        resolveSession(sessionName, r);

        String dbCrLocationOid = argAsString(nextArg(args), r, "<db-cdg>");
        noMoreArgs(args, r);

        TagDatabase tagDatabase;
        // Looks up the tag database by the context's project name and the given address.
        if ((tagDatabase = ComponentLoader.resolveNetwork(ac.getProjectName(), dbCrLocationOid)) == null)
        {
            r.setPendingResponse(440, "There is no tag database to perform this operation on");
            throw new Command.ArgException(this);
        }
        else if (!(tagDatabase instanceof SqliteProjectTag))
        {
            r.setPendingResponse(441, "Only SQL based repositories are supported");
            throw new Command.ArgException(this);
        }

        // resolve database cdg unit based on oid
        Vector<?> jxobjects;
        try
        {
            jxobjects = tagDatabase.findByAddress(dbCrLocationOid);
        }
        catch (TagAddressException ex)
        {
            r.setPendingResponse(442, ex.getMessage());
            throw new Command.ArgException(this);
        }

        // should have a single unique unit
        if (jxobjects.size() != 1)
        {
            // Both zero matches and several matches are rejected.
            r.setPendingResponse(442, "db cdg address is not unique.");
            throw new Command.ArgException(this);
        }

        Object object = jxobjects.get(0);
        if (!(object instanceof Unit))
        {
            r.setPendingResponse(442, "db cdg unit is not available.");
            throw new Command.ArgException(this);
        }

        Unit cdg;

        // check unit is a known type
        cdg = ((Unit) object);
        // isEmpty treats null and the empty string alike, so both are rejected.
        if (StringUtils.isEmpty(cdg.getUnitType()))
        {
            r.setPendingResponse(443, "unit type is unknown.");
            throw new Command.ArgException(this);
        }

        // check unit is a cdg
        if (!cdg.getUnitType().equalsIgnoreCase("SYS_DAL2"))
        {
            r.setPendingResponse(443, "unit type is NOT a cdg.");
            throw new Command.ArgException(this);
        }

        if (StringUtils.isEmpty(cdg.getFirmwareVersion()))
        {
            r.setPendingResponse(444, "cdg firmware version unknown.");
            throw new Command.ArgException(this);
        }

        if (StringUtils.isEmpty(cdg.getCatalogNumber()))
        {
            r.setPendingResponse(445, "cdg catalog is unknown.");
            throw new Command.ArgException(this);
        }

        targetUnit = cdg;
        sqlRepository = ((SqliteProjectTag) tagDatabase);
    }

    @Override
    public final CbusDaliStatus execute(final CommandContext ac, final CommandSession r)
    {
        r.setPendingResponse(120, "start save");
        // Stays at failure unless the whole try block completes.
        CbusDaliStatus result = CbusDaliStatus.FAIL_CATASTROPHE;

        // Held weakly, so the session does not keep the unit alive by itself.
        session.targetUnit = new WeakReference<Unit>(targetUnit);

        try
        {
            // try-with-resources closes the file after the modified flag is set, on success or on
            // failure.
            try (ProjectDbFile projectDb = new ProjectDbFile(sqlRepository.projectUrl))
            {
                projectDb.store.loadDaliSession(session);
                projectDb.modified = true;
            }
            catch (SQLException ex)
            {
                // Wrapped as TagWriteException so that the outer handler reports it as 501 instead
                // of 500.
                throw new TagWriteException("SQL error writing project db file: " + ex.getMessage());
            }
            catch (SerialisationException ex)
            {
                throw new TagWriteException("Serialisation error writing project db file: " + ex.getMessage());
            }

            ok(r);
            result = CbusDaliStatus.SUCCESS;
        }
        catch (TagException ex)
        {
            r.setPendingResponse(501, "save error: " + ex.getMessage());
        }
        catch (Exception ex)
        {
            r.setPendingResponse(500, "unexpected error: " + ex.getMessage());
            // Only these unexpected errors are logged, and TagException failures are only
            // reported.
            SysEvent.logException(ex);
        }

        return result;
    }
}
