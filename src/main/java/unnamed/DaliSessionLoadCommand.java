/*
 * Loads DALI device parameters for one database CDG unit from a SQLite-backed project into a
 * session. parseArgs does all validation up front. It resolves the project network, requires a
 * SqliteProjectTag and exactly one Unit at the address, then checks unit type, firmware version
 * and catalog number. It stores the unit and repository only after every check passes. execute
 * records the unit on the session and reads devices through a ProjectDbReader opened on the
 * repository's project URL, mapping failures to 501 or 500.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.model.Unit;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;

public final class DaliSessionLoadCommand extends DaliSessionCommand {

    private Unit cdgUnit = null;
    private SqliteProjectTag repository = null;

    // dali session load <session-name> <db-cdg>
    public DaliSessionLoadCommand() {
        this.accessControl = new AccessLevel(1+4);
        this.setDescription ( "Load DALI parameters to session for database unit specified." );
        this.setHelpText(new String[] {
                "dali session load <session-name> <db-cdg>",
                "load DALI parameters from sqlite db to specified session for database CDG unit.",
                "<db-cdg> must exist and match SYS_DAL2 type. OID will also work.",
        });
    }

    @Override public final void parseArgs( CommandContext context, StringTokenizer args, CommandSession response ) throws ArgException {

        // Exactly two tokens are expected, the session name and the database unit address.
        // noMoreArgs runs before any database lookup, so extra tokens fail early.
        this.assertMinArgumentCount(args, response, 2);

		/* <session-name> */
        this.resolveSession(nextArg(args), response);

		/* <db-cdg> */
        String databaseCdgAddressText = this.argAsString(nextArg(args), response, "<db-cdg>");
        this.noMoreArgs(args, response);

        TagDatabase tagDatabase;
        // A null network gives 440 and a non-SQLite one gives 441, because execute casts the
        // database to SqliteProjectTag to reach its project URL.
        if ((tagDatabase = ComponentLoader.resolveNetwork(context.getProjectName(), databaseCdgAddressText)) == null) {
            response.setPendingResponse( 440, "There is no tag database to perform this operation on" );
            throw new ArgException(this);
        } else if (!(tagDatabase instanceof SqliteProjectTag)) {
            response.setPendingResponse( 441, "Only SQL based repositories are supported" );
            throw new ArgException(this);
        }

        Vector results;
        try {
            results = tagDatabase.findByAddress(databaseCdgAddressText);
        } catch (TagAddressException ex) {
            response.setPendingResponse( 442, ex.getMessage() );
            throw new ArgException(this);
        }

        // Zero matches and several matches are both rejected with 442, so the unit read below is
        // the single result.
        if (results.size() != 1) {
            response.setPendingResponse( 442, "db cdg address is not unique." );
            throw new ArgException(this);
        }

        Object match = results.get(0);
        if (!(match instanceof Unit)) {
            response.setPendingResponse( 442, "db cdg unit is not available." );
            throw new ArgException(this);
        }
        Unit unit = (Unit) match;

        if (StringUtils.isEmpty(unit.getUnitType())) {
            response.setPendingResponse( 443, "unit type is unknown." );
            throw new ArgException(this);
        } else if (!(unit.getUnitType().equalsIgnoreCase("SYS_DAL2"))) {
            response.setPendingResponse( 443, "unit type is NOT a cdg." );
            throw new ArgException(this);
        }

        if (StringUtils.isEmpty(unit.getFirmwareVersion())) {
            response.setPendingResponse( 444, "cdg firmware version unknown." );
            throw new ArgException(this);
        }

        if (StringUtils.isEmpty(unit.getCatalogNumber())) {
            response.setPendingResponse( 445, "cdg catalog is unknown." );
            throw new ArgException(this);
        }

        // Both fields are set together, and only after every check has passed.
        this.cdgUnit = unit;
        this.repository = (SqliteProjectTag) tagDatabase;
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession out) {

        out.setPendingResponse(120, "start load");
        // Set before reading, so the session keeps the unit reference even if the load fails.
        this.session.sourceUnit = new WeakReference<>(this.cdgUnit);

        try {
            SqliteProjectTag repo = this.repository;
            DaliSession daliSession = this.session;
            // try-with-resources closes the reader on every path, including the TagReadException
            // thrown inside it.
            try (ProjectDbReader reader = new ProjectDbReader(repo.projectUrl)) {
                DaliDataFacade facade = reader.facade;
                facade.loadDaliDevices(daliSession);
                // A session whose last-modified value is still null after loading is treated as
                // nothing having been found.
                if (daliSession.getLastModified() == null) {
                    throw new TagReadException ("Invalid dali session: No dali session found" );
                }
            } catch ( SQLException sqlError ) {
                // SQL and deserialisation failures are rewrapped as TagReadException with their
                // message, and the outer handler turns them into a response.
                throw new TagReadException ( "SQL error reading project db file: " + sqlError.getMessage() );
            } catch ( DeserialisationException deserialisationError ) {
                throw new TagReadException ( "Deserialisation error reading project db file: " + deserialisationError.getMessage() );
            }

            ok(out);
            return CbusDaliStatus.SUCCESS;

        } catch (TagException e) {
            out.setPendingResponse(501, "load error: " + e.getMessage());
        } catch (Exception e) {
            out.setPendingResponse(500, "unexpected error: " + e.getMessage());
            SysEvent.logException(e);
        }
        return CbusDaliStatus.FAIL_CATASTROPHE;
    }
}
